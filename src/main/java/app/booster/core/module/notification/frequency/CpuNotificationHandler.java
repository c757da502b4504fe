/*
 * Decides when the CPU notification may pop and records when it did. A static cpuEnabled flag is
 * set at construction from task-manager settings and refreshed by ReadyCheck and RunningCheck
 * events. shouldPopCpuNotification needs three things: that flag, a cool-down elapsed since the
 * stored pop time, and a float window that is not suppressed. When the notification is posted, the
 * CPU report gets a detected time and the pop time is stored.
 */
package app.booster.core.module.notification.frequency;

import app.boost.eventbus.model.CacheRecord;
import app.boost.eventbus.model.ReadyCheck;
import app.boost.eventbus.model.RunningCheck;
import app.cpu.monitor.FloatWindowSettings;
import app.cpu.model.ProblemReport;
import app.launcher.runtime.LauncherModel;
import app.control.state.PreferenceStore;
import app.control.state.ToggleSettings;
import app.packages.log.Logger2;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class CpuNotificationHandler extends IntervalConfig {
  public ProblemReport popTimeStore;
  public ToggleSettings cpuSettings;
  /**
   * Static, so the static check and every instance share whatever value the most recent
   * constructor or event wrote.
   */
  public static boolean cpuEnabled;

  public static boolean shouldPopCpuNotification() {
    if (cpuEnabled) {
      PreferenceStore prefs = LauncherModel.getInstance().getNetworkMonitor();
      long last = prefs.getLong("key_cpu_notification_popped_time", -1);
      long INTERVAL_DEFAULT_HOUR = 24l;
      long DEFAULT_INTERVAL_MILLIS = INTERVAL_DEFAULT_HOUR * 3600000L;
      // The remote interval in hours wins when it can be read. A result of -1 means no usable
      // remote value, so 24 hours, or 86,400,000 ms, applies instead.
      long intervalMillis = getIntervalMillis("key_notification_cpu_interval");
      if (intervalMillis == -1) {
        intervalMillis = DEFAULT_INTERVAL_MILLIS;
      }
      // A stored -1 means never popped and always passes. Otherwise, with a 24-hour interval, a
      // last pop 25 hours ago passes and one 23 hours ago does not.
      boolean spaceGood = last == -1 || System.currentTimeMillis() - last > intervalMillis;
      boolean okToPop = !FloatWindowSettings.getInstance().isSuppressed();
      if (spaceGood && okToPop) {
        return true;
      }
    }
    return false;
  }

  public final void recordCpuPopTime() {
    if (!cpuEnabled) {
      return;
    }

    PreferenceStore prefs = LauncherModel.getInstance().getNetworkMonitor();
    prefs.putLong("key_cpu_notification_popped_time", System.currentTimeMillis());
  }

  /**
   * The CPU notification was posted: the report behind it takes the detected time (the cool-down
   * counts from it), saved before the pop time. recordCpuPopTime skips its write while
   * cpuEnabled is false.
   */
  public void onEventMainThread(CacheRecord event) {
    Logger2.i("CpuBill", "NotificationCpuPoppedEvent");
    popTimeStore = FloatWindowSettings.getInstance().getCpuSettings();
    popTimeStore.setDetectedTime(System.currentTimeMillis());
    FloatWindowSettings.getInstance().save(popTimeStore);
    recordCpuPopTime();
  }

  public void onEventMainThread(ReadyCheck event) {
    // Each event recomputes the flag from its own live value plus one stored setting; the two
    // events use different stored settings.
    cpuEnabled = event.isReady() || cpuSettings.isFloatViewEnabled();
  }

  public void onEventMainThread(RunningCheck event) {
    cpuEnabled = cpuSettings.isCelsius() || event.isRunning();
  }

  public CpuNotificationHandler() {
    ZBoostApplication.getAppContext();
    // Registering lets the event bus deliver all three event types to this object.
    ZBoostApplication.getEventBus().register(this);
    cpuSettings = LauncherModel.getInstance().getTaskManager();
    cpuEnabled = cpuSettings.isCelsius() || cpuSettings.isFloatViewEnabled();
  }
}
