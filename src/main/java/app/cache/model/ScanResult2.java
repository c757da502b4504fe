/*
 * Collects the outcome of one scan task: the task's type code, the bytes found, a label naming the
 * latest file seen, the grouped entry list, an error slot and two int markers. CacheScanTask
 * changes one instance throughout its run and posts it over the event bus again and again, so
 * listeners see the same object change over time.
 */
package app.cache.model;

import java.util.ArrayList;
import java.util.List;

public class ScanResult2 {
    public int type;
    public long totalSize;
    /**
     * Starts at 1. A scan sets 1 while walking folders and 2 when it finishes, is cancelled or has
     * no roots.
     */
    public int state = 1;
    public String label;
    public List<CacheEntry> entries = new ArrayList<>();
    public Exception error;
    /**
     * On completion a scan sets 1 for type 7 tasks and 0 for all others.
     */
    public int progress = 0;

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState() {
        return this.state;
    }

    public Exception getError() {
        return this.error;
    }

    public int getProgress() {
        return this.progress;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public int getType() {
        return this.type;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public String getLabel() {
        return this.label;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public List<CacheEntry> getEntries() {
        return this.entries;
    }

    public ScanResult2() {
    }

    public ScanResult2(int type) {
        this.type = type;
    }

    /**
     * Replaces the list reference, so the default empty list is dropped.
     */
    public void setEntries(List<CacheEntry> files) {
        this.entries = files;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
