/*
 * Gives each package a grace period after it is unlocked. unlock records the current time, and
 * isUnlocked reports whether fewer than duration milliseconds have passed since then. The duration
 * comes from LockConfig at construction and is read again on each LockTimeoutEvent. The class also
 * holds timedOut, paused and dialogVisible flags behind getters and setters, and one shared
 * instance is registered on the event bus.
 */
package app.applock.ui;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.HashMap;
import java.util.Map;

import app.applock.data.LockConfig;
import app.applock.event.LockTimeoutEvent;
import app.packages.log.Logger2;

public class UnlockTimer {

    public static UnlockTimer instance = null;
    public LockConfig config = null;
    public long duration = 0;
    public boolean dialogVisible = false;
    public boolean timedOut = false;
    public boolean paused = false;
    /**
     * Maps a package name to the time of its last unlock in milliseconds. Entries are never
     * removed, and stale ones simply fail the elapsed-time check.
     */
    public Map<String, Long> lastShown = new HashMap<>();

    public static UnlockTimer getInstance() {
        if (instance == null) {
            instance = new UnlockTimer();
        }
        return instance;
    }

    public UnlockTimer() {
        config = LockConfig.getInstance();
        duration = config.getUnlockDuration();
        ZBoostApplication.getEventBus().register(this);
    }

    public boolean isRunning() {
        return paused;
    }

    public void setRunning(boolean p) {
        this.paused = p;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public boolean isShowingGallery() {
        return dialogVisible;
    }

    public void setShowingGallery(boolean v) {
        dialogVisible = v;
    }

    // true while the package was shown less than the unlock duration ago
    public boolean isUnlocked(String packageName) {
        // With duration 60000 and an unlock at time t, the check is true at t+30000 and false at
        // t+60000, because the comparison is strict. A duration of 0 or less always gives false.
        return (duration > 0) && lastShown.containsKey(packageName)
                && (System.currentTimeMillis() - lastShown.get(packageName) < duration);
    }

    public void unlock(String packageName) {
        // Nothing is recorded when duration is 0 or less, so isUnlocked stays false for the
        // package.
        if (duration > 0) {
            Logger2.log("recordShow : " + packageName + ", " + System.currentTimeMillis());
            lastShown.put(packageName, System.currentTimeMillis());
        }
    }

    public void refreshDuration() {
        // A new duration also applies to times already recorded, because isUnlocked compares
        // against the current value.
        duration = config.getUnlockDuration();
    }

    public void onEventMainThread(LockTimeoutEvent event) {
        refreshDuration();
    }

    /**
     * After unregistering, duration is no longer refreshed by LockTimeoutEvent.
     */
    public void release() {
        ZBoostApplication.getEventBus().unregister(this);
    }
}
