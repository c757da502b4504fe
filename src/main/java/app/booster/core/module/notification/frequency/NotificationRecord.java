/*
 * Extends IntervalConfig with setters for a time and a count.
 */
package app.booster.core.module.notification.frequency;

public class NotificationRecord extends IntervalConfig {
  public void setTime(long lastTime) {
  }

  public void setCount(int count) {
  }
}
