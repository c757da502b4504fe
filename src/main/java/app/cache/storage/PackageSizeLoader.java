/*
 * Fills in cache, data and code sizes of AppItemInfo entries and reports each to a SizeCallback,
 * then signals onFinished after the last one. On Android O and later it queries
 * StorageStatsManager synchronously. Earlier versions call the PackageManager size method through
 * reflection and get the result later in a StatsObserver. A shared atomic counter of completed
 * packages, compared with the batch size passed to each request, decides when to call onFinished.
 */
package app.cache.storage;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.RemoteException;
import android.os.storage.StorageManager;

import app.clean.residue.AppItemInfo;
import app.packages.flags.FeatureFlags;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import android.content.pm.IPackageStatsObserver;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

public class PackageSizeLoader {

    private Context context;

    private SizeCallback callback;

    /**
     * Counts packages completed in the current batch and is reset to zero by load and loadAll;
     * atomic because the observer callbacks also increment it.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);

    public interface SizeCallback {

        /**
         * Called once per package, even when its sizes could not be read and keep their earlier
         * values.
         */
        void onSizeLoaded(AppItemInfo info);

        void onFinished();

    }

    public PackageSizeLoader() {
        context = ZBoostApplication.getAppContext();
    }

    public PackageSizeLoader(SizeCallback callback) {
        this();
        this.callback = callback;
    }

    public void load(AppItemInfo info) {
        pendingCount.set(0);
        // A batch of one, so onFinished follows the first completion.
        loadSequenced(info, 1);
    }


    public void loadAll(Collection<AppItemInfo> all) {
        pendingCount.set(0);
        for (AppItemInfo info : all) {
            // Every entry gets the collection size as its position, so e.g. with 3 apps onFinished
            // fires when the counter reaches 3, whatever order the results arrive in.
            loadSequenced(info, all.size());
        }
    }


    private void loadSequenced(final AppItemInfo info, final int position) {
        // StorageStatsManager exists only from API 26, so older devices use the reflective path
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            queryStorageStats(ZBoostApplication.getAppContext(), info, position);
        } else {
            // Returns without counting or calling back.
            if (info.getPackageName() == null) return;

            PackageManager pm = context.getPackageManager();
            try {
                Method m;
                // getMethod finds public methods, including inherited ones, while
                // getDeclaredMethod looks only at the runtime class of the PackageManager itself.
                if (FeatureFlags.preferPublicMethods) {
                    m = pm.getClass().getMethod("getPackageSizeInfo",
                            String.class, IPackageStatsObserver.class);
                } else {
                    m = pm.getClass().getDeclaredMethod("getPackageSizeInfo",
                            String.class, IPackageStatsObserver.class);
                }
                // Returns before the sizes are known; the observer updates info and the counter
                // when the result arrives.
                m.invoke(pm, info.getPackageName(), new StatsObserver(info, position));
            } catch (Exception e) {
                e.printStackTrace();
                // A failed lookup or invoke still counts as done and reports info with its sizes
                // unchanged, so the batch can still reach its total.
                int count = pendingCount.incrementAndGet();
                if (callback != null) {
                    callback.onSizeLoaded(info);
                    if (count == position) {
                        callback.onFinished();
                    }
                }
            }
        }
    }

    void queryStorageStats(Context context, AppItemInfo info, int index) {
        // Counted before the query because the query blocks; by the time the callback check runs,
        // the count already includes this package.
        pendingCount.incrementAndGet();
        StorageStatsManager statsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageStats stats = null;
        try {
            // Queries the default storage volume for the current user only.
            stats = statsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT,
                    info.getPackageName(), android.os.Process.myUserHandle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure stats stays null, and info keeps its earlier sizes but is still reported.
        if (stats != null) {
            info.setAppCacheSize(stats.getCacheBytes());
            info.setAppDataSize(stats.getDataBytes());
            info.setAppCodeSize(stats.getAppBytes());
        }
        if (callback != null) {
            callback.onSizeLoaded(info);
            // The get and compare happen after the callback, unlike the other paths, which use the
            // value returned by the increment.
            if (pendingCount.get() == index) {
                callback.onFinished();
            }
        }
    }

    /**
     * Binder stub that receives the asynchronous size result for one package and its batch
     * position.
     */
    private class StatsObserver extends IPackageStatsObserver.Stub {

        private AppItemInfo info;

        private int position;

        StatsObserver(final AppItemInfo info, int position) {
            this.info = info;
            this.position = position;
        }

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            // Incremented before the sizes are stored, so the count reflects this result even if
            // the callback is slow.
            int count = pendingCount.incrementAndGet();
            info.setAppCacheSize(pStats.cacheSize
                    + (FeatureFlags.preferPublicMethods ? pStats.externalCacheSize : 0));
            info.setAppDataSize(pStats.dataSize);
            info.setAppCodeSize(pStats.codeSize);
            if (callback != null) {
                callback.onSizeLoaded(info);
                if (count == position) {
                    callback.onFinished();
                }
            }
        }
    }

}
