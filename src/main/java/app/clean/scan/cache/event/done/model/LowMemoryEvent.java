package app.clean.scan.cache.event.done.model;

import app.clean.residue.CleanType;

/**
 * "Scan part done" events of the junk scan, posted on the application bus by ScanStateManager.
 * AppMemoryScanDoneEvent comes last: ScanStateManager fires it once all the others are done, which
 * ends the whole scan.
 */
public enum LowMemoryEvent {
    ResidueScanDoneEvent,
    SDCardScanDoneEvent,
    SysCacheScanDoneEvent,
    AdScanDoneEvent,
    AppCacheScanDoneEvent,
    AppMemoryScanDoneEvent;

    /**
     * Each constant is one shared instance, so this flag is process-wide.
     */
    public boolean mIsDone = false;

    public void setFired(boolean isDone) {
        mIsDone = isDone;
    }

    public boolean isDone() {
        return mIsDone;
    }

    /**
     * True once the closing event has fired, i.e. the whole scan is over.
     */
    public static boolean isLowMemory() {
        return AppMemoryScanDoneEvent.isDone();
    }

    /**
     * True when every part of the scan has fired.
     */
    public static boolean isScanFinished() {
        boolean allDone = true;
        for (LowMemoryEvent event : values()) {
            allDone &= event.isDone();
        }
        return allDone;
    }

    /**
     * Same as isScanFinished().
     */
    public static boolean isScanDone() {
        return isScanFinished();
    }

    /**
     * Whether the part of the scan that finds this category's files has finished.
     */
    public static boolean hasItems(CleanType type) {
        switch (type) {
            case RESIDUE:
                return ResidueScanDoneEvent.isDone();
            case SYS_CACHE:
                return SysCacheScanDoneEvent.isDone();
            case AD:
                return AdScanDoneEvent.isDone();
            case APP_CACHE:
                return AppCacheScanDoneEvent.isDone();
            case MEMORY:
                return AppMemoryScanDoneEvent.isDone();
            case TEMP:
            case APK:
            case BIG_FILE:
            case BIG_FOLDER:
            default:
                return SDCardScanDoneEvent.isDone();
        }
    }

    /**
     * Clears every flag for a new scan.
     */
    public static void reset() {
        for (LowMemoryEvent event : values()) {
            event.setFired(false);
        }
    }

    @Override
    public String toString() {
        return super.toString() + " : mIsDone=" + mIsDone + "}";
    }
}
