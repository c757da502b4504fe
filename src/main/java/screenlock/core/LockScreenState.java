/*
 * Lazily created singleton that decides whether the lock screen is enabled.
 */
package screenlock.core;

import app.ad.config2.AdConfig;
import com.eltetix.commerce.utils.ConfigService;
import screenlock.core.storage.SharedPrefs;

public class LockScreenState {

  public static LockScreenState instance = null;

  public static LockScreenState getInstance() {

    if (instance == null) {
      instance = new LockScreenState();
    }
    return instance;
  }

  /**
   * The stored switch (default true) counts only once the user-change flag is true; otherwise
   * AdConfig.isSupportUsActive(false) decides, whatever the switch holds.
   */
  public boolean isLockEnabled() {
    boolean isOn = SharedPrefs.openDefault().getBoolean("key_switch_lock_screen", true);

    if (SharedPrefs.openDefault().getBoolean("key_switch_lock_screen_user_change", false)) {
      return isOn;
    } else {
      AdConfig adConfig = ConfigService.provide(AdConfig.class);
      return adConfig.isSupportUsActive(false);
    }
  }
}
