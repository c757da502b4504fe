/*
 * Writes info, error and debug messages under one tag, only while debugEnabled is true; it
 * defaults to false.
 */
package screenlock.core;

import android.util.Log;

public class ScreenLockLog {

  private static final String TAG = "ScreenLockSdk";

  public static boolean debugEnabled;

  public static void logInfo(String msg) {
    if (debugEnabled) {
      Log.i(TAG, msg);
    }
  }

  public static void logError(String msg) {
    if (debugEnabled) {
      Log.e(TAG, msg);
    }
  }

  public static void logDebug(String msg) {
    if (debugEnabled) {
      Log.d(TAG, msg);
    }
  }
}
