/*
 * Three app constants, each with a public mutable done flag that starts false; enum constants are
 * single instances, so a flag set anywhere is seen everywhere.
 */
package app.clean.scan.cache.event.done.model;

/**
 * App
 *
 */
public enum AppType {
    WHATSAPP,
    FACEBOOK,
    TWITTER;

    public boolean mIsDone = false;

    public void setDone(boolean isDone) {
        mIsDone = isDone;
    }

    public boolean isDone() {
        return mIsDone;
    }

    @Override
    public String toString() {
        return super.toString() + " : mIsDone=" + mIsDone + "}";
    }
}
