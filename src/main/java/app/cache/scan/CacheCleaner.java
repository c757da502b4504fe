/*
 * Deletes the files behind cache entries and reports progress over the event bus. deleteEntries
 * resets the static counter, timestamp and FlagState, then passes each non-header entry's file to
 * deletePath, which routes to deleteFile or the recursive deleteDirectory. Only deleteFile counts
 * deletions and posts the shared FlagState, throttled by lastNotifyTime. A final post with the
 * flag enabled marks completion. Because this state is static, overlapping deleteEntries calls
 * would share one count.
 */
package app.cache.scan;

import app.cache.model.CacheEntry;
import app.cache.model.FlagState;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CacheCleaner {
    public static int deletedCount = 0;
    public static long lastNotifyTime = 0;
    public static FlagState progress = new FlagState();

    public static final class Holder {
        public static final CacheCleaner instance = new CacheCleaner();

        public static CacheCleaner getInstance() {
            return instance;
        }
    }

    public static CacheCleaner getInstance() {
        return Holder.getInstance();
    }

    public CacheCleaner() {
    }

    /**
     * Recurses depth-first and stops at the first child that fails. The folder itself is removed
     * only after every child is gone, so true means the whole tree was deleted. A child that is
     * neither a regular file nor an existing directory makes it return false.
     */
    public static boolean deleteDirectory(File dir) {
        String dirPath = dir.getAbsolutePath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        if (dir.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            // listFiles gives null when the folder cannot be read, and that counts as failure.
            if (files == null) {
                return false;
            }
            boolean flag = true;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i]);
                    if (!flag) {
                        break;
                    }
                } else {
                    flag = deleteDirectory(files[i]);
                    if (!flag) {
                        break;
                    }
                }
            }
            if (!flag) {
                return false;
            }
            return dirFile.delete();
        }
        return false;
    }

    public static boolean deletePath(File path) {
        if (!path.exists()) {
            return false;
        }
        if (path.isFile()) {
            return deleteFile(path);
        }
        return deleteDirectory(path);
    }

    public static boolean deleteFile(File path) {
        if (!path.isFile() || !path.exists()) {
            return false;
        }
        boolean deleted = path.delete();
        // Only files raise the count. Removed folders do not.
        if (deleted) {
            deletedCount++;
            // Post progress at most every 100 ms
            if (System.currentTimeMillis() - lastNotifyTime > 100) {
                progress.setCode(deletedCount);
                EventBus.getDefault().post(progress);
                lastNotifyTime = System.currentTimeMillis();
            }
        }
        return deleted;
    }

    public boolean deleteEntries(List<CacheEntry> entries, ObservableEmitter emitter) {
        // Resets the shared progress state so the count starts at 0. With lastNotifyTime at 0, the
        // first deletion always posts, since the elapsed time far exceeds 100 ms.
        deletedCount = 0;
        FlagState flagState = progress;
        flagState.setCode(deletedCount);
        progress.setEnabled(false);
        lastNotifyTime = 0;
        // Null or empty input still posts a finished state with code 0, but returns false.
        if (entries == null || entries.isEmpty()) {
            progress.setEnabled(true);
            EventBus.getDefault().post(progress);
            return false;
        }
        for (CacheEntry item : entries) {
            // Checked before each entry. A disposed emitter ends the run with false and without
            // the final post, so listeners never see the enabled flag.
            if (emitter.isDisposed()) {
                return false;
            }
            // Header rows carry no file and are skipped, as are null items.
            if (!(item == null || item.isHeader())) {
                File path = item.getFile();
                if (path != null && path.exists()) {
                    deletePath(path);
                }
            }
        }
        // The final post carries the exact count even when the throttle suppressed the last
        // updates.
        progress.setCode(deletedCount);
        progress.setEnabled(true);
        EventBus.getDefault().post(progress);
        return true;
    }
}
