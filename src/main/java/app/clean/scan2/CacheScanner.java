/*
 * Runs the SD-card junk scan on a background ZAsyncTask and keeps its results for the junk-clean
 * screen. start2() launches ScanJob, which clears the file results, then for each storage root
 * reads Android/data with scanAndroidData() and walks the root with scanFiles(). Finally
 * onPostExecute() either hands over to the listener, ends quietly, or posts sizes and done events
 * through ScanStateManager. The running, paused and cancelled flags come from ScanTask and are
 * shared between the UI-side calls (stop, reset) and the job, which checks them between roots,
 * between packages and before each walk. The synchronized result and ignore lists are filled by
 * the job and read or edited by the selection and ignore methods.
 */
package app.clean.scan2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.clean.cache.scan.event.ScanStateManager;
import app.clean.memory.AnimConfig;
import app.clean.residue.AppItemInfo;
import app.clean.residue.CleanAdBean;
import app.clean.residue.CleanAppCacheBase;
import app.clean.residue.CleanAppCacheBean;
import app.clean.residue.CleanFileInfo;
import app.clean.residue.CleanGroupBean;
import app.clean.residue.CleanItem2;
import app.clean.residue.CleanMemoryBean;
import app.clean.residue.CleanResidueBean;
import app.clean.residue.CleanSubAppCacheBean;
import app.clean.residue.CleanType;
import app.clean.scan.cache.event.done.model.CacheSizeEvent;
import app.clean.scan.cache.event.done.model.CacheSizeEventType;
import app.clean.scan.cache.event.done.model.ScanCompleteEvent;
import app.cleaner.ignore.bean.CleanIgnoreAdBean;
import app.cleaner.ignore.bean.CleanIgnoreBean;
import app.cleaner.ignore.bean.CleanIgnoreCacheAppBean;
import app.cleaner.ignore.bean.CleanIgnoreCachePathBean;
import app.cleaner.ignore.bean.CleanIgnoreResidueBean;
import app.packages.FileListUtil;
import app.packages.log.Logger2;
import app.util.async.ZAsyncTask;

import com.alnolix.magictest.clean.view.GroupSelectBox.SelectState;
import com.boost.core.base.task.api.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The SD-card junk scan behind CacheScanController. For every storage root it reads
 * Android/data: the cache folder of an installed package is app cache, the folder of a package
 * that is not installed is residue. It then walks the root (FileWalker, five levels) for temp files
 * (.tmp/.temp), APKs and big files (50 MiB and more). It holds the results, their selection and the
 * ignore lists of the junk-clean screen. Like the social-app scanners it is a Task of ScanScheduler:
 * reset() makes it give way (onTaskStarted), stop() ends it without a report.
 */
public class CacheScanner extends ScanTask implements Task {
    public static final String TAG = "CleanManager_Scan";
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes. A file of that size or more is a big file only when it
     * is neither an APK nor a temp file.
     */
    public static final long BIG_FILE_SIZE = 50L * 1024 * 1024;

    /**
     * Always the application context, taken in the constructor, since the scanner outlives any one
     * screen.
     */
    public Context context;
    public ScanListener listener;
    public ScanStateManager stateManager;
    public FileWalker fileWalker = new FileWalker();
    /**
     * Written by the background job and read by getProgress() from other threads, so it is
     * volatile for visibility.
     */
    public volatile float progress = 0f;

    /**
     * Single calls on these lists are atomic, but iterating one needs a lock on the list itself,
     * as findAppCacheBean and the ignore removals take.
     */
    public final List<CleanAppCacheBase> appCacheBeans = Collections.synchronizedList(new ArrayList<CleanAppCacheBase>());
    public final List<CleanResidueBean> residueBeans = Collections.synchronizedList(new ArrayList<CleanResidueBean>());
    public final List<CleanAdBean> adBeans = Collections.synchronizedList(new ArrayList<CleanAdBean>());
    public final List<CleanMemoryBean> memoryBeans = Collections.synchronizedList(new ArrayList<CleanMemoryBean>());
    public final List<CleanFileInfo> tempFiles = Collections.synchronizedList(new ArrayList<CleanFileInfo>());
    public final List<CleanFileInfo> apkFiles = Collections.synchronizedList(new ArrayList<CleanFileInfo>());
    public final List<CleanFileInfo> bigFiles = Collections.synchronizedList(new ArrayList<CleanFileInfo>());
    /**
     * A package with an entry here is never reported as residue, even when PackageManager does not
     * know it.
     */
    public final Map<String, AppItemInfo> appItems = Collections.synchronizedMap(new HashMap<String, AppItemInfo>());

    /**
     * Not touched by clearResults() or release(), so ignores last across scans. scanAndroidData
     * consults three of them.
     */
    public final List<CleanIgnoreBean> ignoreCacheApps = Collections.synchronizedList(new ArrayList<CleanIgnoreBean>());
    public final List<CleanIgnoreBean> ignoreCachePaths = Collections.synchronizedList(new ArrayList<CleanIgnoreBean>());
    public final List<CleanIgnoreBean> ignoreResidues = Collections.synchronizedList(new ArrayList<CleanIgnoreBean>());
    public final List<CleanIgnoreBean> ignoreAds = Collections.synchronizedList(new ArrayList<CleanIgnoreBean>());

    public CacheScanner(Context context) {
        this.context = context.getApplicationContext();
        this.stateManager = ScanStateManager.getInstance();
    }

    public void setListener(ScanListener scanListener) {
        this.listener = scanListener;
    }

    // ---- Task ----

    @Override
    public void start2() {
        // Only one ScanJob at a time; onPostExecute clears running again.
        if (!running) {
            running = true;
            Logger2.i(TAG, "真正开始SD卡扫描");
            new ScanJob().executeOnExecutor(ZAsyncTask.threadPoolExecutor);
        }
    }

    @Override
    public void stop() {
        // The job sees cancelled at its next check and ends with a suspend post, no sizes and no
        // listener call. The walker is told to stop so a long walk ends early.
        cancelled = true;
        fileWalker.setStopped(true);
    }

    @Override
    public void reset() {
        Logger2.d(TAG, "切换任务到: Cache");
        // Unlike stop(), paused makes onPostExecute call listener.onTaskStarted, so the scheduler
        // can give the turn to another task.
        paused = true;
        fileWalker.setStopped(true);
    }

    public void startScan() {
        start2();
    }

    public void stopScan() {
        stop();
    }

    public float getProgress() {
        return progress;
    }

    public FileListUtil.CategoryInfo getStorageInfo() {
        return FileListUtil.getCategoryInfo(context);
    }

    public class ScanJob extends ZAsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            // Clears any stop or pause left from an earlier run before the background work starts,
            // so the new job is not ended at once.
            CacheScanner.this.cancelled = false;
            CacheScanner.this.paused = false;
            progress = 0f;
            stateManager.postScanIng();
        }

        @Override
        public Void doInBackground2(Void... params) {
            // Only the five lists this job fills are cleared; ad and memory results and appItems
            // are kept.
            clearResults();
            List<String> roots = FileListUtil.getStoragePaths(context);
            for (int i = 0; i < roots.size(); i++) {
                // Checked once per root; the two scan methods also check the flags inside.
                if (paused || CacheScanner.this.cancelled) {
                    return null;
                }
                scanAndroidData(roots.get(i));
                // With two roots: 0.25 after the first Android/data, 0.5 after its walk, then 0.75
                // and 1.0. With no roots the loop is skipped and progress jumps to 1.
                progress = (i + 0.5f) / roots.size();
                scanFiles(roots.get(i));
                progress = (i + 1f) / roots.size();
            }
            progress = 1f;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Cleared before the listener runs, so a start2() called from the listener can start a
            // new job.
            running = false;
            // A pause takes precedence over a cancel when both are set.
            if (paused) {
                paused = false;
                stateManager.postScanSuspend();
                if (listener != null) {
                    listener.onTaskStarted(CacheScanner.this);
                }
            } else if (CacheScanner.this.cancelled) {
                CacheScanner.this.cancelled = false;
                stateManager.postScanSuspend();
            } else {
                // Sizes go out first, so they are already updated when the done and finish events
                // are posted.
                postSizes();
                stateManager.postAppCacheScanDone();
                stateManager.postResidueScanDone();
                stateManager.postSdCardScanDone();
                stateManager.postAdScanDone();
                stateManager.postScanFinish();
                if (listener != null) {
                    listener.onTaskDone(CacheScanner.this);
                }
            }
        }
    }

    public final void clearResults() {
        appCacheBeans.clear();
        residueBeans.clear();
        tempFiles.clear();
        apkFiles.clear();
        bigFiles.clear();
    }

    /** Android/data/<package>: cache of an installed package, or residue of an uninstalled one. */
    public final void scanAndroidData(String root) {
        // listFiles() gives null when the folder is missing or unreadable; the root then adds no
        // cache or residue.
        File[] packages = new File(root, "Android/data").listFiles();
        if (packages == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        for (File dir : packages) {
            if (paused || cancelled) {
                return;
            }
            String pkg = dir.getName();
            ApplicationInfo info = null;
            try {
                // Throws NameNotFoundException for a package that is not installed, leaving info
                // null and sending the folder to the residue branch.
                info = pm.getApplicationInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
            if (info != null) {
                File cacheDir = new File(dir, "cache");
                // A missing cache folder measures 0 (not a file, null listing) and so adds
                // nothing.
                long size = sizeOf(cacheDir);
                if (size > 0 && !isIgnoredApp(pkg) && !isIgnoredPath(pkg, cacheDir.getPath())) {
                    CleanSubAppCacheBean sub = new CleanSubAppCacheBean();
                    sub.setPackageName(pkg);
                    sub.setPath(cacheDir.getPath());
                    sub.setSize(size);
                    sub.setChecked(true);
                    // Reusing the bean joins a package's caches from several roots into one group;
                    // its size grows with each sub.
                    CleanAppCacheBean bean = findAppCacheBean(pkg);
                    if (bean == null) {
                        bean = new CleanAppCacheBean();
                        bean.setPackageName(pkg);
                        bean.setTitle(String.valueOf(pm.getApplicationLabel(info)));
                    }
                    addAppCacheBean(bean, sub);
                }
            } else if (!appItems.containsKey(pkg)) {
                long size = sizeOf(dir);
                // Residue is measured over the whole package folder, not just its cache.
                if (size > 0 && !isIgnoredResidue(pkg)) {
                    CleanResidueBean bean = new CleanResidueBean();
                    HashSet<String> names = new HashSet<>();
                    names.add(pkg);
                    bean.setPkgNameSet(names);
                    bean.setPackageName(pkg);
                    bean.setAppName(pkg);
                    bean.addPath(dir.getPath());
                    bean.setSize(size);
                    residueBeans.add(bean);
                }
            }
        }
    }

    /** Temp files, APKs and big files anywhere in the first five levels of the root. */
    public final void scanFiles(String root) {
        // Re-arms the walker, which a stop or reset left stopped. The flags are checked after it,
        // so a stop that came earlier still ends the job here.
        fileWalker.setStopped(false);
        if (paused || cancelled) {
            return;
        }
        fileWalker.setIncludeIgnored(false);
        fileWalker.configure(new FileVisitor() {
            @Override
            public void onFileFound(File file) {
                // Extensions are tested before size, so a 60 MiB .apk is an APK, not a big file.
                // Names are lower-cased, so .APK and .TMP match too.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".apk")) {
                    apkFiles.add(fileInfo(CleanType.APK, file));
                } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
                    tempFiles.add(fileInfo(CleanType.TEMP, file));
                } else if (file.length() >= BIG_FILE_SIZE) {
                    bigFiles.add(fileInfo(CleanType.BIG_FILE, file));
                }
            }

            @Override
            public boolean shouldDescend(File dir) {
                // Every directory entered becomes the progress label. The suffix test matches the
                // path string, e.g. /storage/emulated/0/Android/data.
                stateManager.postScanComplete(ScanCompleteEvent.SDCard, dir.getPath());
                // Android/data was read package by package above.
                return !dir.getPath().endsWith("Android/data");
            }
        }, null);
        fileWalker.walk(root, new File(root));
    }

    public static CleanFileInfo fileInfo(CleanType type, File file) {
        CleanFileInfo info = new CleanFileInfo(type);
        info.setName(file.getName());
        info.setPath(file.getPath());
        info.setSize(file.length());
        return info;
    }

    /**
     * Recursive sum of file lengths. An empty or missing directory gives 0.
     */
    public static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Each category's size goes to both records: the scan's (CacheSizeEvent) and the one its
     * group on the junk screen shows (CacheSizeEventType). A first clean shows and deletes only
     * the cache, temp and ad groups (AnimConfig.isCleanEnabled), so the others start unchosen.
     */
    public final void postSizes() {
        // When AnimConfig.isCleanEnabled() is true, all is false and residue, APK and big-file
        // sizes start with a chosen size of 0.
        boolean all = !AnimConfig.isCleanEnabled();
        postSize(CacheSizeEvent.CacheSize, CacheSizeEventType.CacheSize, appCacheBeans, true);
        postSize(CacheSizeEvent.ResidueFileSize, CacheSizeEventType.ResidueFileSize, residueBeans, all);
        postSize(CacheSizeEvent.TempFileSize, CacheSizeEventType.TempFileSize, tempFiles, true);
        postSize(CacheSizeEvent.APKFileSize, CacheSizeEventType.APKFileSize, apkFiles, all);
        postSize(CacheSizeEvent.BigFileSize, CacheSizeEventType.BigFileSize, bigFiles, all);
        postSize(CacheSizeEvent.AdSize, CacheSizeEventType.AdSize, adBeans, true);
    }

    public final void postSize(CacheSizeEvent event, CacheSizeEventType type, List<? extends CleanGroupBean> results,
                               boolean chosen) {
        // Copying first takes a snapshot under the synchronized list's lock, so the sum runs
        // without holding it.
        long size = totalOf(new ArrayList<CleanGroupBean>(results));
        stateManager.updateCacheSize(event, size);
        // all that was found starts chosen for the clean, in the groups the screen shows
        stateManager.updateCurrentCacheSize(event, chosen ? size : 0);
        stateManager.updateCacheSizeType(type, size);
    }

    /**
     * An empty list totals 0.
     */
    public static long totalOf(List<CleanGroupBean> groups) {
        long total = 0;
        for (CleanGroupBean group : groups) {
            total += group.getSize();
        }
        return total;
    }

    // ---- results ----

    public List<CleanAdBean> getAdBeans() {
        return adBeans;
    }

    /** The temp files found on the SD card. */
    public List<CleanFileInfo> getCacheFileInfos() {
        return tempFiles;
    }

    /** The APK files found on the SD card: installers left after their install. */
    public List<CleanFileInfo> getResidueFileInfos() {
        return apkFiles;
    }

    /**
     * A new list on each call, so changes to it do not reach the scanner's lists.
     */
    public List<CleanFileInfo> getAllFileInfos() {
        List<CleanFileInfo> all = new ArrayList<>(tempFiles);
        all.addAll(apkFiles);
        all.addAll(bigFiles);
        return all;
    }

    public List<CleanAppCacheBase> getAppCacheBases() {
        return appCacheBeans;
    }

    public List<CleanMemoryBean> getMemoryBeans() {
        return memoryBeans;
    }

    public List<CleanResidueBean> getResidueBeans() {
        return residueBeans;
    }

    /**
     * A fresh list of every result, used to walk all groups for selection.
     */
    public final List<CleanGroupBean> allGroups() {
        List<CleanGroupBean> all = new ArrayList<>();
        all.addAll(appCacheBeans);
        all.addAll(residueBeans);
        all.addAll(adBeans);
        all.addAll(memoryBeans);
        all.addAll(getAllFileInfos());
        return all;
    }

    public final CleanAppCacheBean findAppCacheBean(String pkg) {
        // Held for the whole loop, since iterating a synchronized list is not atomic.
        synchronized (appCacheBeans) {
            for (CleanAppCacheBase base : appCacheBeans) {
                if (base instanceof CleanAppCacheBean && pkg.equals(((CleanAppCacheBean) base).getPackageName())) {
                    return (CleanAppCacheBean) base;
                }
            }
        }
        return null;
    }

    public void addAppItem(AppItemInfo appItem) {
        appItems.put(appItem.getPackageName(), appItem);
    }

    public void addAppCacheBean(CleanAppCacheBean bean) {
        // Uses equals, so adding a second sub to an already listed bean does not list it twice.
        if (!appCacheBeans.contains(bean)) {
            appCacheBeans.add(bean);
        }
    }

    public void addAppCacheBean(CleanAppCacheBean bean, CleanSubAppCacheBean sub) {
        bean.addChild(sub);
        // E.g. a bean of 4 MB plus a 2 MB sub becomes 6 MB.
        bean.setSize(bean.getSize() + sub.getSize());
        addAppCacheBean(bean);
    }

    public void addResidueBean(CleanResidueBean bean) {
        residueBeans.add(bean);
    }

    public void addAdBean(CleanAdBean bean) {
        adBeans.add(bean);
    }

    public void addGroups(List<CleanGroupBean> groups) {
        for (CleanGroupBean group : groups) {
            // The group's category picks the list, and any category not matched in listOf, TEMP
            // among them, goes to tempFiles.
            listOf(group).add(group);
        }
    }

    public void removeGroups(List<CleanGroupBean> groups) {
        for (CleanGroupBean group : groups) {
            listOf(group).remove(group);
        }
    }

    @SuppressWarnings("unchecked")
    public final List<CleanGroupBean> listOf(CleanGroupBean group) {
        List<?> list;
        switch (group.getCategory()) {
            case APP_CACHE:
                list = appCacheBeans;
                break;
            case RESIDUE:
                list = residueBeans;
                break;
            case AD:
                list = adBeans;
                break;
            case MEMORY:
                list = memoryBeans;
                break;
            case APK:
                list = apkFiles;
                break;
            case BIG_FILE:
                list = bigFiles;
                break;
            default:
                list = tempFiles;
                break;
        }
        // The cast lets one method return any of the typed lists as a list of groups.
        return (List<CleanGroupBean>) list;
    }

    // ---- selection ----

    /** The given groups become the whole selection. */
    public void setSelectedGroups(List<CleanGroupBean> groups) {
        // Everything is cleared first, so groups not passed in end up unselected.
        for (CleanGroupBean group : allGroups()) {
            group.setSelectState(SelectState.NONE_SELECTED);
        }
        checkGroups(groups);
    }

    public void checkGroups(List<CleanGroupBean> groups) {
        for (CleanGroupBean group : groups) {
            group.setSelectState(SelectState.ALL_SELECTED);
        }
    }

    public void uncheckGroups(List<CleanGroupBean> groups) {
        for (CleanGroupBean group : groups) {
            group.setSelectState(SelectState.NONE_SELECTED);
        }
    }

    public void toggleGroups(List<CleanGroupBean> groups) {
        for (CleanGroupBean group : groups) {
            group.toggleSelectState(group.getSelectState());
        }
    }

    /** Selects the groups together with every entry inside them. */
    public void selectAllGroups(List<CleanGroupBean> groups) {
        for (CleanGroupBean group : groups) {
            group.setAllSelected(true);
            for (CleanItem2 child : group.getChildren()) {
                child.setChecked(true);
            }
        }
    }

    /**
     * Reads every group. If none has a selection the box shows none; if all are fully selected,
     * all; otherwise mixed. With no groups both flags stay true and the result is NONE_SELECTED.
     */
    public SelectState getSelectBoxState() {
        boolean all = true;
        boolean none = true;
        for (CleanGroupBean group : allGroups()) {
            all &= group.isAllSelected();
            none &= group.isNoneSelected();
        }
        if (none) {
            return SelectState.NONE_SELECTED;
        }
        return all ? SelectState.ALL_SELECTED : SelectState.MULT_SELECTED;
    }

    // ---- ignore lists (copies: the ignore screen merges two of them into one list) ----

    public List<CleanIgnoreBean> getIgnoreBeans() {
        // Each getter returns a copy, so the caller may merge or edit it without changing the
        // scanner's lists.
        return new ArrayList<>(ignoreCacheApps);
    }

    public List<CleanIgnoreBean> getIgnoreCacheBeans() {
        return new ArrayList<>(ignoreCachePaths);
    }

    public List<CleanIgnoreBean> getIgnoreResidueBeans() {
        return new ArrayList<>(ignoreResidues);
    }

    public List<CleanIgnoreBean> getIgnoreAdBeans() {
        return new ArrayList<>(ignoreAds);
    }

    public void addIgnoreCacheApp(CleanIgnoreCacheAppBean bean) {
        // The app's cache group leaves the current results at once; later scans skip it through
        // isIgnoredApp.
        ignoreCacheApps.add(bean);
        CleanAppCacheBean found = findAppCacheBean(bean.getPackageName());
        if (found != null) {
            appCacheBeans.remove(found);
        }
    }

    public void addIgnoreCachePath(CleanIgnoreCachePathBean bean) {
        // Existing results are left as they are; the path only takes effect in the next scan, via
        // isIgnoredPath.
        ignoreCachePaths.add(bean);
    }

    public void addIgnoreAd(CleanIgnoreAdBean bean) {
        ignoreAds.add(bean);
        synchronized (adBeans) {
            // Walks backwards so a removal does not shift the entries not yet visited.
            for (int i = adBeans.size() - 1; i >= 0; i--) {
                if (bean.getPath() != null && bean.getPath().equals(adBeans.get(i).getPath())) {
                    adBeans.remove(i);
                }
            }
        }
    }

    public void addIgnoreResidue(CleanIgnoreResidueBean bean) {
        ignoreResidues.add(bean);
        synchronized (residueBeans) {
            for (int i = residueBeans.size() - 1; i >= 0; i--) {
                // A residue goes only if all its package names are ignored. E.g. a residue of {a,
                // b} stays when the ignore holds only {a}.
                if (bean.getPkgNames().containsAll(residueBeans.get(i).getPkgNameSet())) {
                    residueBeans.remove(i);
                }
            }
        }
    }

    public final boolean isIgnoredApp(String pkg) {
        synchronized (ignoreCacheApps) {
            for (CleanIgnoreBean bean : ignoreCacheApps) {
                if (pkg.equals(bean.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isIgnoredPath(String pkg, String path) {
        synchronized (ignoreCachePaths) {
            for (CleanIgnoreBean bean : ignoreCachePaths) {
                if (pkg.equals(bean.getPackageName()) && path.equals(bean.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isIgnoredResidue(String pkg) {
        synchronized (ignoreResidues) {
            for (CleanIgnoreBean bean : ignoreResidues) {
                // addIgnoreResidue is the method here that fills this list, and it adds only
                // CleanIgnoreResidueBean entries.
                if (((CleanIgnoreResidueBean) bean).getPkgNames().contains(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Stops a running scan and drops the results; the ignore lists are kept. */
    public void release() {
        // The stop flag ends a running job, which then posts only a suspend. The ad and memory
        // lists, kept by clearResults(), are cleared here as well.
        stop();
        clearResults();
        adBeans.clear();
        memoryBeans.clear();
        progress = 0f;
    }
}
