/*
 * Records when the RAM notification popped. The constructor registers with the app event bus, and
 * each RamPoppedEvent writes the current time under the key NotificationTimes reads.
 */
package app.booster.core.module.notification.frequency;

import app.booster.core.module.eventbus.model.RamPoppedEvent;
import app.launcher.runtime.LauncherModel;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;

public class RamNotificationHandler extends IntervalConfig {
  public LauncherModel ramStore;

  public RamNotificationHandler() {
    new ArrayList<>();
    ramStore = LauncherModel.getInstance();
    ramStore.isInitialized();
    ZBoostApplication.getEventBus().register(this);
  }

  public final void recordRamPopTime() {
    // Overwrites the earlier value, so only the latest pop is kept.
    prefs.putLong("notification_ram_time", System.currentTimeMillis());
  }

  public void onEventMainThread(RamPoppedEvent event) {
    recordRamPopTime();
  }
}
