package app.floatwindow.monitor;

import android.os.SystemClock;

/**
 * Counts the frames an animation view draws (tick() once per frame) and reports the rate to
 * FloatWindowProxy once a second, while the monitor is on.
 */
public class FrameCounter {

    public static final long INTERVAL_MILLIS = 1000L;

    public long windowStart = -1L;
    public int frames = 0;

    public void tick() {
        if (!FloatWindowProxy.enabled) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (windowStart < 0L) {
            windowStart = now;
        }
        frames++;
        long elapsed = now - windowStart;
        if (elapsed >= INTERVAL_MILLIS) {
            FloatWindowProxy.report(toString(), (int) (frames * 1000L / elapsed));
            frames = 0;
            windowStart = now;
        }
    }
}
