/*
 * Holds one app's usage statistics: package name, launch count, last launch time and total use
 * time. UsageStatsStore fills it from database rows, and AppUsageTracker updates the time fields
 * during polling.
 */
package app.usage.model;

public class UsageRecord {

    //package name
    private String packageName;
    //launch count of application
    private int launchCount;
    //last launch time, in millisecond
    private long lastLaunchTime;
    //total use time
    private int totalUseTime;

    /**
     * Leaves all counts at zero and the package name null until set.
     */
    public UsageRecord() {

    }

    public UsageRecord(String packageName, int launchCount, long lastLaunchTime, int totalUseTime) {
        this.packageName = packageName;
        this.launchCount = launchCount;
        this.lastLaunchTime = lastLaunchTime;
        this.totalUseTime = totalUseTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public long getLastLaunchTime() {
        return lastLaunchTime;
    }

    public void setLastLaunchTime(long lastLaunchTime) {
        this.lastLaunchTime = lastLaunchTime;
    }

    public int getTotalUseTime() {
        return totalUseTime;
    }

    public void setTotalUseTime(int totalUseTime) {
        this.totalUseTime = totalUseTime;
    }

    /**
     * Takes a flag but stores nothing.
     */
    public void setSelected(boolean b) {
    }
}
