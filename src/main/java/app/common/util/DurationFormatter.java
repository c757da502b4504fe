/*
 * Turns a millisecond count into an HH:MM:SS string, peeling off whole hours, then minutes, then
 * seconds from the remainder and zero-padding each to two digits.
 */
package app.common.util;

import android.app.AlarmManager;

public final class DurationFormatter {

    public static final DurationFormatter INSTANCE = new DurationFormatter();

    public static final String formatDuration(final long milliseconds) {
        StringBuilder strBuilder = new StringBuilder();
        // Hours are not capped, so 100 hours prints three digits; negative input leaves every
        // field at 00.
        long hour = milliseconds / AlarmManager.INTERVAL_HOUR;
        if (hour > 0) {
            if (hour < 10) {
                strBuilder.append("0");
            }
            strBuilder.append(hour);
        } else {
            strBuilder.append("00");
        }

        strBuilder.append(":");
        // Example: 3,725,000 ms gives hour 1, remainder 125,000, minute 2, remainder 5,000, second
        // 5, so the result is 01:02:05.
        long hoursRemainingMills = milliseconds % AlarmManager.INTERVAL_HOUR;

        long minute = hoursRemainingMills / 60000;
        if (minute > 0) {
            if (minute < 10) {
                strBuilder.append("0");
            }
            strBuilder.append(minute);
        } else {
            strBuilder.append("00");
        }

        strBuilder.append(":");
        hoursRemainingMills = hoursRemainingMills % 60000;
        long second = hoursRemainingMills / 1000;
        if (second > 0) {
            if (second < 10) {
                strBuilder.append("0");
            }
            strBuilder.append(second);
        } else {
            strBuilder.append("00");
        }
        return strBuilder.toString();
    }

}
