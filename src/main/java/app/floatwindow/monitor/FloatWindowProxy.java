package app.floatwindow.monitor;

import app.packages.log.Logger2;

/**
 * The debug frame-rate monitor: once init() has run (debug builds only), the FrameCounters of the
 * animation views report their frames per second here, and the last value is logged.
 */
public class FloatWindowProxy {

    public static volatile boolean enabled = false;
    public static volatile int lastFps = -1;

    public static void init() {
        enabled = true;
    }

    public static void report(String source, int fps) {
        if (!enabled) {
            return;
        }
        lastFps = fps;
        Logger2.log("FloatWindowProxy", source + " fps: " + fps);
    }
}
