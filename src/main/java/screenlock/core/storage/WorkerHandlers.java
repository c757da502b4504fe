/*
 * Loading the class starts three named HandlerThreads. It also creates a handler on the main
 * looper, which getMainHandler exposes, so work posted there runs on the UI thread.
 */
package screenlock.core.storage;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class WorkerHandlers {

  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final static String THREAD_NAME = "lock_quick-handler";
  private final static String THREAD_NAME_DB = "lock_db-handler";
  private final static String THREAD_NAME_WHILE = "lock_while-handler";

  // Starts the worker threads; their handlers are not kept
  static {
    // Each thread must be started before getLooper, which blocks until its looper is ready.
    HandlerThread lockThread = new HandlerThread(THREAD_NAME);
    lockThread.start();
    new Handler(lockThread.getLooper());

    HandlerThread lockThreadDB = new HandlerThread(THREAD_NAME_DB);
    lockThreadDB.start();
    new Handler(lockThreadDB.getLooper());

    HandlerThread lockThreadWhile = new HandlerThread(THREAD_NAME_WHILE);
    lockThreadWhile.start();
    new Handler(lockThreadWhile.getLooper());
  }

  public static Handler getMainHandler() {
    return mainHandler;
  }
}
