/*
 * Three cleaning categories, each with a shared mutable done flag; isActive and isFinished both
 * just return that flag.
 */
package app.clean.scan.cache.event.done.model;

public enum CleanCategory {
    RESIDUE,
    APP_CACHE,
    AD;

    public boolean mIsDone = false;

    public static boolean isAllDone() {
        boolean isAllDone = true;
        for (CleanCategory category : values()) {
            // The &= goes on through every constant rather than stopping at the first false one,
            // so the result is true only when all three flags are set.
            isAllDone &= category.isDone();
        }
        return isAllDone;
    }

    public void setDone(boolean isDone) {
        mIsDone = isDone;
    }

    public boolean isDone() {
        return mIsDone;
    }

    public boolean isActive() {
        return isDone();
    }

    public boolean isFinished() {
        return isDone();
    }

    public boolean isResidue() {
        return equals(CleanCategory.RESIDUE);
    }
}
