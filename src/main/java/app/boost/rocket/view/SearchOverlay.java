/*
 * Builds a full-height overlay window that hosts two content views, fades its background to a dark
 * tint, and dismisses the guide through FloatWindowManager on a tap, the back key or the home key.
 * The constructor registers with the app event bus, builds the window parameters, inflates the
 * layout and fills both containers before anything is attached, so show() only has to add the
 * prepared root to the WindowManager. The attached flag makes show() and hide() take effect once
 * per attach. hide() releases the hosted views, the home-key watcher and the bus registration that
 * construction set up.
 */
package app.boost.rocket.view;

import android.view.Gravity;
import com.alnolix.magictest.R;
import app.boost.eventbus.model.StringWrapper;
import app.boost.rocket.model.BoostStats;
import app.clean.monitor.ScreenEventListener;
import app.clean.monitor.SystemDialogWatcher;
import app.ad.util.DisplayUtils;
import app.floatwindow.manager.FloatWindowManager;
import app.packages.flags.FeatureFlags;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class SearchOverlay {
    public final String tag = SearchOverlay.class.getSimpleName();
    /**
     * True between a show() that added the window and the matching hide(); both methods check it,
     * so repeated calls do nothing.
     */
    public boolean attached;
    public WindowManager.LayoutParams layoutParams;
    public Context context;
    public ViewGroup rootView;

    public WindowManager windowManager;
    /**
     * Two fixed slots for the hosted views, filled by populateViews() and destroyed by hide(),
     * which then sets the array to null.
     */
    public Destroyable[] views = new Destroyable[2];

    public ViewGroup topContainer;
    public ViewGroup bottomContainer;

    public SystemDialogWatcher dismissHandler;

    public SearchOverlay(Context context, WindowManager windowManager) {
        this.context = context;
        // Registering here lets onEventMainThread receive BoostStats events; hide() is the only
        // place that unregisters.
        ZBoostApplication.getEventBus().register(this);
        this.windowManager = windowManager;
        layoutParams = buildLayoutParams();
        initViews();
    }

    /**
     * The height is the display height plus the navigation bar height, so the bottom-anchored
     * window also spans the bar; for example, a 1920-pixel display with a 144-pixel bar gives
     * 2064.
     */
    public final WindowManager.LayoutParams buildLayoutParams() {
        DisplayUtils.initForWindow(context);
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int screenHeight = context.getResources().getDisplayMetrics().heightPixels +
                DisplayUtils.getNavigationBarHeight();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.alpha = 1.0F;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = screenHeight;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.flags = 0x01040000;
        // The translucent flags are added only when FeatureFlags.translucentStatus is set, which
        // lets the window draw under the status and navigation bars.
        if(FeatureFlags.translucentStatus) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        layoutParams.softInputMode = 0x30;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // TYPE_PHONE is a system window type drawn above normal app windows, so adding it needs
        // the overlay permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        return layoutParams;
    }

    public final void initViews() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.search_overlay, null);
        topContainer = (ViewGroup) rootView.findViewById(R.id.search_overlay_top_container);
        bottomContainer = (ViewGroup) rootView.findViewById(R.id.search_overlay_bottom_container);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.dismissGuide(context);
            }
        });
        // The root must be focusable and hold focus to receive key events; without focus, the
        // back-key listener below would never fire.
        rootView.setEnabled(true);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    FloatWindowManager.dismissGuide(context);
                }
                // Returning false leaves the key event unconsumed, so it still propagates after
                // the guide is dismissed.
                return false;
            }
        });

        // Only onHomeKey is overridden. The watcher stays registered until hide() calls
        // unregister().
        dismissHandler = new SystemDialogWatcher(context, new ScreenEventListener.EmptyListener(){
            @Override
            public void onHomeKey() {
                FloatWindowManager.dismissGuide(context);
            }
        });

        populateViews();
        animateBackground();
    }

    public void show() {
        if (!attached) {
            windowManager.addView(rootView, layoutParams);
            attached = true;
            // After the window is added, the class's simple name is posted on the event bus as a
            // StringWrapper, announcing the attach to subscribers.
            ZBoostApplication.postEvent(new StringWrapper(tag));
        }
    }

    public final void animateBackground() {
        // The animator runs from 0 to 208 over 1000 ms. Multiplying each value by 16777216 (2^24)
        // puts it in the alpha byte of an ARGB int whose RGB is zero, so the background goes from
        // transparent to black at alpha 208 (0xD0), about 82 percent opaque.
        ValueAnimator animator = ValueAnimator.ofInt(0, 208);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curr = (Integer) animation.getAnimatedValue();
                // the animated value becomes the alpha byte of a black background
                int color = curr * 16777216;
                rootView.setBackgroundColor(color);
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Rebuilds the parameters from the current display metrics and applies them. updateViewLayout
     * requires the root to be added already, so call this only while attached.
     */
    public void updateLayoutParams() {
        layoutParams = buildLayoutParams();
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    /**
     * The event bus calls this on the main thread for each BoostStats event. It only gives focus
     * back to the root, so the back key keeps reaching its listener.
     */
    public void onEventMainThread(BoostStats stats) {
        rootView.requestFocus();
    }

    public void hide() {
        if (attached) {
            // Each hosted view is destroyed before the root is removed from the window manager.
            for (Destroyable view : views) {
                view.destroy();
            }
            views = null;
            windowManager.removeView(rootView);
            dismissHandler.unregister();
            attached = false;
            ZBoostApplication.getEventBus().unregister(this);
        }
    }

    /**
     * The hot-word view goes into the top container and the rocket card into the bottom one. They
     * fill slots 0 and 1, the array hide() walks.
     */
    public final void populateViews() {
        HotWordView hotWordView = new HotWordView(context);
        RocketCardView rocketCardView = new RocketCardView(context);

        topContainer.addView(hotWordView.createView());
        bottomContainer.addView(rocketCardView.getView());

        views[0] = hotWordView;
        views[1] = rocketCardView;
    }
}
