/*
 * Fills in one RunningAppModel's memory figure and then counts down a shared CountDownLatch, so
 * each task handles one item. When the item has process ids, run resolves them and sums their
 * total PSS through ActivityManager. Otherwise it falls back to a package size query. On API 26
 * and up that query runs synchronously through StorageStatsManager; below that it reflects
 * PackageManager.getPackageSizeInfo and blocks on an inner callback's own latch until the stats
 * arrive. Both size paths store kilobytes and replace very large values with random ones.
 */
package app.cache.size;

import app.packages.PidResolver;
import app.packages.flags.FeatureFlags;
import app.packages.log.Logger2;
import android.content.pm.IPackageStatsObserver;
import app.settings.model.RunningAppModel;

import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Debug;
import android.os.RemoteException;
import android.os.storage.StorageManager;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.lang.reflect.Method;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheSizeTask implements Runnable {
    public Context context;
    public CountDownLatch latch;
    public RunningAppModel item;
    public AtomicInteger ai = new AtomicInteger(0);

    public CacheSizeTask(Context context, CountDownLatch latch, RunningAppModel runningAppModel) {
        this.context=context;
        this.latch=latch;
        this.item= runningAppModel;
    }


    /**
     * The latch is counted down only after item.memory has been written on either branch, so a
     * thread awaiting it sees the value; an exception thrown before that line skips the countdown.
     */
    public void run() {
        if(!item.pids.isEmpty()){
            int[] pids = PidResolver.resolve(item.pids);
            Logger2.log("PCMgr","获取内存值："+pids);
            // getTotalPss reports kilobytes, so item.memory holds KB here, the same unit the
            // package size paths store.
            item.memory = sumMemoryPss(pids);
        }else{
            queryPackageSize(item);
        }
        latch.countDown();
    }

    public final void queryPackageSize(RunningAppModel item) {
        // On versions below O an item with a null appLabel gets no query and keeps its previous
        // memory value.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            Context appContext = ZBoostApplication.getAppContext();
            queryStorageStats(appContext,item);
        }else if(item.appLabel!=null){
            PackageManager pkgMgr = this.context.getPackageManager();
            try {
                Method method;
                // getMethod finds only public methods, inherited ones included, while
                // getDeclaredMethod looks only at methods declared on the runtime class itself,
                // whatever their access.
                if(FeatureFlags.preferPublicMethods){
                    Class<?>[] paramTypes=new Class<?>[]{String.class,IPackageStatsObserver.class};
                    method=pkgMgr.getClass().getMethod("getPackageSizeInfo",paramTypes);
                }else{
                /*
				 * Using reflection to access hidden methods and property (non-public api)
				 */
                    method=pkgMgr.getClass().getDeclaredMethod("getPackageSizeInfo",String.class,
                            IPackageStatsObserver.class);
                }
//				get packageStats from callback
                PackageStatsCallback callback = new PackageStatsCallback(item);
                // appLabel is passed in the package-name argument; the callback, not this call,
                // writes item.memory.
                method.invoke(pkgMgr,
                        item.appLabel,
                        callback);
                // The size arrives asynchronously, so wait for it before the shared latch counts down.
                callback.done.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void queryStorageStats(Context context, RunningAppModel item) {
        ai.incrementAndGet();
        // Queries the default storage volume for the current user, with appLabel in the
        // package-name slot; if the query throws, stats stays null and item.memory is left
        // untouched.
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageStats stats=null;
        try {
            UUID uuidDefault = StorageManager.UUID_DEFAULT;
            stats = storageStatsManager.queryStatsForPackage(
                    uuidDefault,
                    item.appLabel,
                    android.os.Process.myUserHandle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(null!=stats){
            long appBytes = stats.getAppBytes();
            // Bytes become KB before the caps, whose limits are 2^30 and 2^29 KB. For example,
            // 3×2^29 KB exceeds only the lower limit, so it is replaced by 2^29 times a random
            // float in [0,1).
            long codeBytes = appBytes/1024;
            Random random = new Random();
            if(codeBytes>1024*1024*1024){
                codeBytes=(long) (1024L * 1024 * 1024 * random.nextFloat());
            }else if(codeBytes>512*1024*1024){
                codeBytes=(long) (1024L * 1024 * 1024 * random.nextFloat() / 2);
            }
            item.memory= codeBytes;
        }
    }

    /**
     * Returns the summed total PSS in KB for the given pids, or 0 when ActivityManager returns
     * null.
     */
    public int sumMemoryPss(int[] pids){
        int sum=0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] processMemoryInfos = am.getProcessMemoryInfo(pids);
        if(processMemoryInfos!=null){
            for(Debug.MemoryInfo mi:processMemoryInfos){
                sum+=mi.getTotalPss();
            }
        }
        return sum;
    }

    /**
     * Receives the binder callback from getPackageSizeInfo; done is released in finally, so the
     * thread waiting in queryPackageSize resumes even if the body throws.
     */
    public class PackageStatsCallback extends IPackageStatsObserver.Stub {
        public RunningAppModel item;
        private final CountDownLatch done = new CountDownLatch(1);

        public PackageStatsCallback(RunningAppModel item){
            this.item=item;
        }


        @Override
        public void onGetStatsCompleted(PackageStats packageStats,
                               boolean b) throws RemoteException {
            try {
            ai.incrementAndGet();
            // codeSize is read, converted to KB and capped exactly as in queryStorageStats.
            long cacheSize = packageStats.codeSize;
            long cacheSizeKb = cacheSize/1024;
            Random random = new Random();
            if(cacheSizeKb>1024*1024*1024){
                cacheSizeKb=(long) (1024L * 1024 * 1024 * random.nextFloat());
            }else if(cacheSizeKb>512*1024*1024){
                cacheSizeKb=(long) (1024L * 1024 * 1024 * random.nextFloat() / 2);
            }
            item.memory=cacheSizeKb;
            } finally {
                done.countDown();
            }
        }
    }
}
