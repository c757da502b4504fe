package app.floatwindow.manager;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.launcher.runtime.LauncherModel;

/**
 * Called when one of the app's own screens comes to the front: the floating ball shows while its
 * setting is on and the app may draw over other apps (as the hide key while the ball is hidden),
 * and is taken away otherwise.
 */
public final class FloatVisibilityHandler {

    private FloatVisibilityHandler() {
    }

    public static void applyVisibility(Context context) {
        boolean allowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        if (allowed && LauncherModel.getInstance().getTaskManager().isFloatViewEnabled()) {
            if (FloatWindowManager.isHidden(context)) {
                FloatWindowManager.setKeyHideVisible(context, true);
            } else {
                FloatWindowManager.showSmallWindow(context);
            }
        } else {
            FloatWindowManager.removeSmallView(context);
            FloatWindowManager.setKeyHideVisible(context, false);
        }
    }
}
