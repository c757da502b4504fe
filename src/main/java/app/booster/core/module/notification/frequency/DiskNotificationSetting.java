/*
 * Adds nothing to IntervalConfig; inherits its preference store and interval lookup.
 */
package app.booster.core.module.notification.frequency;

public class DiskNotificationSetting extends IntervalConfig {
}
