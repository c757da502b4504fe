/*
 * Base for the scan tasks. Each subclass supplies a file-name filter and a type code, and call()
 * walks the root folders, keeps matching files, sorts them newest first and groups them by
 * relative day. While walking, it posts the shared result object over the event bus, throttled by
 * a static timestamp that every scan task shares. A cancellation flag on the task manager is
 * checked per folder and between the later stages, and any stop ends with state 2 and total size
 * 0. Entries build up in instance fields, so two concurrent call() runs on one instance would
 * share them.
 */
package app.cache.scan;

import android.text.format.DateUtils;
import android.util.Log;

import app.task.TaskManager;
import app.cache.model.CacheEntry;
import app.cache.model.ScanResult2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public abstract class CacheScanTask implements Callable<ScanResult2> {
    /**
     * Static, so a post by any task holds back posts from all others for the next 150 ms.
     */
    public static volatile long lastNotifyTime;
    public List<CacheEntry> entries = new ArrayList();
    public List<String> rootPaths;
    public final ScanResult2 result;
    /**
     * Bytes of every accepted file, including files that vanish before grouping.
     */
    public long totalSize;

    public abstract boolean accept(String name);

    public abstract int getType();

    /**
     * getType() runs here, before subclass fields are set, so implementations must not depend on
     * them. Every shown subclass returns a constant.
     */
    public CacheScanTask(List<String> rootPaths) {
        this.rootPaths = rootPaths;
        ScanResult2 scanResult = new ScanResult2();
        this.result = scanResult;
        scanResult.setType(getType());
    }

    public final void scanDirectory(String dirPath) {
        // Cancellation is checked only on entering each folder, so a large flat folder is finished
        // before the next check.
        if (!TaskManager.getInstance().isCancelled()) {
            File file = new File(dirPath);
            File[] files = file.listFiles();
            // listFiles gives null for a missing or unreadable path, which is skipped, so absent
            // roots add nothing.
            if (files != null) {
                int i = 0;
                while (i < files.length) {
                    // accept sees only the file name, not the full path.
                    if (files[i].isDirectory()) {
                        scanDirectory(files[i].getAbsolutePath());
                    } else if (accept(files[i].getName())) {
                        CacheEntry entry = new CacheEntry(files[i], files[i].lastModified(), files[i].length());
                        this.entries.add(entry);
                        this.totalSize += entry.getSize();
                        // Post progress at most every 150 ms
                        if (System.currentTimeMillis() - lastNotifyTime > 150) {
                            Log.d("TAG", "150");
                            this.result.setTotalSize(this.totalSize);
                            this.result.setLabel(files[i].getAbsolutePath());
                            EventBus.getDefault().post(this.result);
                            lastNotifyTime = System.currentTimeMillis();
                        }
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public ScanResult2 call() throws Exception {
        this.entries.clear();
        List<String> list = this.rootPaths;
        // Null or empty roots finish at once with state 2, leaving the default empty entry list in
        // the result.
        if (list == null || list.isEmpty()) {
            this.result.setTotalSize(0L);
            this.result.setState(2);
            return this.result;
        }
        this.result.setState(1);
        for (String path : this.rootPaths) {
            scanDirectory(path);
        }
        // Newest first
        Collections.sort(this.entries, (e1, e2) -> {
            if (e1 == null || e2 == null) {
                return -1;
            }
            // Only the sign of the difference is used. For times 2000 and 1000 the difference is
            // 1000 > 0, so the first entry sorts earlier.
            long value = e1.getLastModified() - e2.getLastModified();
            if (value > 0) {
                return -1;
            }
            if (value == 0) {
                return 0;
            }
            return 1;
        });
        // One clock reading serves every key, so the day boundaries are the same for all files.
        long currentTimeMillis = System.currentTimeMillis();
        LinkedHashMap<String, List<CacheEntry>> groups = new LinkedHashMap<>();
        for (CacheEntry item : this.entries) {
            if (TaskManager.getInstance().isCancelled()) {
                this.result.setTotalSize(0L);
                this.result.setState(2);
                return this.result;
            }
            File file = item.getFile();
            // Files deleted since the walk are dropped here, but their size remains in totalSize.
            if (file.exists()) {
                // Type 7 results come with every entry preselected.
                if (getType() == 7) {
                    item.setSelected(true);
                }
                // The key is the relative-time text for the file's modification time at a one-day
                // (86400000 ms) minimum resolution. The LinkedHashMap keeps keys in first-seen
                // order, which after the sort puts the newest group first.
                String key = DateUtils.getRelativeTimeSpanString(file.lastModified(), currentTimeMillis, 86400000, 32).toString();
                List<CacheEntry> group = groups.get(key);
                if (group == null) {
                    List<CacheEntry> newGroup = new ArrayList<>();
                    newGroup.add(item);
                    groups.put(key, newGroup);
                } else {
                    group.add(item);
                }
            }
        }
        List<CacheEntry> grouped = new ArrayList<>();
        for (String dateName : groups.keySet()) {
            if (TaskManager.getInstance().isCancelled()) {
                this.result.setTotalSize(0L);
                this.result.setState(2);
                return this.result;
            }
            // Each group is preceded by a header entry with a null file. For a key K holding 3
            // files, the header and all 3 entries get the label "K (3)".
            CacheEntry head = new CacheEntry((File) null);
            List<CacheEntry> groupEntries = groups.get(dateName);
            head.setLabel(dateName + " (" + groupEntries.size() + ")");
            head.setHeader(true);
            grouped.add(head);
            for (CacheEntry subIt : groupEntries) {
                subIt.setLabel(dateName + " (" + groupEntries.size() + ")");
            }
            grouped.addAll(groupEntries);
        }
        this.result.setTotalSize(this.totalSize);
        this.result.setEntries(grouped);
        if (getType() == 7) {
            this.result.setProgress(1);
        } else {
            this.result.setProgress(0);
        }
        this.result.setState(2);
        // A cancellation during the last steps still zeroes the size, even though the entries are
        // already set.
        if (TaskManager.getInstance().isCancelled()) {
            this.result.setTotalSize(0L);
            this.result.setState(2);
            return this.result;
        }
        return this.result;
    }
}
