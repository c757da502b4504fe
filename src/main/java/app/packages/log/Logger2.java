/*
 * Every method hands its message to android.util.Log at one fixed level. The longer names
 * (verbose, logInfo, logEvent, logTiming and the rest) map onto v, d, i, w and e, and the
 * one-argument forms log under the tag "Logger2". These calls ignore the flags.
 */
package app.packages.log;

import android.util.Log;

/**
 * The app's static logger over android.util.Log. The flags are off in this build: code guarded by
 * them (costly messages, the debug log files, the log upload) does not run. Unguarded calls print.
 */
public class Logger2 {

    public static final boolean DEBUG = false;
    /**
     * All four flags equal DEBUG, so they switch together. FileLogger checks enabled, so with
     * DEBUG false every FileLogger.write returns at once.
     */
    public static final boolean enabled = DEBUG;
    public static final boolean debug = DEBUG;
    public static final boolean debugEnabled = DEBUG;

    private static final String TAG = "Logger2";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        // Log.e appends the throwable's stack trace after the message.
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String msg) {
        e(TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        w(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        // Events are logged at info level, like logInfo.
        i(tag, msg);
    }

    /**
     * Start-up timing lines ("cost_log_*"), e.g. milliseconds since Application.onCreate.
     */
    public static void logTiming(String tag, String msg) {
        d(tag, msg);
    }
}
