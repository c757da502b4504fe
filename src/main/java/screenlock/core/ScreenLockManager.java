/*
 * Process-wide singleton, built through double-checked locking on lock with a volatile instance,
 * that turns the lock screen on or off. It forwards the change to ScreenLockController and
 * persists it in the default preferences.
 */
package screenlock.core;

import android.content.Context;
import app.lock.keyguard.ScreenLockController;
import screenlock.core.storage.SharedPrefs;

public class ScreenLockManager {

  public static final Object lock = new Object();

  public static volatile ScreenLockManager instance = null;

  public Context context;

  public ScreenLockManager() {
    // Captures the Context once, at first getInstance; if AppContext has none yet, it stays null.
    context = AppContext.getAppContext();
  }

  public static ScreenLockManager getInstance() {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new ScreenLockManager();
        }
      }
    }
    return instance;
  }

  public void setLockSwitch(boolean lockSwitch) {
    if (lockSwitch) {
      ScreenLockController.getInstance().handleEvent(0, 1);
    } else {
      ScreenLockController.getInstance().onEvent(1);
    }
    // The key written here is the one LockScreenState reads, though it only counts there once the
    // user-change flag is set.
    if (AppContext.isCurrentPackage(context)) {
      SharedPrefs.openDefault().putBoolean3("key_switch_lock_screen", lockSwitch);
    }
  }
}
