package lib.stats.core.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device memory the live statistics report: total RAM in bytes, or 0 when it cannot be read.
 */
public final class AppCacheItem {

    public static long getCacheInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem;
    }
}
