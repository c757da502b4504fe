/*
 * Decides, each time a Facebook scan event finishes, whether a Facebook deep-clean notification
 * prompt is due. Construction fetches the package checker and preference store. If the launcher
 * model is already initialized, it registers promoteListener on the application event bus at once.
 * Otherwise it first waits for a BoostDoneEvent, then registers promoteListener. The listener
 * checks for installed Facebook packages, free storage, a first-seen timestamp and the last-show
 * time in prefs, with spacing rules that depend on a feature flag. getInstance creates the single
 * instance lazily.
 */
package app.cleanup.facebook.promote;

import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.model.BoostDoneEvent;
import app.cache.storage.AppCacheManager;
import app.clean.cache.scan.event.CacheScanController;
import app.clean.crypto.flags.FeatureFlags;
import app.clean.scan.cache.event.done.model.AppType;
import app.control.state.PreferenceStore;
import app.launcher.runtime.LauncherModel;
import app.packages.log.Logger2;

import android.content.Context;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class FacebookPromoteManager {
    public static FacebookPromoteManager instance;
    public Context context;
    public AppCacheManager packageChecker;
    public PreferenceStore prefs;

    public MainThreadEventSubscriber<BoostDoneEvent> cleanEventListener =
            new MainThreadEventSubscriber<BoostDoneEvent>() {
                @Override
                public void onEventMainThread(BoostDoneEvent event) {
                    // Unregistering first makes this a one-shot hand-off, so a later
                    // BoostDoneEvent does not register promoteListener a second time.
                    ZBoostApplication.getEventBus().unregister(cleanEventListener);
                    registerPromoteListener();
                }
            };


    public MainThreadEventSubscriber<AppType> promoteListener = new MainThreadEventSubscriber<AppType>() {
        @Override
        public void onEventMainThread(AppType appType) {
            // Only a finished Facebook scan goes on; any other AppType, or one not done, is
            // dropped.
            if (appType != AppType.FACEBOOK || !appType.isDone()) {
                return;
            }
            if (FeatureFlags.isEnabled()) {
                if (!hasFacebookApp() || !hasEnoughStorage() || !isTimeToPromote()) {
                    return;
                }
                long lastShowTime = prefs.getLong(
                        "key_facebook_deep_clean_notification_last_show_time", 0L);
                long showCount = prefs.getInt(
                        "key_facebook_deep_clean_notification_notice_show_counts", 0
                );
                // After two or more recorded shows the gap widens. A showCount of 2 gives 5 days
                // (432,000,000 ms), while 0 or 1 gives 2 days (172,800,000 ms). This count uses
                // the "notice_show_counts" key, not the key read by isShowCountBelowLimit.
                long minInterval = (showCount >= 2) ? 5 * 24 * 60 * 60 * 1000L : 2 * 24 * 60 * 60 * 1000L;
                boolean isWithinProtection = System.currentTimeMillis() - lastShowTime < minInterval;
                if (isWithinProtection) {
                    Logger2.log("FacebookPromoteListener", "保护期内不展示通知栏");
                    return;
                }
            } else {
                // Without the flag, a cap on the show count applies together with the same install
                // and storage checks, then a flat 48-hour gap since the last show.
                if (!isShowCountBelowLimit() ||
                        !isEligibleToShow() ||
                        !isTimeToPromote()) {
                    return;
                }
                long lastShowTime = prefs.getLong(
                        "key_facebook_deep_clean_notification_last_show_time", 0L);
                long minInterval = 2 * 24 * 60 * 60 * 1000L;
                boolean shouldSkip = System.currentTimeMillis() - lastShowTime < minInterval;
                if (shouldSkip) {
                    Logger2.log("FacebookPromoteListener", "距离引导的时间少于48小时不弹出");
                    return;
                }
                Logger2.log("FacebookPromoteListener", "符合Facebook通知栏的深度清理的引导条件");
            }
        }
    };


    public FacebookPromoteManager(Context context) {
        // Keeping the application context means the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        init();
    }

    public static FacebookPromoteManager getInstance(Context context) {
        // Only the first caller's context builds the instance; contexts passed later are ignored.
        if (instance == null) {
            instance = new FacebookPromoteManager(context);
        }
        return instance;
    }

    public final boolean isShowCountBelowLimit() {
        // Stored counts 0 through 3 pass, and 4 or more block.
        int maxCount = 4;
        int currentCount = prefs.getInt(
                "key_facebook_deep_clean_notification_show_counts", 0);
        return currentCount < maxCount;
    }

    public final boolean hasFacebookApp() {
        return packageChecker.containsPackage("com.facebook.katana") ||
                packageChecker.containsPackage("com.facebook.lite") ||
                packageChecker.containsPackage("com.facebook.orca");
    }

    public void ignoreEvent(int eventType) {

    }

    public final void init() {
        packageChecker = AppCacheManager.getInstance();
        prefs = LauncherModel.getInstance().getNetworkMonitor();
        // Both branches end with promoteListener registered, either now or once a BoostDoneEvent
        // arrives.
        if (LauncherModel.getInstance().isInitialized()) {
            registerPromoteListener();
        } else {
            ZBoostApplication.getEventBus().register(cleanEventListener);
        }
    }

    public final boolean isEligibleToShow() {
        return hasFacebookApp() && hasEnoughStorage();
    }

    public final void registerPromoteListener() {
        ZBoostApplication.getEventBus().register(promoteListener);
    }

    public final boolean hasEnoughStorage() {
        long availableBytes = CacheScanController.getInstance(context).getStorageInfo().getAvailableBytes();
        // 300 MiB is 314,572,800 bytes; exactly that much still counts as enough.
        long thresholdBytes = 300 * 1024 * 1024L;
        return availableBytes >= thresholdBytes;
    }

    public final boolean isTimeToPromote() {
        long protectTime = prefs.getLong(
                "key_enter_deep_clean_facebook_time", 0L);
        // The first call stamps the current time as the start of a 2-day grace period, so this
        // method returns false until 48 hours later.
        if (protectTime == 0L) {
            protectTime = System.currentTimeMillis();
            prefs.putLong(
                    "key_enter_deep_clean_facebook_time", protectTime);
        }
        boolean protectElapsed = System.currentTimeMillis() - protectTime >= 2 * 24 * 60 * 60 * 1000L;

        long promoteTime = prefs.getLong(
                "key_facebook_deep_clean_notification_last_show_time", 0L);
        boolean promoteInterval = System.currentTimeMillis() - promoteTime >= 2 * 24 * 60 * 60 * 1000L;
        // The grace period and 48 hours since the last show must both have passed. A never-shown
        // notification has a last-show time of 0, so only the grace period matters then.
        return protectElapsed && promoteInterval;
    }
}
