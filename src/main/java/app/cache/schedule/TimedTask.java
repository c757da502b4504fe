/*
 * A repeating RTC task whose last run time is stored under cacheKey through the launcher model's
 * network monitor, so scheduling resumes the current period instead of restarting it. schedule
 * works out the first trigger from the remaining time and registers with TaskScheduler.
 * markExecuted stores the current time for the next calculation.
 */
package app.cache.schedule;

import android.app.AlarmManager;

import app.launcher.runtime.LauncherModel;

/**
 * 基于RTC的定时任务
 */

public abstract class TimedTask implements Task {
    public final long period;
    public final String cacheKey;

    public TimedTask(long period, String key) {
        this.period = period;
        this.cacheKey = key;
    }

    /**
     * Example: a period of 3,600,000 with the last run 1,000,000 ms ago gives 2,600,000; a stored
     * 0 makes the difference huge, so the result clamps to 0.
     */
    public final long getRemainingMillis() {
        long lastTaskTime = LauncherModel.getInstance().getNetworkMonitor().getLong(cacheKey, 0L);
        long remTime = period - (System.currentTimeMillis() - lastTaskTime);
        if (remTime < 0) {
            remTime = 0;
        }
        return remTime;
    }

    /**
     * Requires TaskScheduler.init to have run, because getInstance returns the static instance.
     */
    public final void schedule() {
        long start = System.currentTimeMillis() + getRemainingMillis();
        TaskScheduler.getInstance().schedule(this, AlarmManager.RTC, start, period);
    }

    public final void markExecuted() {
        long now = System.currentTimeMillis();
        LauncherModel.getInstance().getNetworkMonitor().putLong(cacheKey, now);
    }
}
