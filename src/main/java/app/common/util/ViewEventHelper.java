package app.common.util;

import android.view.View;

/**
 * Lets a view that handles keys itself (such as Back in an overlay window) receive key events.
 */
public class ViewEventHelper {

    public static void register(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }
}
