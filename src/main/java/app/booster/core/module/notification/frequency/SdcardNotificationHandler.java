/*
 * Registers with the app event bus and, on every MemoryRecord event, stores the current time under
 * the sdcard key that NotificationTimes reads.
 */
package app.booster.core.module.notification.frequency;

import app.boost.eventbus.model.MemoryRecord;
import app.packages.FileListUtil;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class SdcardNotificationHandler extends IntervalConfig {

  /**
   * Both initial times are read once, during construction, before the constructor body registers.
   */
  public long initialTime = FileListUtil.getSdcardInitialTime();
  public long initialRamTime = FileListUtil.getRamInitialTime();

  public final void recordSdcardPopTime() {
    prefs.putLong("notification_sdcard_time", System.currentTimeMillis());
  }

  public SdcardNotificationHandler() {
    ZBoostApplication.getEventBus().register(this);
  }

  public void onEventMainThread(MemoryRecord event) {
    recordSdcardPopTime();
  }
}
