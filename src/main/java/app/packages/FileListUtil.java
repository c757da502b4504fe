package app.packages;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The storage roots of the device (the primary external storage first, then each secondary volume
 * such as an SD card) and their space. The list is read once and kept until refresh().
 */
public class FileListUtil {

    /**
     * Total and free bytes summed over the storage roots.
     */
    public static class CategoryInfo {
        public long totalBytes;
        public long freeBytes;

        public long getAvailableBytes() {
            return freeBytes;
        }
    }

    public static List<String> storageRoots;

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static synchronized List<String> getStoragePaths(Context context) {
        if (storageRoots == null) {
            Set<String> roots = new LinkedHashSet<>();
            if (isExternalStorageMounted()) {
                roots.add(Environment.getExternalStorageDirectory().getPath());
            }
            // Each volume's app folder is <root>/Android/data/<package>/files.
            File[] appDirs = context.getExternalFilesDirs(null);
            if (appDirs != null) {
                for (File dir : appDirs) {
                    if (dir == null) {
                        continue;
                    }
                    String path = dir.getPath();
                    int cut = path.indexOf("/Android/data/");
                    if (cut > 0) {
                        roots.add(path.substring(0, cut));
                    }
                }
            }
            storageRoots = new ArrayList<>(roots);
        }
        return new ArrayList<>(storageRoots);
    }

    // The same list under the other names the callers use.

    public static List<String> getStorageRoots(Context context) {
        return getStoragePaths(context);
    }

    public static List<String> listPaths(Context context) {
        return getStoragePaths(context);
    }

    public static List<String> getDefaultDirs(Context context) {
        return getStoragePaths(context);
    }

    /**
     * Forgets the roots, so the next call reads them again (after a volume is mounted or removed).
     */
    public static synchronized void refresh(Context context) {
        storageRoots = null;
        getStoragePaths(context);
    }

    public static CategoryInfo getCategoryInfo(Context context) {
        CategoryInfo info = new CategoryInfo();
        for (String root : getStoragePaths(context)) {
            try {
                StatFs stat = new StatFs(root);
                info.totalBytes += stat.getTotalBytes();
                info.freeBytes += stat.getAvailableBytes();
            } catch (IllegalArgumentException e) {
                // the volume went away since the roots were read
            }
        }
        return info;
    }

    /**
     * The wall-clock time of the last boot: storage and memory have been in use since then.
     */
    public static long getSdcardInitialTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static long getRamInitialTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }
}
