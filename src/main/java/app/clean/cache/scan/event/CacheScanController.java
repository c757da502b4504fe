/*
 * Gives the cleaning screens one object that sits over the scan scheduler's cache scanner and
 * deep-scan task. Most methods pass straight through to cacheScanner, so results, selection state,
 * progress and the ignore lists are kept there and not here. Construction runs through
 * getInstance: it sets up AppPathRecorder and then takes both scanners from ScanScheduler. The
 * junk-clean screen part does four things: it copies each result list under that list's own lock,
 * keeps the size of the last clean in totalSize, removes cleaned groups, and turns long-press
 * deletions into ignore beans. Scan-state resets and re-measured app cache sizes go out through
 * ScanStateManager.
 */
package app.clean.cache.scan.event;

import android.content.Context;

import app.cache.storage.AppCacheManager;
import app.cache.storage.PackageSizeLoader;
import app.clean.residue.AppItemInfo;
import app.clean.scan.cache.event.done.model.LowMemoryEvent;
import app.clean.residue.CleanAdBean;
import app.clean.residue.CleanAppCacheBase;
import app.clean.residue.CleanAppCacheBean;
import app.clean.residue.CleanFileInfo;
import app.clean.residue.CleanGroupBean;
import app.clean.residue.CleanItem;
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

public class CacheScanController {

    /**
     * The one shared controller, created on the first getInstance call and then returned to every
     * caller.
     */
    public static CacheScanController instance;
    public ScanScheduler scheduler;
    public CacheScanner cacheScanner;
    public DeepScanTask deepScanner;
    public long lastScanTime = 0;

    /**
     * Synchronized on the class, so two threads calling at once still get a single controller; the
     * Context given after the first call is not used.
     */
    public synchronized static CacheScanController getInstance(Context context) {
        if (instance == null) {
            instance = new CacheScanController(context);
        }

        return instance;
    }

    /**
     * Switches to the application context before passing it on, so AppPathRecorder and
     * ScanScheduler receive that context and not whatever Activity was passed in.
     */
    public CacheScanController(Context context) {
        context = context.getApplicationContext();

        AppPathRecorder.getInstance(context);

        // 初始化扫描调度器
        scheduler = ScanScheduler.getInstance(context);

        // Both scanners are taken from the same scheduler, so calls made through this controller
        // act on the objects the scheduler runs.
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
     * The result comes from the deep-scan task's thumbnail scanner, not from cacheScanner like the
     * other getters.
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

    public void addGroups(ArrayList<CleanGroupBean> listGroups) {
        cacheScanner.addGroups(listGroups);
    }

    /**
     * Whether a scan has run to its end, so that its results stand.
     */
    public boolean isScanned() {
        // Reads static state on LowMemoryEvent, not anything held by this controller, so every
        // caller sees the same answer.
        return LowMemoryEvent.isScanDone();
    }

    /**
     * Stays 0 until begin() stamps it with the wall-clock time in milliseconds.
     */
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

    // ---- the junk-clean screen: results by group, the clean, the ignore list ----

    /**
     * Size of the last clean: what was chosen when it started, then what was deleted.
     */
    public long totalSize;

    /**
     * Copies while holding the list's own monitor, so a thread that also synchronizes on that list
     * can't change it mid-copy. The caller gets a separate list it can iterate or edit without
     * touching the scanner's list. An empty input gives an empty list; a null input throws
     * NullPointerException at the synchronized block.
     */
    public static List<CleanItem> itemsOf(List<? extends CleanItem> results) {
        synchronized (results) {
            return new ArrayList<CleanItem>(results);
        }
    }

    public List<CleanItem> getCacheList() {
        return itemsOf(cacheScanner.getAppCacheBases());
    }

    public List<CleanItem> getTempList() {
        return itemsOf(cacheScanner.getCacheFileInfos());
    }

    public List<CleanItem> getAdList() {
        return itemsOf(cacheScanner.getAdBeans());
    }

    public List<CleanItem> getResidueList() {
        return itemsOf(cacheScanner.getResidueBeans());
    }

    public List<CleanItem> getApkList() {
        return itemsOf(cacheScanner.getResidueFileInfos());
    }

    /**
     * Reads the scanner's bigFiles field directly, since it has no getter.
     */
    public List<CleanItem> getBigFileList() {
        return itemsOf(cacheScanner.bigFiles);
    }

    public List<CleanItem> getMemoryList() {
        return itemsOf(cacheScanner.getMemoryBeans());
    }

    /**
     * The running apps that stay chosen for the clean.
     */
    public List<CleanItem> getSelectedMemory() {
        // Each memory entry is cast to CleanMemoryBean, so any other CleanItem type in that list
        // would throw ClassCastException; an entry is kept when isNoneSelected() returns false.
        List<CleanItem> selected = new ArrayList<>();
        for (CleanItem item : getMemoryList()) {
            if (!((CleanMemoryBean) item).isNoneSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * A new scan: every part of it is reported again, and the sizes start from zero.
     */
    public void resetScanState() {
        // Clears the state held by CacheSizeEventType, CacheSizeEvent and LowMemoryEvent through
        // ScanStateManager.resetAllEvents.
        ScanStateManager.getInstance().resetAllEvents();
    }

    /**
     * App caches through the package manager, then the SD card, then the social apps' folders.
     */
    public void rescanIfNeeded() {
        // AppCacheManager starts its cache scan first; the deep-scan task is then queued before
        // the scheduler is restarted.
        AppCacheManager.getInstance().scanCaches();
        scheduler.submitTask(deepScanner);
        scheduler.restart();
    }

    public void begin() {
        // This is the only place here that sets lastScanTime from the clock.
        setLastScanTime(System.currentTimeMillis());
    }

    public void reset() {
        cacheScanner.reset();
    }

    public void endSession() {
        // Does the same as release(): it hands off to cacheScanner.release().
        release();
    }

    public void setEvent(long deleteSize) {
        // setEvent and setTotalSize write the same field, so the later call wins: setEvent(500)
        // and then setTotalSize(300) leaves getCacheSize() at 300.
        this.totalSize = deleteSize;
    }

    public void setTotalSize(long deletedSize) {
        this.totalSize = deletedSize;
    }

    public long getCacheSize() {
        return totalSize;
    }

    /**
     * The entries a clean took care of leave the results.
     */
    public void setCacheItems(ArrayList<CleanGroupBean> cleaned) {
        // All seven setXItems methods make this same call; the category in a method's name does
        // not pick a list here.
        cacheScanner.removeGroups(cleaned);
    }

    public void setTempItems(ArrayList<CleanGroupBean> cleaned) {
        cacheScanner.removeGroups(cleaned);
    }

    public void setAdItems(ArrayList<CleanGroupBean> cleaned) {
        cacheScanner.removeGroups(cleaned);
    }

    public void setResidueItems(ArrayList<CleanGroupBean> cleaned) {
        cacheScanner.removeGroups(cleaned);
    }

    public void setApkItems(ArrayList<CleanGroupBean> cleaned) {
        cacheScanner.removeGroups(cleaned);
    }

    public void setBigFileItems(ArrayList<CleanGroupBean> cleaned) {
        cacheScanner.removeGroups(cleaned);
    }

    public void setMemoryItems(ArrayList<CleanGroupBean> cleaned) {
        cacheScanner.removeGroups(cleaned);
    }

    /**
     * Back from the app's settings page: its cache is measured again and reported as a
     * ScanStateEvent.
     */
    public void setAppInfo(AppItemInfo appInfo) {
        // The loader reports through a callback. Each loaded size is posted as a new
        // ScanStateEvent keyed by package name and carrying the app's cache size. onFinished does
        // nothing, and the loader is not kept, so this controller has no way to stop it.
        new PackageSizeLoader(new PackageSizeLoader.SizeCallback() {
            @Override
            public void onSizeLoaded(AppItemInfo info) {
                ScanStateManager.getInstance().postScanState(info.getPackageName(), info.getAppCacheSize());
            }

            @Override
            public void onFinished() {
            }
        }).load(appInfo);
    }

    /**
     * An entry taken off the junk list from its long-press dialog goes to the ignore list, so later
     * scans leave it out.
     */
    public void deleteAd(CleanAdBean ad) {
        // Only the ignore bean is built here, with the ad's name and path; whether the ad leaves
        // the current results depends on cacheScanner.addIgnoreAd.
        CleanIgnoreAdBean bean = new CleanIgnoreAdBean();
        bean.setTitle(ad.getName());
        bean.setPath(ad.getPath());
        addIgnoreAd(bean);
    }

    public void deleteResidue(CleanResidueBean residue) {
        CleanIgnoreResidueBean bean = new CleanIgnoreResidueBean();
        bean.setTitle(residue.getName());
        bean.setPath(residue.getPath());
        // Unlike the ad case, the residue's package-name set goes with it, along with its name and
        // path.
        bean.setPkgNames(residue.getPkgNameSet());
        addIgnoreResidue(bean);
    }

    public void deleteAppCache(CleanAppCacheBean appCache) {
        // Carries a package name and no path, so the ignore entry covers the app's cache as a
        // whole.
        CleanIgnoreCacheAppBean bean = new CleanIgnoreCacheAppBean();
        bean.setTitle(appCache.getName());
        bean.setPackageName(appCache.getPackageName());
        addIgnoreCacheApp(bean);
    }

    public void deleteSubItem(CleanAppCacheBean appCache, CleanSubAppCacheBean subCache) {
        CleanIgnoreCachePathBean bean = new CleanIgnoreCachePathBean();
        bean.setTitle(appCache.getName());
        bean.setPackageName(appCache.getPackageName());
        // The path stored for the ignored sub-entry is the sub-cache's title.
        bean.setPath(subCache.getTitle());
        addIgnoreCachePath(bean);
        appCache.removeChild(subCache);
        // Keeps the parent's size equal to what is left: a 10 MB app cache losing a 4 MB sub-entry
        // drops to 6 MB.
        appCache.setSize(appCache.getSize() - subCache.getSize());
        if (appCache.getChildren().isEmpty()) {
            // Changes the scanner's own list, not a copy from itemsOf, so an app with no
            // sub-entries left drops out of later getCacheList results.
            cacheScanner.getAppCacheBases().remove(appCache);
        }
    }

    public void release() {
        cacheScanner.release();
    }
}
