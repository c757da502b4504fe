/*
 * start sets both stamps from elapsedRealtime. Each log prints the gap since the previous line and
 * since start, then moves the last stamp. stop prints the total.
 */
package app.packages.log;

import android.os.SystemClock;
import android.util.Log;

/**
 * Logs steps of one task with the milliseconds since start() and since the previous line.
 */
public class TimedLogger {

    private final String tag;
    private long startTime;
    private long lastTime;

    public TimedLogger(String tag) {
        this.tag = tag;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        lastTime = startTime;
        Log.d(tag, "start");
    }

    public void log(String msg) {
        long now = SystemClock.elapsedRealtime();
        // For example, lines at 100 and 250 ms after start print "+100ms, 100ms" and then "+150ms,
        // 250ms".
        Log.d(tag, msg + " (+" + (now - lastTime) + "ms, " + (now - startTime) + "ms)");
        lastTime = now;
    }

    public void stop() {
        Log.d(tag, "stop, total " + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }
}
