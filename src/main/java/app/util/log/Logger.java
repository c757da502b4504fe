/*
 * Thin static wrappers over Log.d; String.valueOf turns a null message into the text "null".
 */
package app.util.log;

import android.util.Log;

/**
 * Small static logger over android.util.Log.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
