/*
 * Lets a window draw behind a transparent or translucent status bar and, from Android M on, picks
 * dark status bar icons when the given background colour is light. setLightStatusBar decides by
 * luminance and hands the window flags to setTranslucentStatus, or before M to
 * setTransparentStatusBar; getStatusBarHeight reads the platform dimension.
 */
package app.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarHelper {

    public static final StatusBarHelper INSTANCE = new StatusBarHelper();

    /**
     * 根据背景色亮度设置状态栏图标颜色
     */
    public static final void setLightStatusBar(Window window, int backgroundColor) {
        // A luminance of 0.5 or more counts as light, e.g. white gives 1.0 and gets dark icons,
        // black gives 0 and keeps light ones.
        boolean isLightColor = ColorUtils.calculateLuminance(backgroundColor) >= 0.5d;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTranslucentStatus(window);
            if (isLightColor) {
                final View decorView = window.getDecorView();
                // setSystemUiVisibility replaces the whole flag set, so any other visibility flags
                // previously on the decor view are dropped.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                final View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            setTransparentStatusBar(window);
        }
    }


    public static final void setTranslucentStatus(Window window) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag must be cleared for setStatusBarColor to take effect, and the
            // window must draw system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static final void setTransparentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Here the translucent flag stays set, so the system keeps its own tinted bar instead
            // of a transparent colour; below KitKat neither method changes the window.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static final int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
