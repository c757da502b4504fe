/*
 * Measures the gap between successive tick calls on the monotonic elapsedRealtime clock and works
 * out how much of a fixed per-tick budget is left, clamped to between zero and the budget. reset
 * clears the history, so the next tick counts as a first tick.
 */
package app.boost.base.core.util;

import android.os.SystemClock;

public class ElapsedTimer {

    long budget;
    long remaining;
    long elapsed;
    long lastTick;

    public ElapsedTimer(long budget) {
        this.budget = budget;
    }

    public long getRemaining() {
        return remaining;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void tick() {
        final long current = SystemClock.elapsedRealtime();

        // lastTick is zero only before the first tick or after reset, so no gap can be measured
        // yet and remaining becomes 0, meaning the next tick is due at once.
        if (lastTick > 0) {
            elapsed = current - lastTick;
            // Example: budget 16 and 10 ms since the last tick give remaining 6, while 20 ms gives
            // -4, which the next check clamps to 0.
            remaining = budget - elapsed;
        } else {
            remaining = 0;
        }

        if (remaining < 0) {
            remaining = 0;
        }

        if (remaining > budget) {
            remaining = budget;
        }

        // The clock is read again here rather than reusing current, so the next gap starts from
        // the end of this call.
        lastTick = SystemClock.elapsedRealtime();
    }

    public void reset() {
        elapsed = 0;
        lastTick = 0;
        remaining = 0;
    }

    public void setBudget(long budget) {
        this.budget = budget;
    }

}
