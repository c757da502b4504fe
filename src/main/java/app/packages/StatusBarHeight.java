package app.packages;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * The status bar: its height from the framework dimen, and the icon colour.
 */
public class StatusBarHeight {

    public static int getHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Dark status bar icons (for a light background) when dark is true, light icons otherwise.
     * Only from API 23, where the flag exists.
     */
    public static void setDarkIcons(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
