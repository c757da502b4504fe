/*
 * Keeps, in one lazily created instance, a cache of timed ad entries keyed by ad module id and a
 * list of ad ids queued for loading. loadAds keeps only fresh cached entries for items active now
 * and, when isCount is set, queues the rest. reloadTimedOutAds evicts and queues expired entries,
 * and loadAd4 applies the queueing rules. Every method that touches the shared collections is
 * synchronized on the instance, so loadAd4's nested calls reenter the same lock.
 */
package app.ads.manager;

import android.util.SparseArray;

import app.ads.data.AdPrefs;
import app.ads.data.RecommendBean;
import app.ads.data.RecommendRoot;
import app.ads.manager.entry.TimedAdEntry;
import app.packages.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdManager {

    private static final String TAG = "RecommendManager_Ad";
    public static RecommendAdManager instance;
    public SparseArray<TimedAdEntry> cachedAds = new SparseArray<>();
    public List<Integer> loadedAdIds = new ArrayList();

    public RecommendAdManager() {
        new ArrayList<>();
    }

    public static synchronized RecommendAdManager getInstance() {
        if (instance == null) {
            instance = new RecommendAdManager();
        }
        return instance;
    }



    /**
     * 记录需要加载的广告id
     */
    public final synchronized  void loadAd4(int adId, boolean isRecommend) {
        Logger2.debug(TAG, "loadAd( " + adId + " , boolean )");

        // An id already queued is not added twice.
        if (loadedAdIds.contains(adId)) {
            return;
        }

        // 广告加载每日控制
        if (AdPrefs.isFailedToday() && AdPrefs.getLoadAdFailedCount() >= 3) {
            Logger2.warn(TAG, "每日推荐，今天已经加载广告失败超过3次,不再加载广告");
            return;
        }

        loadedAdIds.add(adId);
    }

    /**
     * 加载广告
     */
    public synchronized  void loadAds(RecommendRoot data, boolean isCount) {
        List<RecommendBean> adBeans = null;
        if (data != null) {
            adBeans = data.getAdItemsAt(System.currentTimeMillis());
            if (Logger2.enabled) {
                if (adBeans != null && adBeans.size() > 0) {
                    for (RecommendBean adBean : adBeans) {
                        Logger2.debug(TAG, adBean.getAdModuleId() + "");
                    }
                }
            }
        }

        // No data, or no item active now, empties the whole cache.
        if (adBeans == null || adBeans.size() == 0) {
            cachedAds.clear();
            return;
        }

        List<TimedAdEntry> adEntries = new ArrayList<>();
        List<Integer> needFetchAdIds = new ArrayList<>();

        for (RecommendBean adBean : adBeans) {

            //从广告缓存里获取广告，没有或已过期则需要重新加载
            TimedAdEntry adEntry = cachedAds.get(adBean.getAdModuleId());

            if (adEntry == null || adEntry.isExpired()) {
                needFetchAdIds.add(adBean.getAdModuleId());
            } else {
                adEntries.add(adEntry);
            }

        }

        // Clearing and refilling drops entries for ids that are no longer active. Example: cache
        // holds 1 fresh, 2 expired and 3; active items 1 and 2 leave only 1 cached and mark 2 for
        // loading.
        cachedAds.clear();

        for (TimedAdEntry entry : adEntries) {
            cachedAds.put(entry.getAdId(), entry);
        }

        if (isCount) {
            for (Integer adid : needFetchAdIds) {
                loadAd4(adid, true);
            }
        }
    }

    /**
     * 重新加载过期的广告
     */
    public synchronized void reloadTimedOutAds() {
        Logger2.debug(TAG, "reloadTimeOutAd");
        // Expired entries are gathered first because removing from the SparseArray while walking
        // it by index would skip entries.
        List<TimedAdEntry> invalidAds = new ArrayList<>();
        for (int i = 0; i < cachedAds.size(); i++) {
            TimedAdEntry entry = cachedAds.valueAt(i);
            if (entry != null && entry.isExpired()) {
                invalidAds.add(entry);
            }
        }

        for (TimedAdEntry entry : invalidAds) {
            cachedAds.remove(entry.getAdId());
            loadAd4(entry.getAdId(), true);
        }
    }

}
