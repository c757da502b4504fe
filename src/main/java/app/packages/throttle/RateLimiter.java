package app.packages.throttle;

import android.os.SystemClock;

/**
 * Lets a call through at most once per interval.
 */
public class RateLimiter {

    public final long intervalMillis;
    public long lastAllowed = -1;

    public RateLimiter(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * True on the first call and then once the interval has passed since the last true.
     */
    public synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastAllowed < 0 || now - lastAllowed >= intervalMillis) {
            lastAllowed = now;
            return true;
        }
        return false;
    }
}
