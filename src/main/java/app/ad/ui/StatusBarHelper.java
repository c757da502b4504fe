package app.ad.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Status-bar set-up of the ad-block screens: content drawn under the status bar.
 */
public final class StatusBarHelper {

    /**
     * Lays the content out under the status bar and tints the bar black at the given alpha
     * (0 = fully transparent). A non-null offsetView is moved down by the status-bar height.
     */
    public static void setStatusBar(Activity activity, int alpha, View offsetView) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        app.common.util.StatusBarHelper.setTranslucentStatus(window);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        }
        if (offsetView != null) {
            offsetView.setPadding(offsetView.getPaddingLeft(),
                    offsetView.getPaddingTop() + app.common.util.StatusBarHelper.getStatusBarHeight(activity),
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
        }
    }

    /**
     * Makes the status bar see-through, with the content laid out under it.
     */
    public static void setTranslucent(Activity activity) {
        app.common.util.StatusBarHelper.setTranslucentStatus(activity.getWindow());
    }
}
