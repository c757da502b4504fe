package app.clean.cache.scan.event;

import android.content.Context;

import app.clean.residue.AppItemInfo;
import app.clean.residue.CleanAdBean;
import app.clean.residue.CleanAppCacheBase;
import app.clean.residue.CleanAppCacheBean;
import app.clean.residue.CleanFileInfo;
import app.clean.residue.CleanGroupBean;
import app.clean.residue.CleanMemoryBean;
import app.clean.residue.CleanResidueBean;
import app.clean.residue.CleanSubAppCacheBean;
import app.cleanup.facebook.promote.FacebookScanner;
import app.cleaner.ignore.bean.CleanIgnoreAdBean;
import app.cleaner.ignore.bean.CleanIgnoreBean;
import app.cleaner.ignore.bean.CleanIgnoreCacheAppBean;
import app.cleaner.ignore.bean.CleanIgnoreCachePathBean;
import app.cleaner.ignore.bean.CleanIgnoreResidueBean;
import app.clean.scan2.CacheScanner;
import app.clean.scan2.DeepScanTask;
import app.clean.scan2.ScanScheduler;
import app.packages.FileListUtil;

import com.alnolix.magictest.clean.view.GroupSelectBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade over the scan scheduler. Cache queries, group selection and ignore lists go to its cache
 * scanner, and thumbnail results go to its deep scanner.
 */
public class CacheScanController {

    public static CacheScanController instance;
    public ScanScheduler scheduler;
    public CacheScanner cacheScanner;
    public DeepScanTask deepScanner;
    /**
     * Zero until setLastScanTime() is called; nothing else in this class updates it.
     */
    public long lastScanTime = 0;

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public synchronized static CacheScanController getInstance(Context context) {
        if (instance == null) {
            instance = new CacheScanController(context);
        }

        return instance;
    }

    public CacheScanController(Context context) {
        // Holding the application context keeps this long-lived singleton from retaining an
        // activity.
        context = context.getApplicationContext();

        AppPathRecorder.getInstance(context);

        // 初始化扫描调度器
        scheduler = ScanScheduler.getInstance(context);

        // Both scanners are fetched from the scheduler once, here, and are not fetched again after
        // restartScheduler().
        cacheScanner = scheduler.getCacheScanner();
        deepScanner = scheduler.getDeepScanner();
    }

    public List<CleanAdBean> getAdBeans() {
        return cacheScanner.getAdBeans();
    }

    public List<CleanFileInfo> getCacheFileInfos() {
        return cacheScanner.getCacheFileInfos();
    }

    public List<CleanFileInfo> getResidueFileInfos() {
        return cacheScanner.getResidueFileInfos();
    }

    public List<CleanAppCacheBase> getAppCacheBases() {
        return cacheScanner.getAppCacheBases();
    }

    public void setSelectedGroups(List<CleanGroupBean> listGroups) {
        cacheScanner.setSelectedGroups(listGroups);
    }

    public void checkGroups(List<CleanGroupBean> listGroups) {
        cacheScanner.checkGroups(listGroups);
    }

    public void uncheckGroups(List<CleanGroupBean> listGroups) {
        cacheScanner.uncheckGroups(listGroups);
    }

    public void toggleGroups(List<CleanGroupBean> listGroups) {
        cacheScanner.toggleGroups(listGroups);
    }

    public void selectAllGroups(List<CleanGroupBean> listGroups) {
        cacheScanner.selectAllGroups(listGroups);
    }

    /**
     * Results come from the deep scanner's thumbnail scanner, not from the cache scanner.
     */
    public FacebookScanner.ScanResult2 getScanResult() {
        return deepScanner.getThumbnailScanner().getScanResultHolder();
    }

    public List<CleanMemoryBean> getMemoryBeans() {
        return cacheScanner.getMemoryBeans();
    }

    public List<CleanResidueBean> getResidueBeans() {
        return cacheScanner.getResidueBeans();
    }

    public boolean isRunning() {
        return cacheScanner.isRunning();
    }
    public GroupSelectBox.SelectState getSelectBoxState() {
        return cacheScanner.getSelectBoxState();
    }

    public float getProgress() {
        return cacheScanner.getProgress();
    }

    public FileListUtil.CategoryInfo getStorageInfo() {
        return cacheScanner.getStorageInfo();
    }

    public List<CleanFileInfo> getAllFileInfos() {
        return cacheScanner.getAllFileInfos();
    }

    public List<CleanIgnoreBean> getIgnoredAppCacheList() {
        return cacheScanner.getIgnoreBeans();
    }

    public List<CleanIgnoreBean> getIgnoredCacheList() {
        return cacheScanner.getIgnoreCacheBeans();
    }

    public List<CleanIgnoreBean> getIgnoredResidueList() {
        return cacheScanner.getIgnoreResidueBeans();
    }

    public List<CleanIgnoreBean> getIgnoredAdList() {
        return cacheScanner.getIgnoreAdBeans();
    }

    /**
     * Only the cache scanner starts or stops here; the scheduler-wide calls are restartScheduler()
     * and cancelAllScans().
     */
    public void startScan() {
        cacheScanner.startScan();
    }

    public void stopScan() {
        cacheScanner.stopScan();
    }

    public void restartScheduler() {
        scheduler.restart();
    }

    public void cancelAllScans() {
        scheduler.cancelAll();
    }

    public void removeGroups(List<CleanGroupBean> removeGroups) {
        cacheScanner.removeGroups(removeGroups);
    }

    public void addGroups(List<CleanGroupBean> listGroups) {
        cacheScanner.addGroups(listGroups);
    }

    /**
     * Chosen when the argument's static type is ArrayList; both overloads forward the list
     * unchanged.
     */
    public void addGroups(ArrayList<CleanGroupBean> listGroups) {
        cacheScanner.addGroups(listGroups);
    }

    public long getLastScanTime() {
        return lastScanTime;
    }

    public void setLastScanTime(long lastScanTime) {
        this.lastScanTime = lastScanTime;
    }

    public void updateProgress(long nCacheSize) {
    }

    public void addAppItem(AppItemInfo appItem) {
        cacheScanner.addAppItem(appItem);
    }

    public void addAppCacheBean(CleanAppCacheBean cleanAppCacheBean) {
        cacheScanner.addAppCacheBean(cleanAppCacheBean);
    }

    public void addAppCacheBean(CleanAppCacheBean cleanAppCacheBean, CleanSubAppCacheBean cleanSubAppCacheBean) {
        cacheScanner.addAppCacheBean(cleanAppCacheBean, cleanSubAppCacheBean);
    }

    public void addResidueBean(CleanResidueBean cleanResidueBean) {
        cacheScanner.addResidueBean(cleanResidueBean);
    }

    public void addAdBean(CleanAdBean cleanAdBean) {
        cacheScanner.addAdBean(cleanAdBean);
    }

    public void addIgnoreCacheApp(CleanIgnoreCacheAppBean cleanIgnoreCacheAppBean) {
        cacheScanner.addIgnoreCacheApp(cleanIgnoreCacheAppBean);
    }

    public void addIgnoreCachePath(CleanIgnoreCachePathBean ignoreCachePathBean) {
        cacheScanner.addIgnoreCachePath(ignoreCachePathBean);
    }

    public void addIgnoreAd(CleanIgnoreAdBean cleanIgnoreAdBean) {
        cacheScanner.addIgnoreAd(cleanIgnoreAdBean);
    }

    public void addIgnoreResidue(CleanIgnoreResidueBean cleanIgnoreResidueBean) {
        cacheScanner.addIgnoreResidue(cleanIgnoreResidueBean);
    }

    /**
     * Releases only the cache scanner; the scheduler, the deep scanner and the singleton instance
     * are kept.
     */
    public void release() {
        cacheScanner.release();
    }
}
