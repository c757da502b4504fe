/*
 * Holds process-wide static state: a background HandlerThread started when the class loads, plus
 * an expected package name and an application Context that this class never assigns. The Context
 * stays null until some caller sets the public field.
 */
package screenlock.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class AppContext {

  public static final HandlerThread workerThread = new HandlerThread("Short-Task-Worker-Thread");

  static {
    workerThread.start();
    // getLooper blocks until the thread's looper exists, so start must come first.
    new Handler(workerThread.getLooper());
    new Handler(Looper.getMainLooper());
  }

  public static String expectedPackage;
  public static Context appContext;

  /**
   * Returns false whenever expectedPackage is null; the context argument must be non-null.
   */
  public static boolean isCurrentPackage(Context context) {
    String packageName = context.getPackageName();
    if (packageName.equals(expectedPackage)) {
      return true;
    } else {
      return false;
    }
  }

  public static Context getAppContext() {
    return appContext;
  }


}
