/*
 * Mutable holder for one package's launch name, foreground count and latest launch time, read and
 * written through plain getters and setters with no validation. toString lays out all three fields
 * on one line.
 */
package app.renlalin.model;

/**
 * One row per package; renlaLinTime holds epoch milliseconds as set by the tracker.
 */
public class LaunchRecord {
    public String packageName;
    public long renlaLinTime;
    /**
     * Defaults to 0; the tracker adds one per foreground event.
     */
    public int activityOnTopCount;

    /**
     * Any long is accepted; nothing here checks that it is a time.
     */
    public void setRenlaLinTime(long RenlaLinTime) {
        this.renlaLinTime = RenlaLinTime;
    }
    public long getRenlaLinTime() {
        return this.renlaLinTime;
    }

    public void setPackageName(String PackageName) {
        this.packageName = PackageName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setActivityOnTopCount(int activityOnTopCount) {
        this.activityOnTopCount = activityOnTopCount;
    }

    public int getActivityOnTopCount() {
        return this.activityOnTopCount;
    }

    @Override
    public String toString() {
        // Used for log output, e.g. "{PackageName: p, ActivityOnTopCount: 3, RenlaLinTime:
        // 1700000000000}".
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        buffer.append("PackageName: ").append(this.packageName).append(", ");
        buffer.append("ActivityOnTopCount: ").append(this.activityOnTopCount).append(", ");
        buffer.append("RenlaLinTime: ").append(this.renlaLinTime);
        buffer.append("}");
        return buffer.toString();
    }

}
