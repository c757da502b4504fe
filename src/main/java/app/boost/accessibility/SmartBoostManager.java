/*
 * Runs an automatic boost some time after the screen turns off, then shows a toast with the stored
 * boost size after the next unlock. A false BoolSetting event schedules a one-shot wakeup alarm
 * while boostSwitchOpen is set. The alarm broadcast calls startBoost, which hands boostCallback to
 * the float window booster. onBoosted saves the size under KEY_LOCK_SCREEN_RAM_SIZE, and the
 * user-present broadcast reads it, shows it if toastSwitchOpen is set and resets it to -1. Both
 * switches are loaded at construction and then replaced by SupportChecker and SupportProbe events.
 */
package app.boost.accessibility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.boost.eventbus.model.BoolSetting;
import app.boost.eventbus.model.SupportChecker;
import app.boost.eventbus.model.SupportProbe;
import app.control.state.ToggleSettings;
import app.launcher.runtime.LauncherModel;
import app.packages.log.Logger2;
import app.settings.model.RunningAppModel;
import app.ui.toast.PromptToast;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.List;

public class SmartBoostManager {
    private static final String TAG = "SmartBoostManager";
    private static final String KEY_LOCK_SCREEN_RAM_SIZE = "key_smart_boost_lock_screen_ram_size";
    // 10 minutes
    private static final long DEFAULT_DELAY_MILLIS = 600000L;
    /**
     * Shared by createAlarmIntent and the receiver from registerAlarmReceiver; the two must use
     * the same string for the alarm to reach startBoost.
     */
    private static final String ACTION_ALARM = "com.example.cleanerapp.clean.function.boost.SmartBoostManager.action.alarm";
    public Context context;
    /**
     * Gates alarm scheduling on screen off. It stays false until loadSwitches finds settings or a
     * SupportChecker event arrives.
     */
    public boolean boostSwitchOpen;
    /**
     * Gates the unlock toast. It is set from isAutoStartEnabled at load and from SupportProbe
     * events afterwards.
     */
    public boolean toastSwitchOpen;

    /**
     * Installed by startBoost for one run; onReset removes it again, so only alarm-started boosts
     * write the lock-screen size.
     */
    public final FloatWindowBooster.BoostListener boostCallback = new FloatWindowBooster.BoostListener() {
        @Override
        public void onBoosted(long l) {
            // Divides the reported size by 1024, e.g. 524288 gives 512.0, which saveRamSize stores
            // as the int 512.
            float ramSizeInMB = l / 1024;
            Logger2.log(TAG, "save boost size " + ramSizeInMB + " for toast, boost START");
            BoostManager.getInstance().getFloatWindowBooster().notifyBoostStart();
            saveRamSize(ramSizeInMB);
        }

        @Override
        public void onReset() {
            Logger2.log(TAG, "boost END");
            // End of boost, unset listener
            BoostManager.getInstance().getFloatWindowBooster().setListener(null);
        }

        @Override
        public void onAppsToBoost(List<RunningAppModel> list) {
            // Dont care
        }
    };

    /**
     * Registers on the event bus and for both broadcasts on the given context before reading the
     * switches; start builds an instance without keeping the reference.
     */
    public SmartBoostManager(Context context) {
        this.context = context;
        ZBoostApplication.getEventBus().register(this);
        registerAlarmReceiver();
        registerUnlockReceiver();
        loadSwitches();
    }

    /**
     * Leaves both switches unchanged when the launcher model or its task manager settings are
     * null.
     */
    public final void loadSwitches() {
        LauncherModel homeModel = LauncherModel.getInstance();
        if (homeModel != null) {
            ToggleSettings functionSettings = homeModel.getTaskManager();
            if (functionSettings != null) {
                boostSwitchOpen = functionSettings.isFloatEnabled();
                toastSwitchOpen = functionSettings.isAutoStartEnabled();
            }

        }
    }

    /**
     * A true value is only logged, as screen on. A false value, screen off, schedules the boost
     * alarm only while boostSwitchOpen is set.
     */
    public void onEventMainThread(final BoolSetting event) {
        if (event.getValue()) {
            Logger2.log(TAG, "screen on, toast switch open? " + toastSwitchOpen);
        } else {
            if (boostSwitchOpen) {
                scheduleAlarm(DEFAULT_DELAY_MILLIS);
            }
            Logger2.log(TAG, "screen off, boost switch open? " + boostSwitchOpen);
        }
    }

    public static void start(Context context) {
       new SmartBoostManager(context);
    }

    /**
     * Cancels any matching pending alarm first, so only the latest screen off counts: a screen off
     * at time T boosts at T + 600000 ms, waking the device since RTC_WAKEUP is used.
     */
    public final void scheduleAlarm(long delayInMilliseconds) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createAlarmIntent());
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayInMilliseconds, createAlarmIntent());
    }

    /**
     * Builds the same action with request code 0 on every call, so the intent built for cancel
     * matches the one that was set.
     */
    public final PendingIntent createAlarmIntent() {
        final Intent intent = new Intent(ACTION_ALARM);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    public final void registerAlarmReceiver() {
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                startBoost();
            }
        };
        // Every ACTION_ALARM broadcast starts a boost, whatever the switch states are at that
        // moment.
        context.registerReceiver(receiver, new IntentFilter(ACTION_ALARM));
    }

    public final void registerUnlockReceiver() {
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger2.log(TAG, "keyguard unlocked");
                showPendingToast();
            }
        };
        // ACTION_USER_PRESENT arrives after the keyguard is dismissed, which is when a size saved
        // while locked gets shown.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    /**
     * -1 means no size is pending. Resetting to -1 after the read shows a saved size at most once.
     * With the toast switch off, the stored value is kept.
     */
    public final void showPendingToast() {
        if (toastSwitchOpen) {
            int ramSize = readLockScreenRamSize();
            if (isValidRamSize(ramSize)) {
                showToast(ramSize);
            }
            saveRamSize(-1f);
        }
    }

    public final void showToast(int ramSize) {
        PromptToast toast = new PromptToast();
        toast.show(ramSize);
        Logger2.log(TAG, "toast appears");
    }

    public final void startBoost() {
        FloatWindowBooster booster = BoostManager.getInstance().getFloatWindowBooster();
        // The listener must be set before loadRunningApps, or onBoosted would not reach
        // boostCallback.
        booster.setListener(boostCallback);
        booster.setUseFastBoost(true);
        // The boost starts once the apps are loaded and their size reported (onBoosted).
        booster.loadRunningApps();
    }

    /**
     * The cast truncates the float, so 512.9 is stored as 512 and -1f as -1.
     */
    public final void saveRamSize(float ramSize) {
        LauncherModel.getInstance().getNetworkMonitor().putInt(KEY_LOCK_SCREEN_RAM_SIZE, (int) ramSize);
    }

    /**
     * -1 is both the read default and the reset value; any other number, including 0, counts as a
     * size to show.
     */
    public final boolean isValidRamSize(int ramSize) {
        return ramSize != -1;
    }

    public final int readLockScreenRamSize() {
        return LauncherModel.getInstance().getNetworkMonitor().getInt(KEY_LOCK_SCREEN_RAM_SIZE, -1);
    }

    public void onEventMainThread(SupportChecker event) {
        boostSwitchOpen = event.isEnabled();
    }

    public void onEventMainThread(SupportProbe event) {
        toastSwitchOpen = event.isSupported();
    }

}
