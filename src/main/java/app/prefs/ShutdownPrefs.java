/*
 * Saves the shutdown flag as a boolean under the key "shutdown".
 */
package app.prefs;

import android.content.Context;

public class ShutdownPrefs {
    public static void setShutdown(Context context, boolean shutdown) {
        SharedPrefsWriter.putValue(context, "shutdown", shutdown);
    }
}
