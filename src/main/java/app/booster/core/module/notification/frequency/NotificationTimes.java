/*
 * Reads the stored pop times of the RAM, sdcard and CPU notifications and reports the most recent
 * one.
 */
package app.booster.core.module.notification.frequency;

import app.control.state.PreferenceStore;

public class NotificationTimes {
  public static long getSdcardPoppedTime(PreferenceStore store) {
    return store.getLong("notification_sdcard_time", 0);
  }

  public static long getCpuPoppedTime(PreferenceStore store) {
    return store.getLong("key_cpu_notification_popped_time", 0);
  }

  public static long maxOf(long... values) {
    // Starting at 0 means no arguments, or only negative ones, give 0. Unwritten keys also read as
    // 0, so a result of 0 means none has popped.
    long maxVal = 0;
    for (int i = 0; i < values.length; i++) {
      maxVal = Math.max(maxVal, values[i]);
    }
    return maxVal;
  }

  public static long getLatestPoppedTime(PreferenceStore store) {
    return maxOf(
        getRamPoppedTime(store), getSdcardPoppedTime(store), getCpuPoppedTime(store));
  }

  public static long getRamPoppedTime(PreferenceStore store) {
    return store.getLong("notification_ram_time", 0);
  }
}
