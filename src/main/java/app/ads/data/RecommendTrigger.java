/*
 * Decides when to show a recommendation card, driven by event-bus callbacks. A BoolSetting
 * screen-on transition tries the midday and evening slots, and a disabled FlagHolder tries the
 * state-03 slot. Each attempt first reloads the limits from a cached ControlConfig. It then needs
 * network, a slot count below its limit, and canShowToday's daily total and protect interval
 * before showCardForKey fetches data from RecommendManager. RecommendManager calls
 * refreshCacheStore and onRecommendDataChanged whenever its data is replaced; these re-arm the
 * config reload and add or drop the user-present receiver.
 */
package app.ads.data;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import app.abtest.config.ControlConfig;
import app.ads.manager.RecommendAdManager;
import app.boost.eventbus.model.BoolSetting;
import app.boost.eventbus.model.FlagHolder;
import app.boost.eventbus.model.StateMarker;
import app.packages.NetworkUtil;
import app.packages.DateUtils2;
import app.packages.log.Logger2;
import app.remote.watcher.RemoteConfigWatcher;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class RecommendTrigger {

    private static final String TAG = "RecommendManager";
    public static RecommendTrigger instance;

    public BroadcastReceiver userPresentReceiver;
    public boolean wasScreenOff = true;

    /**
     * The defaults of 1 apply until loadButtonConfig finds a ControlConfig. protectIntervalMs
     * defaults to 10 × 60 × 1000 = 600,000 ms.
     */
    public int totalShowLimit = 1;
    public int state1Limit = 1;
    public int state2Limit = 1;
    public int state3Limit = 1;
    public int protectIntervalMs = 10 * 60 * 1000;

    /**
     * While this is non-null, the user-present receiver reloads timed-out ads and
     * refreshCacheStore posts a StateMarker. canShowToday sets it to null whenever it allows a
     * show.
     */
    public Activity currentActivity;
    /**
     * Non-null means the button config should be read. loadButtonConfig nulls it after a
     * successful read, and refreshCacheStore sets it again.
     */
    public ACache cacheStore;
    public ControlConfig buttonConfig;


    public RecommendTrigger() {
        registerSubscriber();
    }

    public static synchronized RecommendTrigger getInstance() {
        if (instance == null) {
            instance = new RecommendTrigger();
        }

        return instance;
    }

    /**
     * The mapping is sampleRate to totalShowLimit, style, duration and position to the state 1, 2
     * and 3 limits, and level in minutes to protectIntervalMs; for example, level 5 gives 300,000
     * ms. If no config is cached, cacheStore stays set, so the next call retries.
     */
    public final void loadButtonConfig() {
        if (cacheStore != null) {
            buttonConfig = (ControlConfig) cacheStore.get("cache_recommend_button");
            if (null != buttonConfig) {
                Logger2.i("recommendmanager", "开关值赋值");
                totalShowLimit = buttonConfig.getSampleRate();
                state1Limit = buttonConfig.getStyle();
                state2Limit = buttonConfig.getDuration();
                state3Limit = buttonConfig.getPosition();
                protectIntervalMs = buttonConfig.getLevel() * 60 * 1000;
                cacheStore = null;
            }
        }
    }

    public boolean isScreenOn2() {
        PowerManager pm = (PowerManager) ZBoostApplication.getAppContext()
                                                          .getSystemService(
                                                                  Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    public void onCardRequested(final Context c,
                                final RecommendRoot recommendRoot,
                                String key) {

    }

    public final boolean canShowToday() {
        // 当天是否可展示
        long lastOpenTime = AdPrefs.getLong("pre_key_open_time", 0L);
        // Any result other than 1 from DateUtils2.daysSince zeroes all four counters before the
        // total is read.
        if (1 != DateUtils2.daysSince(lastOpenTime)) {
            Logger2.d(TAG, "不是当天了，需要重置默认值");
            AdPrefs.putInt("pre_key_open_times_one_day", 0);
            AdPrefs.putInt("pre_key_open_times_state01", 0);
            AdPrefs.putInt("pre_key_open_times_state02", 0);
            AdPrefs.putInt("pre_key_open_times_state03", 0);
        }

        int total = AdPrefs.getInt("pre_key_open_times_one_day", 0);
        Logger2.d(TAG, "可弹总次数 ： "  + totalShowLimit + " 已经弹了 ：" + total);
        // With the default limits, a total of 0 and a last open time 11 minutes ago (660,000 ms >
        // 600,000 ms) return true.
        if (total < totalShowLimit) {
            if (isPastProtectInterval(lastOpenTime)) {
                Logger2.d(TAG, "今天还可以弹出广告，并超过了保护时间");
                currentActivity = null;
                return true;
            }
        }

        return false;
    }

    /**
     * The comparison is strict, so a limit of 0 from the config blocks that slot entirely. A
     * missing key counts as 0.
     */
    public final boolean isUnderLimit(String key, int limit) {
        int total = AdPrefs.getInt(key, 0);
        Logger2.d(TAG, "key " + key + " 已打开次数 : " + total + " 总次数 : " + limit);
        return total < limit;
    }

    /**
     * Uses the absolute difference, so a stored time in the future is also measured by distance.
     * An interval exactly equal to protectIntervalMs does not pass.
     */
    public final boolean isPastProtectInterval(long lastClosedTime) {
        long interval = Math.abs(DateUtils2.currentMillis() - lastClosedTime);
        boolean canShow = interval > protectIntervalMs;
        Logger2.i(TAG, "上一次的关闭推荐界面时间 ："  + lastClosedTime + " 关闭推荐界面时间距离现在时间 ： " + interval
                + " 状态 ： " + canShow);

        return canShow;
    }


    /**
     * Does nothing when RecommendManager returns null, which covers both having no data and the
     * AdPrefs lock.
     */
    public final synchronized void showCardForKey(String key) {

        Context c = ZBoostApplication.getAppContext();
        RecommendRoot data = RecommendManager.getInstance().getRecommendData();

        if (null != data) {
            onCardRequested(c, data, key);
        }
    }

    /**
     * Creates the receiver only while the field is null. The receiver acts on ACTION_USER_PRESENT
     * only when currentActivity is non-null. Registration errors are logged, not rethrown.
     */
    public synchronized void registerUserPresentReceiver() {
        if (userPresentReceiver == null) {
            userPresentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                        Logger2.d(TAG, "user present");
                        if (null != currentActivity) {
                            RecommendAdManager.getInstance().reloadTimedOutAds();
                        }
                    }
                }
            };
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_USER_PRESENT);
                ZBoostApplication.getAppContext().registerReceiver(userPresentReceiver, filter);
            } catch (Throwable t) {
                Logger2.e(TAG, "", t);
            }
        }
    }

    /**
     * Clearing the field lets a later registerUserPresentReceiver create and register a new
     * receiver.
     */
    public synchronized void unregisterUserPresentReceiver() {
        try {
            if (userPresentReceiver != null) {
                ZBoostApplication.getAppContext().unregisterReceiver(userPresentReceiver);
                userPresentReceiver = null;
            }
        } catch (Throwable t) {
            Logger2.e(TAG, "", t);
        }
    }

    /**
     * A root with a null item list counts as no data and drops the receiver. An empty list still
     * keeps the receiver registered.
     */
    public synchronized void onRecommendDataChanged(RecommendRoot data) {
        if (data != null && data.getItems() != null) {
            registerUserPresentReceiver();
        } else {
            unregisterUserPresentReceiver();
        }
    }

    /**
     * Getting the cache again arms loadButtonConfig to reread the config on the next trigger.
     */
    public void refreshCacheStore() {
        cacheStore = ACache.getInstance(ZBoostApplication.getAppContext());
        if (null != currentActivity) {
            ZBoostApplication.getEventBus().post(new StateMarker());
        }
    }

    public void registerSubscriber() {
        // The isRegistered check keeps repeated calls from registering twice. The cache is fetched
        // only on that first registration.
        if (!ZBoostApplication.getEventBus().isRegistered(this)) {
            ZBoostApplication.getEventBus().register(this);

            cacheStore = ACache.getInstance(ZBoostApplication.getAppContext());
        }
    }

    /**
     * Acts only when the flag is disabled. The config is reloaded first so that the checks that
     * follow use the current limits.
     */
    public void onEventMainThread(FlagHolder event) {
        if (!event.isEnabled()) {
            loadButtonConfig();
            tryShowRecommend();
        }
    }

    /**
     * canShowToday is evaluated last. Its daily counter reset and its clearing of currentActivity
     * happen only after the network, remote-config, screen and state-03 checks pass.
     */
    public final void tryShowRecommend() {
        boolean isConnected = NetworkUtil.isConnected(ZBoostApplication.getAppContext());
        if (isConnected) {
            boolean adEnabled = RemoteConfigWatcher.getInstance().isEnabled();
            if (!adEnabled) {
                if (isScreenOn2() && isUnderLimit("pre_key_open_times_state03", state3Limit)
                        && (canShowToday())) {
                    if (currentActivity == null) {
                        showCardForKey("pre_key_open_times_state03");
                    }
                }
            }
        }
    }

    public void onEventMainThread(BoolSetting event) {
        // While AdPrefs reports the lock, events are ignored and wasScreenOff keeps its value.
        if (AdPrefs.isLocked()) {
            return;
        }

        // Triggers only on true while wasScreenOff is set, and wasScreenOff starts out true. A
        // second true in a row falls to the else branch and sets wasScreenOff, so a third true
        // triggers again.
        if (event.getValue() && wasScreenOff) {
            Logger2.d(TAG, "screen on " + wasScreenOff);
            wasScreenOff = false;
            loadButtonConfig();
            tryShowOnUnlock();
        } else {
            wasScreenOff = true;
            Logger2.d(TAG, "screen off");
        }
    }

    /**
     * The 12–13 slot is checked first and the 20–21 slot only if it fails, so each call shows at
     * most one card. When canShowToday returns true, it has already cleared currentActivity.
     */
    public final void tryShowOnUnlock() {
        if (NetworkUtil.isConnected(ZBoostApplication.getAppContext())) {
            if (canShowToday()) {
                if (currentActivity == null) {
                    if (DateUtils2.isHourInRange(12, 13) && isUnderLimit(
                            "pre_key_open_times_state01",
                            state1Limit)) {
                        showCardForKey("pre_key_open_times_state01");
                    } else if (DateUtils2.isHourInRange(20, 21) && isUnderLimit(
                            "pre_key_open_times_state02",
                            state2Limit)) {
                        showCardForKey("pre_key_open_times_state02");
                    }
                }
            }
        }
    }

}
