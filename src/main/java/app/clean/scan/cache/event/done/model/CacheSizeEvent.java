package app.clean.scan.cache.event.done.model;

import app.clean.residue.CleanType;

/**
 * Junk size of one category, posted (sticky) on the application bus whenever it changes. Each
 * constant is one shared record: size is what the scan found, currentSize the part of it the
 * clean screen currently counts (chosen for deletion, or left over after a delete).
 */
public enum CacheSizeEvent {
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

    public void setCurrentSize(long currentSize) {
        mCurrentSize = currentSize;
    }

    /**
     * True when size or current size changed since the last post it allowed, so an unchanged
     * record is not posted twice.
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
     * Sum of the scanned sizes of all categories; the running-memory category counts only when
     * withMemory is set.
     */
    public static long getJunkSize(boolean withMemory) {
        long total = 0;
        for (CacheSizeEvent event : values()) {
            if (event == MemoryFileSize && !withMemory) {
                continue;
            }
            total += event.getSize();
        }
        return total;
    }

    /**
     * Same as getJunkSize(withMemory).
     */
    public static long of(boolean withMemory) {
        return getJunkSize(withMemory);
    }

    /**
     * All junk found so far, memory included.
     */
    public static long getCacheSize() {
        return getJunkSize(true);
    }

    /**
     * Sum of the current sizes of all categories: what the clean screen counts for deletion.
     */
    public static long getDeleteSize() {
        long total = 0;
        for (CacheSizeEvent event : values()) {
            total += event.mCurrentSize;
        }
        return total;
    }

    /**
     * The record of a clean category. The system cache is counted with the app caches and big
     * folders with big files.
     */
    public static CacheSizeEvent create(CleanType type) {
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
        for (CacheSizeEvent event : values()) {
            event.mPostedSize = -1;
            event.mPostedCurrentSize = -1;
        }
    }

    /**
     * Clears every record for a new scan.
     */
    public static void resetAll() {
        for (CacheSizeEvent event : values()) {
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
