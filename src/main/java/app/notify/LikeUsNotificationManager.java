/*
 * A singleton that decides at construction whether to set up the like-us notification flow. If the
 * pop limit is not reached and Facebook is installed, it builds a notification setting, registers
 * a LikeUsClickReceiver for "action_click" on the stored context, and subscribes a LikeUsListener
 * to the event bus. Preferences must be loaded before registerClickReceiver runs, because the skip
 * check reads them.
 */
package app.notify;

import app.control.state.PreferenceStore;
import app.launcher.runtime.LauncherModel;
import app.packages.AppUtils2;
import app.packages.log.Logger2;
import app.booster.core.module.notification.frequency.DiskNotificationSetting;
import app.booster.core.module.notification.frequency.RamNotificationSetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class LikeUsNotificationManager {

    public static LikeUsNotificationManager instance;
    public LikeUsListener listener;
    public BroadcastReceiver clickReceiver;
    public Context context;
    public PreferenceStore prefs;

    public LikeUsNotificationManager(Context context2) {
        context = context2;
        prefs = LauncherModel.getInstance().getNetworkMonitor();
        registerClickReceiver();
    }

    /**
     * The context from the first call is kept; arguments on later calls are ignored.
     */
    public static LikeUsNotificationManager getInstance(Context context2) {
        if (instance == null) {
            instance = new LikeUsNotificationManager(context2);
        }
        return instance;
    }

    public final void registerClickReceiver() {
        if (shouldSkip()) {
            Logger2.log("LikeUsNotificationManager", "++++++++ fail ++++++++");
            return;
        }

        Logger2.log("LikeUsNotificationManager", "++++++++ register, waiting other conditions meets++++++++");

        showPrompt();

        clickReceiver = new LikeUsClickReceiver();
        context.registerReceiver(clickReceiver, new IntentFilter("action_click"));

        registerListener();
    }

    /**
     * With isRateAppEligible returning false and isFeedbackEligible returning true, this always
     * constructs a RamNotificationSetting, and the new object is not stored.
     */
    public final void showPrompt() {
        if (isRateAppEligible()) {
            new DiskNotificationSetting();
        } else if (isFeedbackEligible()) {
            new RamNotificationSetting();
        }
    }

    public final void registerListener() {
        // The null check keeps the listener from being created and registered on the bus more than
        // once.
        if (listener == null) {
            listener = new LikeUsListener(context, this);
            listener.registerBus();
        }
    }

    public final boolean shouldSkip() {
        boolean hasPoppedTwice = hasPoppedTwice();
        boolean isFacebookInstalled = AppUtils2.isFacebookInstalled(context);
        boolean notPoppedUser = isNotPoppedUser();

        // Each line logs the value needed to proceed, in parentheses, next to the actual value.
        Logger2.log("LikeUsNotificationManager", "notification popped 2 times: (false) : [" + hasPoppedTwice + "]");
        Logger2.log("LikeUsNotificationManager", "fb exist: (true) : [" + isFacebookInstalled + "]");
        Logger2.log("LikeUsNotificationManager", "not popped user: (false) : [" + notPoppedUser + "]");

        // Any single condition skips setup. Since isNotPoppedUser returns false, the outcome
        // depends on the pop count and on whether Facebook is installed.
        return hasPoppedTwice ||
                !isFacebookInstalled ||
                notPoppedUser;
    }

    public final boolean hasPoppedTwice() {
        // Setup is skipped once the stored pop count reaches 2; when the key is absent, the
        // default of 0 lets setup proceed.
        return prefs.getInt("key_like_us_notification_popped_times", 0) >= 2;
    }

    public final boolean isRateAppEligible() {
        return false;
    }

    public final boolean isNotPoppedUser() {
        return false;
    }

    public final boolean isFeedbackEligible() {
        return true;
    }
}
