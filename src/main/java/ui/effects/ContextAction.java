/*
 * Offers a single execute entry point that receives an Android Context.
 */
package ui.effects;

import android.content.Context;

public class ContextAction {
    public void execute(final Context context) {
        throw null;
    }
}
