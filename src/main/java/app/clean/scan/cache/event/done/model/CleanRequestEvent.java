/*
 * An event holding one public done flag, false by default, set through setDone and printed by
 * toString.
 */
package app.clean.scan.cache.event.done.model;

public class CleanRequestEvent {

    public boolean mIsDone = false;

    public void setDone(boolean isDone) {
        mIsDone = isDone;
    }

    @Override
    public String toString() {
        return "CleanJunkScanDoneEvent{" +
                "mIsDone=" + mIsDone +
                '}';
    }
}
