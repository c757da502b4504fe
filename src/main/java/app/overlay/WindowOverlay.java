/*
 * Adds and removes one view as a full-screen window through the system WindowManager, using layout
 * params built once in the constructor. The attached flag follows whether the last add or remove
 * succeeded. addOverlay removes first when the flag is set, so the view is not added twice. The
 * window uses the screen size read at construction, can appear above the lock screen, stays
 * portrait, and neither takes focus nor blocks touches outside it.
 */
package app.overlay;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.daemon.AbstractDaemonApplication;
import app.boost.database.batch.view.display.DisplayUtils;

public class WindowOverlay {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    /**
     * Whether we're attached to the {@link WindowManager}.
     */
    public boolean attached = false;

    public WindowOverlay(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        layoutParams.packageName = context.getPackageName();
    }

    /**
     * Creates the default full screen layout params for the overlay window.
     */
    public static WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int screen_width, screen_height;
        // The size is read once, when the params are built, so a later display change does not
        // reach these params.
        int[] screen = DisplayUtils.getScreenSize(AbstractDaemonApplication.getInstance());
        screen_width = screen[0];
        screen_height = screen[1];

        params.height = screen_height;
        params.width = screen_width;
        params.gravity = Gravity.START | Gravity.TOP;
        params.format = PixelFormat.RGBA_8888;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // FLAG_NOT_FOCUSABLE leaves key focus with other windows, FLAG_NOT_TOUCH_MODAL passes
        // touches outside the window on, and FLAG_SHOW_WHEN_LOCKED lets it appear above the
        // keyguard.
        params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        return params;
    }

    /**
     * Removes the overlay view from the window manager.
     */
    public void removeOverlay(View view) {
        try {
            windowManager.removeView(view);
            attached = false;
        } catch (Exception e) {
            // A failed removal leaves attached true, so the next addOverlay tries to remove the
            // view again first.
            attached = true;
            e.printStackTrace();
        }
    }

    /**
     * Adds the overlay view to the window manager.
     *
     */
    public void addOverlay(View view) {
        if (attached) {
            removeOverlay(view);
        }
        try {
            view.requestLayout();
            // A dimAmount of 0 means nothing behind the window is dimmed.
            layoutParams.dimAmount = 0.0f;
            windowManager.addView(view, layoutParams);
            attached = true;
        } catch (Exception e) {
            attached = false;
            e.printStackTrace();
        }
    }
}
