/*
 * Extends IntervalConfig with a single count setter.
 */
package app.booster.core.module.notification.frequency;

public class NotificationSetting extends IntervalConfig {
  public void setCount(int count) {
  }
}
