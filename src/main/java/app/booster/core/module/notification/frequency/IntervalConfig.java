/*
 * Base for the notification frequency types. Each instance takes the launcher model's preference
 * store, and the static getIntervalMillis turns a remote hour value into milliseconds.
 */
package app.booster.core.module.notification.frequency;

import app.remote.model.RemoteConfigManager;
import app.remote.model.RemoteSettingBean;
import app.launcher.runtime.LauncherModel;
import app.control.state.PreferenceStore;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public abstract class IntervalConfig implements Comparable<IntervalConfig> {

  /**
   * Set before any constructor body runs, so LauncherModel must already exist when a subclass is
   * created.
   */
  public PreferenceStore prefs = LauncherModel.getInstance().getNetworkMonitor();

  public IntervalConfig() {
    ZBoostApplication.getAppContext();
  }

  // key对应的远程配置间隔(小时)换算为毫秒，无法获取时返回-1
  public static long getIntervalMillis(String key) {
    RemoteConfigManager rc = RemoteConfigManager.getInstance(ZBoostApplication.getAppContext());
    long interval = -1;
    try {
      RemoteSettingBean item = rc.findConfigByPrefix("freq_control");
      RemoteSettingBean setting = NotificationKeys.parseSetting(item.getValue(), key);
      // Example: a remote value of "6" gives 6 × 3,600,000 = 21,600,000 ms. A missing config,
      // unparsable JSON or number, or an inactive item leaves the result at -1.
      if (item.isActive()) {
        interval = Integer.parseInt(setting.getValue()) * 3600000L;
      }
    } catch (Exception e) {
      // donothing
    }
    return interval;
  }

  @Override
  public int compareTo(IntervalConfig item) {
    return 0;
  }
}
