/*
 * Hosts an AnimSceneView in a full-screen overlay window added straight to the WindowManager. The
 * view is built once in the constructor. attach adds it with translucent, non-focusable
 * parameters, and detach releases the content before removing it.
 */
package app.anim.scene2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import app.clean.model2.ItemInfo;

/**
 * Full-screen window for AnimSceneView. attached keeps the view from being added or removed
 * twice, which WindowManager would reject with an exception.
 */
public class OverlayWindow {
    public final WindowManager windowManager;
    public AnimSceneView content;
    public boolean attached = false;

    public OverlayWindow(final Context context, final ItemInfo model) {
        // Both the window manager and the view are built from the application context rather than
        // the given context.
        final Context appContext = context.getApplicationContext();

        // "window" is the value of Context.WINDOW_SERVICE.
        windowManager = (WindowManager) appContext.getSystemService("window");

        final LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        content = new AnimSceneView(appContext, AnimSceneView.inflateView(inflater, null, false), model);
    }

    public void detach() {
        if (!attached) {
            return;
        }

        content.release();
        windowManager.removeView(content.getView());
        attached = false;
    }

    @SuppressLint("NewApi")
    public void attach() {
        if (attached) {
            return;
        }

        // TYPE_PHONE puts the window above ordinary app windows, which requires the overlay
        // permission. NOT_FOCUSABLE leaves key input with the window below, and TRANSLUCENT lets
        // undrawn areas show through.
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSLUCENT);
        params.alpha = 1.0f;
        // Holds portrait orientation while the overlay is shown.
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        windowManager.addView(content.getView(), params);
        // Set only after addView returns, so a throwing addView leaves the window marked detached.
        attached = true;
    }
}
