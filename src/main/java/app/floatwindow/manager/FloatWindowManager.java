/*
 * Keeps one lazily created manager per process that tracks the floating windows it has added, each
 * view field null while its window is off screen. The static methods fetch that instance, check
 * the field, add or remove the view through the WindowManager and then set or clear the field, so
 * repeated calls do nothing extra. The "hide_key" preference picks the mode: with it off the ball
 * shows and showGuide opens the search overlay, with it on the top strip stands in and showGuide
 * opens the expanded bar. The dismiss methods bring the ball back only while the preference is
 * off.
 */
package app.floatwindow.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import app.ad.util.DisplayUtils;
import app.boost.rocket.view.SearchOverlay;
import app.control.state.ProcessManager;
import app.launcher.runtime.LauncherModel;

import com.alnolix.magictest.clean.application.ZBoostApplication;

/**
 * The floating window's windows: the memory ball, the search and rocket overlay a tap on the ball
 * opens, and, while the ball is hidden ("hide_key"), the hide key strip at the top of the screen
 * whose pull opens the expanded memory bar.
 */
public class FloatWindowManager {

    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    public static FloatWindowManager instance;

    /**
     * The application context when one exists, so the static instance does not keep the first
     * caller's Activity alive.
     */
    public final Context context;
    public final WindowManager windowManager;
    public final AppPreferences prefs;

    /**
     * Each of these four is null exactly while its window is not added; the add and remove methods
     * rely on that to stay idempotent.
     */
    public FloatWindowSmallView smallView;
    public FloatProgressView progressView;
    public GuideHintView hideKeyView;
    public SearchOverlay searchOverlay;

    public FloatWindowManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        prefs = new AppPreferences(this.context);
    }

    /**
     * Synchronized so two threads asking at once cannot build two managers with separate view
     * fields.
     */
    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager(context);
        }
        return instance;
    }

    public AppPreferences getPrefs() {
        return prefs;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    /**
     * The share of memory in use, 0 to 1.
     */
    public static float getScreenScale() {
        ProcessManager memory = LauncherModel.getInstance().getImageCache();
        // The cast makes the division floating point; with 1.5 GB available of 4 GB this gives 1 -
        // 0.375 = 0.625.
        return 1.0F - (float) memory.getAvailableMemory() / memory.getTotalMemory();
    }

    public static boolean isHidden(Context context) {
        return getInstance(context).prefs.getBoolean("hide_key", false);
    }

    public static WindowManager.LayoutParams newParams(int width, int height, int flags) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE, flags, PixelFormat.TRANSLUCENT);
        // Left and top gravity make params.x and params.y offsets from the screen's top-left
        // corner, which the saved ball position assumes.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;
    }

    /**
     * The ball, at the place it was last left (the left edge at half height at first).
     */
    public static void showSmallWindow(Context context) {
        FloatWindowManager manager = getInstance(context);
        // Already showing: a second addView would put a second ball on screen.
        if (manager.smallView != null) {
            return;
        }
        // Runs before screenWidth and screenHeight are read below.
        DisplayUtils.init(manager.context);
        FloatWindowSmallView view = new FloatWindowSmallView(manager.context);
        WindowManager.LayoutParams params = newParams(FloatWindowSmallView.smallWidth, FloatWindowSmallView.smallHeight,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Clamps a saved x so the ball stays fully on screen: with a screen 1080 wide, a ball 150
        // wide and a saved x of 1000, x becomes 930.
        params.x = Math.min(manager.prefs.getInt("float_window_store_param_x_2", 0), DisplayUtils.screenWidth - params.width);
        params.y = manager.prefs.getInt("float_window_store_param_y_2", DisplayUtils.screenHeight / 2);
        view.setParams(params);
        manager.windowManager.addView(view, params);
        manager.smallView = view;
    }

    public static void removeSmallView(Context context) {
        FloatWindowManager manager = getInstance(context);
        if (manager.smallView != null) {
            manager.windowManager.removeView(manager.smallView);
            // The ball is taken off the application's event bus as well, and the field cleared so
            // showSmallWindow can add a new one.
            ZBoostApplication.getEventBus().unregister(manager.smallView);
            manager.smallView = null;
        }
    }

    public static void updateMemoryPercent(Context context, float percent) {
        FloatWindowSmallView view = getInstance(context).smallView;
        // Ignored while the ball or its percent view is not there.
        if (view != null && view.percentView != null) {
            view.percentView.setMemoryPercent(percent);
        }
    }

    /**
     * Opens the ball's big window: the expanded bar under the hide key while the ball is hidden,
     * the search and rocket overlay otherwise.
     */
    public static void showGuide(Context context) {
        FloatWindowManager manager = getInstance(context);
        // The hide key strip being attached means the ball is in hidden mode, so the expanded bar
        // opens instead of the overlay.
        if (manager.hideKeyView != null) {
            if (manager.progressView == null) {
                FloatProgressView view = new FloatProgressView(manager.context);
                WindowManager.LayoutParams params = newParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                // The bar starts 24 dp down, the height of the hide key strip, and is 97 dp tall,
                // so it sits just below the strip.
                int top = DisplayUtils.dp(24);
                view.setLayout(new Rect(0, top, view.screenWidth, top + DisplayUtils.dp(97)), params);
                manager.windowManager.addView(view, params);
                manager.progressView = view;
            }
        } else if (manager.searchOverlay == null) {
            manager.searchOverlay = new SearchOverlay(manager.context, manager.windowManager);
            manager.searchOverlay.show();
        }
    }

    /**
     * Closes the overlay and brings the ball back, unless it is hidden.
     */
    public static void dismissGuide(Context context) {
        // The overlay goes first, then the ball comes back only while the hide preference is off.
        removeGuideLayout(context);
        if (!isHidden(context)) {
            showSmallWindow(context);
        }
    }

    public static void removeGuideLayout(Context context) {
        FloatWindowManager manager = getInstance(context);
        if (manager.searchOverlay != null) {
            manager.searchOverlay.hide();
            manager.searchOverlay = null;
        }
    }

    public static void refreshGuide(Context context) {
        SearchOverlay overlay = getInstance(context).searchOverlay;
        // Only an overlay still attached to the window gets its layout parameters refreshed.
        if (overlay != null && overlay.attached) {
            overlay.updateLayoutParams();
        }
    }

    /**
     * Closes the expanded bar and brings the ball back, unless it is hidden.
     */
    public static void dismissGuide2(Context context) {
        FloatWindowManager manager = getInstance(context);
        if (manager.progressView != null) {
            manager.windowManager.removeView(manager.progressView);
            manager.progressView = null;
        }
        if (!isHidden(context)) {
            showSmallWindow(context);
        }
    }

    /**
     * Checks the expanded bar, not the hide key strip; isKeyHideAttached checks the strip.
     */
    public static boolean isKeyHideShowing(Context context) {
        return getInstance(context).progressView != null;
    }

    public static boolean hasGuideController(Context context) {
        return isKeyHideShowing(context);
    }

    public static boolean isKeyHideAttached(Context context) {
        return getInstance(context).hideKeyView != null;
    }

    public static void syncHideKeyState(Context context) {
        // Shows the strip when the preference says hidden and removes it otherwise.
        setKeyHideVisible(context, isHidden(context));
    }

    /**
     * The hide key: a strip along the top of the screen that stands for the hidden ball.
     */
    public static void setKeyHideVisible(Context context, boolean visible) {
        FloatWindowManager manager = getInstance(context);
        // Adds only when absent and removes only when present, so repeated calls with the same
        // flag change nothing.
        if (visible && manager.hideKeyView == null) {
            GuideHintView view = new GuideHintView(manager.context);
            WindowManager.LayoutParams params = newParams(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.dp(24),
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            manager.windowManager.addView(view, params);
            manager.hideKeyView = view;
        } else if (!visible && manager.hideKeyView != null) {
            manager.windowManager.removeView(manager.hideKeyView);
            manager.hideKeyView = null;
        }
    }

    /**
     * Slides the ball off the screen edge into the hide key, or back out of it.
     */
    public static void animateHide(Context context, boolean hide) {
        // Makes sure the ball exists, so smallView is not null below; the slide starts from its
        // current position.
        showSmallWindow(context);
        FloatWindowSmallView view = getInstance(context).smallView;
        view.slideToEdge(hide, view.params.x, view.params.y, hide);
    }
}
