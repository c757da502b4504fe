/*
 * Writes debug messages to the Android log under one tag, and only while the static enabled flag
 * is set.
 */
package sdk.core.config;

import android.util.Log;

public class ConfigLogger {

    public static boolean enabled;

    public static void log(Object msg) {
        if (!enabled) {
            return;
        }
        Log.d("ConfigurationSDK", "" + msg);
    }
}
