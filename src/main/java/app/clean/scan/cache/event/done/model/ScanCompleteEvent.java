package app.clean.scan.cache.event.done.model;

/**
 * Scan progress of the SD card walk and of the system cache scan: the path (or package) being
 * scanned, shown under the clean button.
 */
public enum ScanCompleteEvent {
    SDCard,
    SysCache;

    public String mPath;

    /**
     * The path last let through by shouldPost().
     */
    public String mPostedPath;

    public void setPath(String path) {
        mPath = path;
    }

    public String getLabel() {
        return mPath;
    }

    /**
     * True when there is a path and it differs from the one posted last.
     */
    public boolean shouldPost() {
        if (mPath == null || mPath.equals(mPostedPath)) {
            return false;
        }
        mPostedPath = mPath;
        return true;
    }
}
