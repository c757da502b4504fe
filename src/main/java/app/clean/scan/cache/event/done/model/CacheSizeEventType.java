package app.clean.scan.cache.event.done.model;

import app.clean.residue.CleanType;

/**
 * Per-category size record read by the result groups (CleanGroup.getSize), posted (sticky) on the
 * application bus when it changes. Same categories as CacheSizeEvent.
 */
public enum CacheSizeEventType {
    CacheSize,
    ResidueFileSize,
    TempFileSize,
    APKFileSize,
    BigFileSize,
    AdSize,
    MemoryFileSize;

    public long mSize;

    public long mCurrentSize;

    /**
     * The values last let through by shouldPost(); -1 means nothing was posted yet.
     */
    public long mPostedSize = -1;

    public long mPostedCurrentSize = -1;

    public void setSize(long size) {
        mSize = size;
    }

    public long getSize() {
        return mSize;
    }

    /**
     * The category's whole size, as its group shows it.
     */
    public long getTotalSize() {
        return mSize;
    }

    public void setCurrentSize(long currentSize) {
        mCurrentSize = currentSize;
    }

    /**
     * True when size or current size changed since the last post it allowed.
     */
    public boolean shouldPost() {
        if (mPostedSize == mSize && mPostedCurrentSize == mCurrentSize) {
            return false;
        }
        mPostedSize = mSize;
        mPostedCurrentSize = mCurrentSize;
        return true;
    }

    /**
     * The record of a clean category; the system cache is counted with the app caches and big
     * folders with big files.
     */
    public static CacheSizeEventType forType(CleanType type) {
        switch (type) {
            case RESIDUE:
                return ResidueFileSize;
            case TEMP:
                return TempFileSize;
            case APK:
                return APKFileSize;
            case BIG_FILE:
            case BIG_FOLDER:
                return BigFileSize;
            case AD:
                return AdSize;
            case MEMORY:
                return MemoryFileSize;
            case APP_CACHE:
            case SYS_CACHE:
            default:
                return CacheSize;
        }
    }

    /**
     * Forgets what was posted, so the next update of each record is posted even if unchanged.
     */
    public static void reset() {
        for (CacheSizeEventType event : values()) {
            event.mPostedSize = -1;
            event.mPostedCurrentSize = -1;
        }
    }

    /**
     * Clears every record for a new scan.
     */
    public static void resetAll() {
        for (CacheSizeEventType event : values()) {
            event.mSize = 0;
            event.mCurrentSize = 0;
        }
        reset();
    }

    @Override
    public String toString() {
        return super.toString() + " : mSize=" + mSize + ", mCurrentSize=" + mCurrentSize + "}";
    }
}
