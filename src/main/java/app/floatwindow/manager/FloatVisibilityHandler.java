package app.floatwindow.manager;

import android.content.Context;

/**
 * Called when one of the app's own screens comes to the front. The floating ball belongs outside
 * the app; its window manager is not part of this program, so there is no ball to hide here.
 */
public final class FloatVisibilityHandler {

    private FloatVisibilityHandler() {
    }

    public static void applyVisibility(Context context) {
    }
}
