/*
 * Abstract contract for a source of CacheRecord entries built on ObservableToggle. Subclasses
 * supply listing with a cached flag, clearing, adding paths, marking and removing records, and
 * reacting to an app launch by package name.
 */
package app.clean.task;

import app.clean.model2.CacheRecord;
import app.control.state.ObservableToggle;

import java.util.List;

public abstract class ScanSource extends ObservableToggle {

    public abstract List<CacheRecord> getRecords(boolean cached);

    public abstract void clear();

    public abstract void addPath(String path);

    public abstract void markForCleanup(CacheRecord item);

    public abstract void removeRecord(CacheRecord item);

    public abstract void onAppLaunched(String packageName);

}
