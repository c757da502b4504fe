/*
 * Shows a bottom overlay bar asking the user to turn on the boost accessibility service, built
 * from the scan_done_guide layout whose root is a CacheScanTask. show creates at most one instance
 * and adds its window 800 ms later if it is still current. addGuide registers for BoolFlag events,
 * fades in and schedules a 20-second auto-dismiss. dismiss closes the current instance and clears
 * the static field, and each delayed callback checks that field so a stale guide does nothing.
 * close unregisters and removes the window, after a fade when asked.
 */
package boost.cleaner.app.module.tools.boosting.accessibility;

import com.alnolix.magictest.R;
import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.model.BoolFlag;
import app.page.AdPageBase;
import app.packages.flags.FeatureFlags;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class CleanJunkScanDoneEvent extends AdPageBase {
    /**
     * The single live guide, null when none is shown or pending; delayed runnables compare against
     * it to tell whether the guide was dismissed.
     */
    public static CleanJunkScanDoneEvent instance;
    public CacheScanTask guideView;
    public ViewManager windowManager;
    public View closeView;
    /**
     * A BoolFlag with value true closes the guide at once without animation; it is registered only
     * from addGuide until close.
     */
    public final MainThreadEventSubscriber<BoolFlag> eventSubscriber = new MainThreadEventSubscriber<BoolFlag>() {
        @Override
        public void onEventMainThread(BoolFlag event) {
            if (event.getValue()) {
                CleanJunkScanDoneEvent.dismiss(false);
            }
        }
    };

    @SuppressLint({"InflateParams"})
    public CleanJunkScanDoneEvent(Context context) {
        // Uses the application context so the overlay does not hold the caller's activity.
        context = context.getApplicationContext();
        this.windowManager = (WindowManager) context.getSystemService("window");
        setRootView(((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.scan_done_guide, null));
        // The cast works only because the layout's root is a CacheScanTask, and its getters return
        // children because onFinishInflate has already run.
        this.guideView = (CacheScanTask) getRootView();
        this.guideView.getGuideOperateImg().setImageResource(R.drawable.enable_super_operate_image);
        this.guideView.getGuideTextView().setText(R.string.boost_turn_on_boost_accessibility_service_tip);
        this.guideView.getGuideCloseImg().setImageResource(R.drawable.common_guide_close);
        this.closeView = this.guideView.getCloseView();
        // Tapping the close view or the bar itself dismisses the guide with a fade.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanJunkScanDoneEvent.this.scheduleAutoDismiss();
            }
        };
        this.closeView.setOnClickListener(listener);
        this.guideView.setOnClickListener(listener);
    }

    public final void removeGuide() {
        View root = getRootView();
        // getParent is null until addView, so this does nothing if the window was never added or
        // was already removed; both the fallback and the fade listener may call it.
        if (root.getParent() != null) {
            this.windowManager.removeView(root);
        }
    }

    @SuppressLint({"RtlHardcoded", "InlinedApi"})
    public final void addGuide() {
        ZBoostApplication.getEventBus().register(this.eventSubscriber);
        this.guideView.fadeIn();
        // The bar height comes from the accessibility_guide_bar_height dimension.
        int barHeight = getRootView().getContext().getResources().getDimensionPixelSize(R.dimen.accessibility_guide_bar_height);
        // Full-width overlay window
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, barHeight, 2002, 40, -3);
        if (FeatureFlags.isLargeScreen) {
            params.gravity = Gravity.BOTTOM;
        } else {
            params.gravity = Gravity.BOTTOM;
        }
        params.screenOrientation = 1;
        this.windowManager.addView(getRootView(), params);
        // After 20 s this closes with a fade only if this instance is still current, so a guide
        // already dismissed or replaced is not closed again.
        ZBoostApplication.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (CleanJunkScanDoneEvent.instance == CleanJunkScanDoneEvent.this) {
                    CleanJunkScanDoneEvent.dismiss(true);
                }
            }
        }, 20000);
    }

    public final void close(boolean withAnim) {
        // Unregisters first, so no further BoolFlag events reach this guide.
        ZBoostApplication.getEventBus().unregister(this.eventSubscriber);
        if (withAnim) {
            // Fallback in case the fade-out animation never reports back
            final Runnable hideRunnable = new Runnable() {
                @Override
                public void run() {
                    CleanJunkScanDoneEvent.this.removeGuide();
                }
            };
            // The 1000 ms delay is longer than the 600 ms fade; whichever fires first removes the
            // window, and the listener cancels this runnable.
            ZBoostApplication.postToMainThreadDelayed(hideRunnable, 1000);
            this.guideView.fadeOut(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ZBoostApplication.removeFromMainThread(hideRunnable);
                    CleanJunkScanDoneEvent.this.removeGuide();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    ZBoostApplication.removeFromMainThread(hideRunnable);
                    CleanJunkScanDoneEvent.this.removeGuide();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            return;
        }
        removeGuide();
    }

    /**
     * instance is cleared after close, so a second call does nothing and show can create a new
     * guide.
     */
    public static void dismiss(boolean withAnim) {
        if (instance != null) {
            instance.close(withAnim);
            instance = null;
        }
    }

    /**
     * Closes with a fade, then 30 s later calls isEnabled, which needs
     * AccessibilityStateManager.init to have run.
     */
    public final void scheduleAutoDismiss() {
        dismiss(true);
        ZBoostApplication.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                AccessibilityStateManager.getInstance().isEnabled();
            }
        }, 30000);
    }

    public static void show(Context context) {
        // Ignored while a guide exists or is pending; for example, two calls within 800 ms give
        // one window.
        if (instance == null) {
            final CleanJunkScanDoneEvent created = new CleanJunkScanDoneEvent(context);
            instance = created;
            ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // If dismiss ran during the 800 ms delay, instance is null and the window is
                    // never added.
                    if (CleanJunkScanDoneEvent.getInstance() == created) {
                        created.addGuide();
                    }
                }
            }, 800);
        }
    }

    public static CleanJunkScanDoneEvent getInstance() {
        return instance;
    }
}
