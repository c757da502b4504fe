/*
 * Builds the floating-window rocket card: it inflates the layout, binds four click targets,
 * registers itself on the application event bus and installs a listener on the float-window
 * booster. A boost starts only when two flags are both true. eventReady is set by a BoostLevel
 * event on the main thread, and boostPending is set when the booster reports a boosted size.
 * startBoostIfReady checks both flags and clears only boostPending. Clicks post short delayed
 * runnables to the main thread that close the window, toggle the hide animation or remove the
 * small view. destroy undoes the bus registration and the booster listener set up during
 * construction.
 */
package app.boost.rocket.view;

import app.boost.accessibility.BoostManager;
import app.boost.accessibility.BoostProtector;
import app.boost.accessibility.FloatWindowBooster;
import app.boost.rocket.model.BoostLevel;
import app.control.state.ProcessManager;
import app.floatwindow.manager.AppPreferences;
import app.floatwindow.manager.FloatWindowManager;
import app.launcher.runtime.LauncherModel;
import app.launcher.runtime.SafeContextWrapper;
import app.packages.log.Logger2;
import app.settings.model.RunningAppModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.floatwindow.search.view.FloatWindowRocketView;
import com.qq.e.R;

import java.util.List;

public class RocketCardView implements View.OnClickListener, Destroyable {
    public Context context;
    public ViewGroup rootView;
    public FloatWindowRocketView rocketView;
    public ImageView closeButton;
    public TextView titleText;
    public ImageView hideToggleIcon;
    public ImageView cleanButton;
    public AppPreferences preferences;
    /**
     * Loaded only from the "hide_key" preference in inflateLayout and never changed afterwards in
     * this class, so every toggle click on one card takes the same branch.
     */
    public boolean hidden;
    /**
     * Wraps the context; here it only supplies the app-name string for the title.
     */
    public final SafeContextWrapper boostManager;
    /**
     * Set true from onBoosted and cleared once a boost starts; this is one half of the gate in
     * startBoostIfReady.
     */
    public boolean boostPending;
    /**
     * Set by the BoostLevel event and never reset here, so after the first event every later
     * onBoosted starts a boost at once.
     */
    public boolean eventReady;

    public RocketCardView(Context context) {
        this.context = context;
        this.boostManager = new SafeContextWrapper(this.context);

        LayoutInflater inflater = LayoutInflater.from(this.context);

        // The listener is installed last, after inflation, because onBoosted reaches rocketView
        // through the getter and needs the views to exist.
        ZBoostApplication.getEventBus().register(this);

        inflateLayout(inflater);
        bindClickListeners();

        startBoostTask();
    }

    /**
     * These static accessors are how the anonymous listener and runnables below reach this card's
     * fields.
     */
    public static FloatWindowRocketView getRocketView(RocketCardView cardView) {
        return cardView.rocketView;
    }

    public static void requestBoost(RocketCardView cardView) {
        cardView.startBoostIfReady();
    }

    public static ImageView getHideToggleIcon(RocketCardView cardView) {
        return cardView.hideToggleIcon;
    }

    public static Context getContext(RocketCardView cardView) {
        return cardView.context;
    }

    public static boolean isHidden(RocketCardView cardView) {
        return cardView.hidden;
    }

    /**
     * Returns the value it stores, so the caller can use the assignment as an expression.
     */
    public static boolean setBoostPending(RocketCardView cardView, boolean pending) {
        cardView.boostPending = pending;
        return pending;
    }

    @Override
    public void onClick(View v) {
        // Close button and title share one path: after 100 ms, dismiss the guide, remove the small
        // view and start the launch activity.
        if (v.equals(this.closeButton) || v.equals(this.titleText)) {
            ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    FloatWindowManager.dismissGuide(RocketCardView.getContext(RocketCardView.this));
                    FloatWindowManager.removeSmallView(RocketCardView.getContext(RocketCardView.this));
                    ZBoostApplication.startLaunchActivity(RocketCardView.getContext(RocketCardView.this));
                }
            }, 100L);
        } else if (v.equals(this.hideToggleIcon)) {
            // The icon swap is delayed 300 ms. It picks the "second" drawable when hidden and the
            // "first" one otherwise, matching what inflateLayout shows for a hidden card.
            if (this.hidden) {
                ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RocketCardView.getHideToggleIcon(RocketCardView.this).setImageResource(R.drawable.ic_float_hide_left_second);
                    }
                }, 300L);
            } else {
                ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RocketCardView.getHideToggleIcon(RocketCardView.this).setImageResource(R.drawable.ic_float_hide_left_first);
                    }
                }, 300L);
            }

            // 点击图标，讲小火箭 全部放出/全部缩回
            preferences.putBoolean("need_hide_animation", true);
            // need_unhide_animation_type stores the inverse of hidden, for example false when the
            // card was hidden.
            if (hidden) {
                preferences.putBoolean("need_unhide_animation_type", false);
            } else {
                preferences.putBoolean("need_unhide_animation_type", true);
            }
            ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    FloatWindowManager.dismissGuide(RocketCardView.getContext(RocketCardView.this));
                    // animateHide receives the inverse of hidden, for example true when the card
                    // starts out shown.
                    FloatWindowManager.animateHide(RocketCardView.getContext(RocketCardView.this), !RocketCardView.isHidden(RocketCardView.this));
                }
            }, 100L);
        } else if (v.equals(this.cleanButton)) {
            // Unlike the close path, this removes the guide layout and the small view but launches
            // no activity.
            ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    FloatWindowManager.removeGuideLayout(RocketCardView.getContext(RocketCardView.this));
                    FloatWindowManager.removeSmallView(RocketCardView.getContext(RocketCardView.this));
                }
            }, 100L);
        }
    }

    // 在event bus收到event通知可以触发boost
    public void onEventMainThread(BoostLevel boostLevel) {
        // If onBoosted has already marked a boost pending, the boost starts now; otherwise it
        // waits until onBoosted calls requestBoost.
        this.eventReady = true;
        startBoostIfReady();
    }

    public final void startBoostTask() {
        // The listener is set on the booster held by the BoostManager singleton, not on anything
        // this card owns.
        BoostManager.getInstance().getFloatWindowBooster().setListener(new FloatWindowBooster.BoostListener() {
            // Carried between callbacks: onBoosted stores it and onReset records it. If onReset
            // comes first, it records the default of 0.
            public long boostedSize;

            @Override
            public void onReset() {
                BoostProtector.getInstance().recordBoost(this.boostedSize);
                Logger2.log("FloatWindowRocketView", "boosted done size: " + this.boostedSize);
            }

            @Override
            public void onBoosted(long boostedSize) {
                this.boostedSize = boostedSize;
                ProcessManager am = LauncherModel.getInstance().getImageCache();
                long availableMemory = am.getAvailableMemory();
                long totalMemory = am.getTotalMemory();
                // Worked example for the percentage below: with a total of 4000, 1000 available
                // and 500 boosted, it computes 100*(4000-1000-500)/4000 = 62.5, which the int cast
                // truncates to 62.
                BoostProtector.getInstance().setAvailMemory(availableMemory);
                // 计算boost后的内存占用百分比
                RocketCardView.getRocketView(RocketCardView.this).updateEndPct((int) ((100.0f * ((float) (totalMemory - availableMemory - this.boostedSize))) / ((float) totalMemory)));
                // Marks a boost pending and then tries to start it. Without an earlier BoostLevel
                // event, the request stays in boostPending.
                RocketCardView.setBoostPending(RocketCardView.this, true);
                RocketCardView.requestBoost(RocketCardView.this);
                Logger2.log("FloatWindowRocketView", "onAllBoostedRamSize...");
            }

            @Override
            public void onAppsToBoost(List<RunningAppModel> list) {
            }
        });

        // Running apps are loaded only outside BoostProtector's protect window; inside it, nothing
        // is loaded here.
        if (!BoostProtector.getInstance().isWithinProtectWindow()) {
            BoostManager.getInstance().getFloatWindowBooster().loadRunningApps();
        }
    }

    @Override
    public void destroy() {
        // Undoes both hookups made during construction: the bus registration and, by passing null,
        // the booster listener.
        ZBoostApplication.getEventBus().unregister(this);
        BoostManager.getInstance().getFloatWindowBooster().setListener(null);
    }

    public View getView() {
        return this.rootView;
    }

    public final void inflateLayout(LayoutInflater inflater) {
        // With a null parent, the inflated root stays unattached; getView hands it to the caller.
        this.rootView = (ViewGroup) inflater.inflate(R.layout.float_window_rocket_card_view, null);
        this.rocketView = (FloatWindowRocketView) this.rootView
                .findViewById(R.id.rocketView);
        this.closeButton = (ImageView) this.rootView
                .findViewById(R.id.close_button);
        this.titleText = (TextView) this.rootView
                .findViewById(R.id.title);
        this.hideToggleIcon = (ImageView) this.rootView
                .findViewById(R.id.triangle_icon);
        this.cleanButton = (ImageView) this.rootView
                .findViewById(R.id.clean_btn);
        this.preferences = FloatWindowManager.getInstance(this.context).getPrefs();
        // The preference defaults to false, so a card with no stored value starts shown and keeps
        // the layout's own icon.
        this.hidden = this.preferences.getBoolean("hide_key", false);
        if (this.hidden) {
            this.hideToggleIcon.setImageResource(R.drawable.ic_float_hide_left_first);
        }
        this.titleText.setText(this.boostManager.getString(R.string.app_name));
    }

    // 创建view时注册各种点击监听
    public final void bindClickListeners() {
        // All four views share this object as their listener; onClick tells them apart with
        // equals.
        this.closeButton.setOnClickListener(this);
        this.titleText.setOnClickListener(this);
        this.hideToggleIcon.setOnClickListener(this);
        this.cleanButton.setOnClickListener(this);
    }

    public final void startBoostIfReady() {
        // Example: if the event arrives first, nothing runs until onBoosted sets pending; then a
        // boost starts and pending drops back to false, so each onBoosted allows at most one
        // start.
        if (this.eventReady && this.boostPending) {
            // Level 5 is applied on the manager before startBoost is called on the same booster.
            BoostManager.getInstance().setBoostLevel(5);
            BoostManager.getInstance().getFloatWindowBooster().startBoost();
            this.boostPending = false;
            Logger2.log("FloatWindowRocketView", "start boost...");
        }
    }
}
