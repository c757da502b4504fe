/*
 * A ScanSource that holds nothing: every hook and mutator does nothing and every records query
 * returns a new empty list, so it fits wherever a ScanSource is expected without changing any
 * state.
 */
package app.clean.task;

import app.clean.model2.CacheRecord;

import java.util.ArrayList;
import java.util.List;

public class EmptyScanSource extends ScanSource {

    @Override
    public void onEnabled() {
    }

    @Override
    public void applyState() {
    }

    @Override
    public void restoreState() {
    }

    /**
     * Returns a new list on each call, so a caller that adds to it does not affect later results;
     * getRecords ignores its cached flag.
     */
    public List<CacheRecord> emptyItems() {
        return new ArrayList<CacheRecord>();
    }

    @Override
    public List<CacheRecord> getRecords(boolean cached) {
        return emptyItems();
    }

    @Override
    public void clear() {
    }

    @Override
    public void addPath(String path) {
    }

    @Override
    public void markForCleanup(CacheRecord item) {
    }

    @Override
    public void removeRecord(CacheRecord item) {
    }

    @Override
    public void onAppLaunched(String packageName) {
    }

}
