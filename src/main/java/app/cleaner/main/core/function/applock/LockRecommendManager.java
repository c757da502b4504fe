/*
 * Decides when to offer app-lock recommendations, driven entirely by event-bus callbacks. start
 * builds an instance that registers appStartListener. On the first BoostDoneEvent it unregisters
 * and checks preference gates, then loadLockedPackages fills lockedPackages from the cache
 * whitelist and candidates from the lockable apps. With at least two candidates it registers
 * lockStateListener, which sets recommendReady when an event names an unlocked candidate, and
 * dataListener, which runs pickRecommendations on a true BoolFlag while ready. pickRecommendations
 * scores candidates from launch records and, once the total reaches 6, takes up to two of them,
 * unregisters both listeners and marks the dialog shown.
 */
package app.cleaner.main.core.function.applock;

import android.content.Context;

import app.cache.storage.AppCacheManager;
import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.model.BoolFlag;
import app.boost.eventbus.model.BoostDoneEvent;
import app.boost.eventbus.model.ComponentInfo;
import app.cleaner.main.core.function.applock.callback.AppListCallback;
import app.applock.data.AppLockSettings;
import app.lock.bean.AppLevelItem;
import app.lock.bean.LockAppInfo;
import app.renlalin.AppLaunchTracker;
import app.renlalin.model.LaunchRecord;
import app.launcher.runtime.LauncherModel;
import app.control.state.PreferenceStore;
import app.packages.log.Logger2;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LockRecommendManager {
    public static final String TAG = "O00000Oo";
    /**
     * pickRecommendations reads the sorted list from its end, so the picks are the items this
     * comparator puts last.
     */
    public final AppLevelItem.LevelComparator scoreComparator = new AppLevelItem.LevelComparator();
    public final List<AppLevelItem> candidates = new ArrayList<AppLevelItem>();
    public final List<String> lockedPackages = new ArrayList<>();

    /**
     * lockStateListener writes this flag and dataListener reads it.
     */
    public boolean recommendReady = false;

    public final MainThreadEventSubscriber<BoostDoneEvent> appStartListener = new MainThreadEventSubscriber<BoostDoneEvent>() {
        @Override
        public void onEventMainThread(BoostDoneEvent event) {
            // Unregisters first so the gate check runs only once for this instance.
            ZBoostApplication.getEventBus().unregister(this);
            maybeShowRecommend();
        }
    };

    public final MainThreadEventSubscriber<BoolFlag> dataListener = new MainThreadEventSubscriber<BoolFlag>() {
        @Override
        public void onEventMainThread(BoolFlag event) {
            if (event.getValue()) {
                if (recommendReady)
                    pickRecommendations();
            }
        }
    };
    public final MainThreadEventSubscriber<ComponentInfo> lockStateListener = new MainThreadEventSubscriber<ComponentInfo>() {
        @Override
        public void onEventMainThread(ComponentInfo event) {
            // An event for a locked package leaves the flag alone. Otherwise the flag is reset and
            // set again only when the package matches a candidate.
            if (!isPackageLocked(event.getPackageNameOrDefault())) {
                recommendReady = false;
                for (AppLevelItem item: candidates) {
                    if (event.getPackageNameOrDefault().equals(item.getName())) {
                        recommendReady = true;
                        break;
                    }
                }
            }
        }
    };

    public LockRecommendManager(Context context) {
        context = context.getApplicationContext();
        ZBoostApplication.getEventBus().register(this.appStartListener);
    }

    public final void maybeShowRecommend() {
        // Goes on only when the dialog has not popped yet, the function-entrance flag is set and
        // the notify-pop count is zero.
        if (!isDialogSuppressed() && !needsFunctionEntrance() && !isNotifyPopEnabled()) {
            if (LockFeatureController.isSuppressed() && LockFeatureController.getInstance().isEnabled()) {
                loadLockedPackages();
            }
        }
    }

    public final boolean isDialogSuppressed() {
        PreferenceStore prefs = LauncherModel.getInstance().getNetworkMonitor();
        return prefs.getBoolean("key_app_locker_recommend_dialog_pop", false);
    }

    public final boolean needsFunctionEntrance() {
        PreferenceStore prefs = LauncherModel.getInstance().getNetworkMonitor();
        // True when the entrance flag is false or has never been stored.
        return !prefs.getBoolean("key_app_locker_function_entrance_new", false);
    }

    public final boolean isNotifyPopEnabled() {
        PreferenceStore prefs = LauncherModel.getInstance().getNetworkMonitor();
        // Any non-zero stored count counts as enabled; a missing key reads as 0.
        return prefs.getInt("key_app_locker_recommend_notify_pop", 0) != 0;
    }

    public final void markDialogShown() {
        PreferenceStore prefs = LauncherModel.getInstance().getNetworkMonitor();
        // isDialogSuppressed reads this flag, so once it is stored, later maybeShowRecommend calls
        // stop at the first gate.
        prefs.setBoolean("key_app_locker_recommend_dialog_pop", true);
        prefs.setLong("key_app_locker_recommend_dialog_pop_time", System.currentTimeMillis());
    }


    public final void loadLockedPackages() {
        lockedPackages.addAll(AppCacheManager.getInstance().getWhitelist());
        AppLockSettings.getInstance().loadAppList(new AppListCallback() {
            @Override
            public void onAppsLoaded(List<LockAppInfo> result) {
                // A null list adds no candidates.
                if (result != null) {
                    for (LockAppInfo app : result) {
                        AppLevelItem item = new AppLevelItem();
                        item.setName(app.getPackageName());
                        candidates.add(item);
                    }
                }
                // With fewer than two candidates neither listener is registered, so this instance
                // never reaches pickRecommendations.
                if (candidates.size() >= 2) {
                    ZBoostApplication.getEventBus().register(lockStateListener);
                    ZBoostApplication.getEventBus().register(dataListener);
                }
            }
        });
    }

    public static void start(Context context) {
        // The instance is not stored; it acts only through the listener it registers.
        new LockRecommendManager(context);
    }

    public final boolean isPackageLocked(String packageName) {
        return lockedPackages.contains(packageName);
    }

    public final void pickRecommendations() {
        // The gates are checked again because the preferences may have changed since
        // maybeShowRecommend ran.
        if (needsFunctionEntrance())
            return;
        if (isNotifyPopEnabled())
            return;
        AppLaunchTracker library = LauncherModel.getInstance().getSettings();
        for (AppLevelItem candidate: candidates) {
            LaunchRecord record = library.getRecord(candidate.getName());
            if (record != null) {
                // A candidate with no launch record keeps the level it already had.
                candidate.setLevel(record.getActivityOnTopCount());
            }
        }
        int totalScore = 0;
        for (AppLevelItem candidate: candidates) {
            totalScore += candidate.getLevel();
        }
        Logger2.log(TAG, "checkPopRecommendDialog: " + totalScore);
        // Levels 3, 2, 0 sum to 5 and stop here; levels 4, 2, 1 sum to 7 and go on.
        if (totalScore < 6)
            return;
        Collections.sort(candidates, scoreComparator);
        List<AppLevelItem> recommends = new ArrayList<AppLevelItem>();
        // Zero-level items are skipped. If the last three entries have levels 2, 0 and 5, the loop
        // takes the 5, skips the 0, takes the 2 and stops at two.
        for (int i = candidates.size() - 1; i >= 0; i --) {
            AppLevelItem item = candidates.get(i);
            if (item.getLevel() > 0)
                recommends.add(item);
            if (recommends.size() == 2) {
                break;
            }
        }
        showRecommendations(recommends);
    }

    public final void showRecommendations(List<AppLevelItem> items) {
        ZBoostApplication.getEventBus().unregister(lockStateListener);
        ZBoostApplication.getEventBus().unregister(dataListener);
        markDialogShown();
    }
}
