/*
 * Holds the current recommendation data as a singleton. Once the launcher model is initialized, or
 * at the first BoostDoneEvent if it isn't yet, it reads the last RecommendRoot from ACache,
 * publishes it and schedules a refresh timer. Publishing goes through setRecommendData, which
 * swaps the field under the instance lock and then notifies RecommendTrigger and
 * RecommendAdManager. Readers get null from getRecommendData whenever AdPrefs reports the lock,
 * whatever is stored.
 */
package app.ads.data;

import app.ads.manager.RecommendAdManager;
import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.model.BoostDoneEvent;
import app.cache.schedule.TimedTask;
import app.launcher.runtime.LauncherModel;
import app.packages.constants.CacheKeys;
import app.packages.log.Logger2;
import app.startup3.PrivacyPrefs;
import app.util.async.ZAsyncTask;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.Date;

/**
 * 控制推荐框内容的数据
 */
public class RecommendManager {

    private static final String TAG = "RecommendManager";

    public static RecommendManager instance;

    // 推荐数据
    public RecommendRoot recommendData;
    /**
     * The period is 8 × 60 × 60 × 1000 = 28,800,000 ms. The task fetches first and calls
     * markExecuted afterwards, so the run is recorded only if fetchRecommendData returns without
     * throwing.
     */
    public TimedTask refreshTimer = new TimedTask(8 * 60 * 60 * 1000L, CacheKeys.RECOMMEND_REFRESH)
    {
        @Override
        public void run() {
            fetchRecommendData();
            refreshTimer.markExecuted();
        }
    };


    public RecommendManager() {
    }

    /**
     * Creates the shared instance lazily. It is synchronized so that concurrent first calls get
     * the same object.
     */
    public static synchronized RecommendManager getInstance() {
        if (instance == null)
            instance = new RecommendManager();
        return instance;
    }

    /**
     * Returns null when ACache.getInstance yields null. A cached object that is not a
     * RecommendRoot throws ClassCastException here.
     */
    public static RecommendRoot getCachedRecommendData() {
        ACache cache = ACache.getInstance(ZBoostApplication.getAppContext());
        if (cache != null)
            return (RecommendRoot) cache.get("cache_recommend_list");
        else
            return null;
    }

    public boolean isNotLocked() {
        return !AdPrefs.isLocked();
    }

    /**
     * Defers the load to the first BoostDoneEvent. The subscriber unregisters itself before
     * loading, so one registration triggers one load.
     */
    public void loadWhenReady() {
        if (LauncherModel.getInstance().isInitialized())
            onLoadTriggered();
        else
            ZBoostApplication.getEventBus().register(new MainThreadEventSubscriber<BoostDoneEvent>()
            {

                @Override
                public void onEventMainThread(BoostDoneEvent e) {

                    ZBoostApplication.getEventBus().unregister(this);
                    RecommendManager.this.onLoadTriggered();
                }
            });
    }

    public final void onLoadTriggered() {
        startLoad();
    }

    public final void startLoad() {
        // 当触发加载时，先尝试从缓存中读取数据进行显示
        loadRecommendData();
    }

    /**
     * 从缓存中读取数据，并直接刷新定时任务
     */
    public final void loadRecommendData() {
        // Any failure, including a bad cast of the cached object, is logged and swallowed, and the
        // timer is then left unscheduled.
        try {
            RecommendRoot data = getCachedRecommendData();
            // A null cache result still goes through setRecommendData, which clears the current
            // data and makes RecommendTrigger drop its user-present receiver.
            setRecommendData(data);
            refreshTimer.schedule();
        } catch (Throwable t) {
            Logger2.e(TAG, "", t);
        }
    }

    /**
     * 开始加载推荐框内容
     */
    public final synchronized void fetchRecommendData() {
        Logger2.i(TAG, "满足条件，获取abtext数据");
        AdLoader.load(ZBoostApplication.getAppContext(), refreshTimer, new CacheStorage() {});
        updateCacheDatabase();
    }

    public final void setRecommendData(RecommendRoot newValue) {
        synchronized (this) {
            recommendData = newValue;
            Logger2.d(TAG, "当前时间：" + new Date(System.currentTimeMillis()));
            Logger2.d(TAG, "每日推荐数据更新：");
            Logger2.d(TAG, (recommendData == null) ? "null" : recommendData.toString());
        }

        // The listeners run outside the lock and read through getRecommendData, so while the lock
        // is on they receive null rather than newValue.
        RecommendTrigger.getInstance().refreshCacheStore();
        RecommendTrigger.getInstance().onRecommendDataChanged(getRecommendData());
        RecommendAdManager.getInstance().loadAds(getRecommendData(), false);
    }

    public synchronized RecommendRoot getRecommendData() {
        if (isNotLocked()) {
            return recommendData;
        } else {
            return null;
        }
    }



    public final void updateCacheDatabase() {

        // Proceeds only when the user has agreed to the privacy terms; otherwise it only logs.
        if (PrivacyPrefs.hasAgreedPrivacy()) {
            new ZAsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground2(Void... params) {
                    // 无后台操作
                    return null;
                }
            }.executeOnExecutor(ZAsyncTask.threadPoolExecutor);

            Logger2.d(TAG, "缓存文件数据库更新：具体操作开始");
        } else {
            Logger2.d(TAG, "用户不同意协议，不上传已安装的包名信息");
        }
    }

}
