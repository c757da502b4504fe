/*
 * Holds an in-memory map of installed packages and measures their cache sizes, and it offers
 * static helpers that clear app caches. initInstance builds the singleton, and its constructor
 * loads the package list in the background. When loading ends, the map is filled, the instance
 * registers with the event bus, and labels are added before cache sizes are measured. The event
 * handlers then keep the map in step with later package events, and they reload the launcher
 * whitelist each time.
 */
package app.cache.storage;

import app.boost.eventbus.model.LabelHolder;
import app.boost.eventbus.model.NameHolder;
import app.boost.eventbus.model.ScanProgressEvent;
import app.boost.eventbus.model.ScanStopEvent;
import app.boost.eventbus.model.TextHolder;
import app.boost.eventbus.model.ValueHolder;
import app.boost.base.core.storage.request.PackageName;
import app.boost.base.core.storage.request.RequestHolder;
import app.boost.base.core.storage.request.SizeRequest;
import app.boost.base.core.storage.request.SizeStats;
import app.boost.base.core.storage.request.SizeTask;
import app.clean.cache.scan.event.ScanStateManager;
import app.clean.scan.cache.event.done.model.ScanCompleteEvent;
import app.clean.residue.AppItemInfo;
import app.clean.residue.CleanType;
import app.packages.AppUtils2;
import app.packages.FileListUtil;
import app.packages.file.FileUtils;
import app.util.async.ZAsyncTask;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.support.v4.util.ArrayMap;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppCacheManager {

    /**
     * Null until initInstance runs; getInstance returns it unchanged.
     */
    public static AppCacheManager instance;
    /**
     * Keyed by package name; filled on the load result callback and changed by event handlers
     * while scans iterate its values.
     */
    public Map<String, AppItemInfo> packages = new ConcurrentHashMap<String, AppItemInfo>();
    /**
     * Total set when a scan finishes; it counts only apps whose cache is larger than 1 MiB.
     */
    public long cacheSize = 0;
    /**
     * Launcher package names, guarded by synchronizing on the list itself; getWhitelist hands out
     * copies.
     */
    public List<String> whitelist = new ArrayList<String>();

    /**
     * True from the start of scanCaches until its onFinished callback runs.
     */
    public volatile boolean scanning = false;

    public static AppCacheManager getInstance() {
        return instance;
    }

    @SuppressWarnings("deprecation")
    public static long getTotalStorageBytes() {
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        // The block size is stored in a long before the multiplication, so the product is computed
        // in long arithmetic.
        long blockSize = statFs.getBlockSize();
        long total = statFs.getBlockCount();
        return blockSize * total;
    }

    public static void freeStorage(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Class<?>[] freeStorageTypes = new Class<?>[2];
            freeStorageTypes[0] = long.class;
            freeStorageTypes[1] = android.content.pm.IPackageDataObserver.class;
            // Looked up by reflection on the runtime PackageManager class; a missing method or a
            // denied call is caught and only printed.
            Method freeStorageAndNotifyMethod = pm.getClass().getMethod("freeStorageAndNotify", freeStorageTypes);
            // Asks to free one byte less than the total size of the data partition; the observer
            // ignores the result.
            freeStorageAndNotifyMethod.invoke(pm, new Object[]{getTotalStorageBytes() - 1, new IPackageDataObserver.Stub() {

                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                }
            }});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete external cache
     */
    public static void clearExternalCacheDirs(Context context) {
        if (!FileListUtil.isExternalStorageMounted()) {
            return;
        }

        FileFilter filter = new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                // Matches entries named "cache" in any letter case.
                return pathname.getName().toLowerCase().equals("cache");
            }
        };

        File cacheDir = context.getExternalCacheDir();
        File dataDir = null;
        try {
            // Two levels up from this app's external cache directory
            // (Android/data/<package>/cache) is Android/data; a null cache directory throws here
            // and falls back to the path below.
            dataDir = cacheDir.getParentFile().getParentFile();
        } catch (Exception e) {
            e.printStackTrace();
            // 做一个保底
            dataDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Android"
                    + File.separator + "data");
        }

        // listFiles gives null when the directory is missing or cannot be read.
        File[] files = dataDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only the direct "cache" child of each package directory is deleted.
            File[] cacheDirs = file.listFiles(filter);
            if (cacheDirs == null) {
                continue;
            }

            for (File dir : cacheDirs) {
                FileUtils.deleteFile(dir.getPath());
            }
        }
    }

    public static void clearAllCaches(final Context context) {
        final Context appContext = context.getApplicationContext();
        // From Android M on, external cache directories are deleted on a new thread; older
        // versions call freeStorage on the caller's thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // 清除外部缓存
                    clearExternalCacheDirs(appContext);
                }
            }).start();
        } else {
            // 清除所有应用的缓存
            freeStorage(appContext);
        }
    }

    public static void initInstance(Context context) {
        instance = new AppCacheManager(context);
    }

    public Context context;

    public AppCacheManager(Context context) {
        // Keeps the application context, so no Activity is held by the singleton.
        this.context = context.getApplicationContext();

        loadPackagesAsync();
    }

    /**
     * Set by applyPackageStates; until then getPackageNames and getPackageLabel ask the system
     * directly.
     */
    public volatile boolean loaded;

    public final void loadPackagesAsync() {
        new ZAsyncTask<Void, Void, Map<String, AppItemInfo>>() {

            @Override
            public ArrayMap<String, AppItemInfo> doInBackground2(Void... params) {
                reloadWhitelist();
                return scanPackages();
            }

            @Override
            public void onPostExecute(Map<String, AppItemInfo> result) {
                // Replaces the whole map; the event bus registration comes after, so the handlers
                // (NameHolder returns when the map is empty) never act on an unloaded map.
                packages.clear();
                packages.putAll(result);

                // 读取完成之后，注册事件监听
                ZBoostApplication.getEventBus().register(AppCacheManager.getInstance());

                // 开始扫描缓存
                startScanTask();
            }
        }.executeOnExecutor(ZAsyncTask.threadPoolExecutor);
    }

    public final void startScanTask() {
        new ZAsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground2(Void... params) {
                // Labels are set and ScanStopEvent is posted before any cache size is measured.
                applyPackageStates();
                scanCaches();

                return null;
            }
        }.executeOnExecutor(ZAsyncTask.threadPoolExecutor);
    }

    public final ArrayMap<String, AppItemInfo> scanPackages() {
        ArrayMap<String, AppItemInfo> packages = new ArrayMap<String, AppItemInfo>();

        List<PackageInfo> pkgInfoList = AppUtils2.getInstalledPackages(context);
        // A null or empty list gives an empty map, so the load clears packages.
        if (pkgInfoList == null || pkgInfoList.size() < 1) {
            return packages;
        }

        // 初始化包信息
        for (PackageInfo pkg : pkgInfoList) {
            AppItemInfo pkgApp = createPackage(pkg);
            if (pkgApp != null) {
                packages.put(pkgApp.getPackageName(), pkgApp);
            }
        }

        return packages;
    }

    public final AppItemInfo createPackage(PackageInfo info) {
        // Returns null for missing info or a missing name; callers skip or ignore such packages.
        if (info == null || info.packageName == null) {
            return null;
        }

        AppItemInfo app = new AppItemInfo();
        app.setPackageName(info.packageName.trim());
        boolean isSysApp = AppUtils2.isSystemApp(info.applicationInfo);
        // applicationInfo is used without a null check.
        app.setEnable(info.applicationInfo.enabled);
        app.setVersionName(info.versionName);
        app.setVersionCode(info.versionCode);
        app.setFirstInstallTime(info.firstInstallTime);
        app.setLastUpdateTime(info.lastUpdateTime);
        app.setSysApp(isSysApp);
        return app;
    }

    public final void applyPackageStates() {
        for (AppItemInfo info : packages.values()) {
            info.setAppName(AppUtils2.getAppLabelByPackage(context, info.getPackageName()));
        }

        loaded = true;
        ZBoostApplication.getEventBus().post(new ScanStopEvent());
    }

    public void scanCaches() {
        scanning = true;
        PackageSizeLoader.SizeCallback callback = new PackageSizeLoader.SizeCallback() {

            @Override
            public void onSizeLoaded(AppItemInfo pkg) {
                // This app's own package is left out of per-package reports and out of the total.
                if(pkg.getPackageName().equals("com.alnolix.magictest.clean"))
                    return;
                ScanStateManager.getInstance().postScanState(pkg.getPackageName(), pkg.getAppCacheSize());
                ScanStateManager.getInstance().postScanComplete(ScanCompleteEvent.SysCache, pkg.getPackageName());
            }

            @Override
            public void onFinished() {
                long totalSize = 0;
                for (AppItemInfo app : packages.values()) {
                    if(app.getPackageName().equals("com.alnolix.magictest.clean"))
                        continue;
                    long size = app.getAppCacheSize();
                    // Only caches over 1048576 bytes count; for example 500 KB and 3 MB give a
                    // total of 3 MB.
                    if (size > 1024 * 1024)
                        totalSize += size;
                }
                // These posts come before scanning and cacheSize change; only ScanProgressEvent is
                // posted after the new values are stored.
                ScanStateManager.getInstance().postCacheSize(totalSize);
                ScanStateManager.getInstance().postSysCacheScanDone();
                scanning = false;
                cacheSize = totalSize;
                ZBoostApplication.getEventBus().post(
                        new ScanProgressEvent());
            }
        };
        PackageSizeLoader loader = new PackageSizeLoader(callback);
        // Walks the live values of the map, so packages added or removed by handlers during the
        // scan may or may not be included.
        loader.loadAll(packages.values());
    }

    public synchronized boolean isScanning() {
        return scanning;
    }

    /**
     * 返回包名列表
     * <p/>
     * 加载完成之前从系统中取得包名列表，否则直接从已加载的列表中取得
     */
    public List<String> getPackageNames() {
        // 加载完成之前
        if (!loaded)
            return AppUtils2.getInstalledPackageNames(context);

        // Returns a copy of the keys, so callers cannot change the map.
        List<String> pkgs = new ArrayList<String>();
        pkgs.addAll(packages.keySet());
        return pkgs;
    }

    public ArrayList<AppItemInfo> getAllPackages() {
        ArrayList<AppItemInfo> result = new ArrayList<AppItemInfo>();
        result.addAll(packages.values());

        return result;
    }

    /**
     * 返回可清理的应用列表
     */
    public ArrayList<AppItemInfo> getCleanablePackages() {
        ArrayList<AppItemInfo> result = new ArrayList<AppItemInfo>();
        // Leaves out system apps and this app's own package.
        for (AppItemInfo app : packages.values()) {
            // 理应不能为空
            if (app == null) {
                continue;
            }
            if(app.isSysApp())
                continue;
            
            if("com.alnolix.magictest.clean".equals(app.getPackageName()))
                continue;

            result.add(app);
        }

        return result;
    }

    public List<String> getWhitelist() {
        List<String> result = new ArrayList<String>();

        synchronized (whitelist) {
            result.addAll(whitelist);
        }

        return result;
    }

    public final void reloadWhitelist() {
        synchronized (whitelist) {
            whitelist.clear();
            // Each reload replaces the list with the current launcher packages and then posts
            // SizeStats.
            whitelist.addAll(AppUtils2.getLauncherPackageNames(context));
        }
        ZBoostApplication.postEvent(new SizeStats());
    }

    /**
     * Package removed: ignored before the first load fills the map; otherwise the entry is
     * dropped, and PackageName is posted after the whitelist reload.
     */
    public void onEventBackgroundThread(NameHolder event) {
        String packageName = event.getName();
        // 如果初始化都没有完成
        if (packages.isEmpty()) {
            return;
        }

        // 1、如果包存在，则删除
        packages.remove(packageName);
        // 重新加载白名单
        reloadWhitelist();
        ZBoostApplication.getEventBus().post(new PackageName(packageName));
    }

    public void onEventBackgroundThread(ValueHolder event) {
        String packageName = event.getValue();
        // Rebuilds the entry from the system; if the system no longer returns the package, it
        // stays removed.
        packages.remove(packageName);
        AppItemInfo app = findPackage(packageName);
        if (app == null) {
            return;
        }

        packages.put(packageName, app);

        app.setAppName(AppUtils2.getAppLabelByPackage(context, app.getPackageName()));

        // The size loads asynchronously, and SizeTask is posted once it is known, possibly after
        // the whitelist reload below.
        loadPackageSize(app, new PackageSizeLoader.SizeCallback() {

            @Override
            public void onSizeLoaded(AppItemInfo app) {
                ZBoostApplication.getEventBus().post(new SizeTask(app));

            }

            @Override
            public void onFinished() {
            }
        });

        reloadWhitelist();
    }

    public void onEventBackgroundThread(TextHolder event) {
        String packageName = event.getText();
        AppItemInfo app = findPackage(packageName);
        if (app == null) {
            return;
        }

        // Unlike the ValueHolder handler, it does not remove the entry first; put simply replaces
        // any existing entry.
        packages.put(packageName, app);

        app.setAppName(AppUtils2.getAppLabelByPackage(context, app.getPackageName()));

        loadPackageSize(app, new PackageSizeLoader.SizeCallback() {

            @Override
            public void onSizeLoaded(AppItemInfo app) {
                ZBoostApplication.getEventBus().post(new RequestHolder(app));
            }

            @Override
            public void onFinished() {
            }
        });

        reloadWhitelist();
    }

    /**
     * Updates only the enabled flag of a package already in the map; unknown packages, or packages
     * the system no longer returns, are ignored.
     */
    public void onEventMainThread(LabelHolder event) {
        String packageName = event.getTitle();
        AppItemInfo app = packages.get(packageName);
        if (app == null) {
            return;
        }
        PackageInfo info = AppUtils2.getPackageInfo2(context, packageName);
        if (info == null) {
            return;
        }

        app.setEnable(info.applicationInfo.enabled);

        reloadWhitelist();

        ZBoostApplication.getEventBus().post(new SizeRequest(app));
    }

    public void loadPackageSize(AppItemInfo app, PackageSizeLoader.SizeCallback callback) {
        new PackageSizeLoader(callback).load(app);
    }

    /**
     * Builds a fresh entry from the system, not from the map; it has no app name or sizes yet.
     */
    public final AppItemInfo findPackage(String packageName) {
        PackageInfo info = AppUtils2.getPackageInfo2(context, packageName);

        return createPackage(info);
    }

    public AppItemInfo getPackage(String packageName) {
        return packages.get(packageName);
    }

    public boolean containsPackage(String packageName) {
        return packages.containsKey(packageName);
    }

    /**
     * Stays 0 until the first scan finishes.
     */
    synchronized public long getCacheSize() {
        return cacheSize;
    }

    public String getPackageLabel(String packageName) {
        if (!loaded) {
            return AppUtils2.getAppLabelByPackage(context, packageName);
        }
        
        AppItemInfo info = packages.get(packageName);
        if (info != null) {
            return info.getAppName();
        }

        // After loading, an unknown package gives an empty label rather than null.
        return "";
    }
}
