/*
 * A single-constant enum whose done flag is held by that one shared instance, so every user sees
 * the same value.
 */
package app.clean.scan.cache.event.done.model;

/**
 * 缓存扫描事件
 *
 */
public enum DeepCacheScanEvent {
    DeepCacheScanDoneEvent;

    public boolean mIsDone = false;

    public void setDone(boolean isDone) {
        mIsDone = isDone;
    }

    @Override
    public String toString() {
        return super.toString() + " : mIsDone=" + mIsDone + "}";
    }
}
