/*
 * Six scan and delete states, each holding a mutable last-time value shared wherever that constant
 * is used.
 */
package app.clean.scan.cache.event.done.model;

/**
 * 事件类型
 *
 */
public enum ScanEventType {
    SCAN_ING,
    SCAN_FINISH,
    SCAN_SUSPEND,
    DELETE_ING,
    DELETE_SUSPEND,
    DELETE_FINISH,
    ;

    /**
     * Stays 0 until setLastTime is called; the unit is whatever callers pass in.
     */
    public long mLastTime;

    public void setLastTime(long lastTime) {
        mLastTime = lastTime;
    }

    public long getLastTime() {
        return mLastTime;
    }
}
