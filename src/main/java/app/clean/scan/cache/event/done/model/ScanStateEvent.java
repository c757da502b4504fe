/*
 * An event pairing a package name with a size in public mutable fields, which the getters and
 * toString also expose.
 */
package app.clean.scan.cache.event.done.model;

/**
 * 缓存扫描回调事件
 *
 */
public class ScanStateEvent {
    public String packageName;
    public long size;

    /**
     * Nothing is checked, so a null name or a negative size is stored as given.
     */
    public ScanStateEvent(String packageName, long size) {
        this.packageName = packageName;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "CleanSingleAppCacheScanDoneEvent [PackageName=" + packageName
                + ", Size=" + size + "]";
    }
}
