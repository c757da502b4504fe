package app.packages;

import android.util.Log;

/**
 * Switchable log over android.util.Log: the Application turns logEnabled off at start.
 */
public class AppLog {

    public static boolean logEnabled = true;

    public static void log(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
