package lib.screenlock.core.ui;

import android.app.Activity;
import android.view.View;

/**
 * Hides the status and navigation bars of a full-screen page (the lock screen).
 */
public class SystemUiHelper {

    public static void hideSystemBars(Activity activity) {
        hideSystemBars(activity, null);
    }

    /**
     * view is the view whose system UI flags are set; null takes the window's decor view.
     */
    public static void hideSystemBars(Activity activity, View view) {
        View target = view != null ? view : activity.getWindow().getDecorView();
        target.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
