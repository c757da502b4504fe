package app.cleaner.main.core.debug.log;

import android.util.Log;

/**
 * Debug trace of the boost flow, over android.util.Log.
 */
public class PrivateLog {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
