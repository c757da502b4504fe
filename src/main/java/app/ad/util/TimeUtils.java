/*
 * Formats second counts as hh:mm:ss strings and timestamps as date strings in the default locale
 * and time zone.
 */
package app.ad.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Utilities for formatting durations and timestamps. */
public class TimeUtils {

    /**
     * Formats a specified duration expressed in seconds in the form of hh:mm:ss.
     *
     * @param durationSec the duration to convert
     */
    public static String formatDuration(int durationSec) {
        if (durationSec <= 0) {
            return "00:00:00";
        }
        int totalMin = durationSec / 60;
        // Under one hour the hour field stays 00. For example, 125 gives 2 minutes and 5 seconds,
        // shown as 00:02:05.
        if (totalMin < 60) {
            int sec = durationSec % 60;
            return "00:" + twoDigits(totalMin) + ":" + twoDigits(sec);
        }

        int totalHr = totalMin / 60;
        // 360000 seconds (100 hours) or more are clamped to 99:59:59. Below that, for example,
        // 3725 gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
        if (totalHr > 99) {
            return "99:59:59";
        } else {
            int min = totalMin % 60;
            int sec = durationSec - (totalHr * 3600) - (min * 60);
            return twoDigits(totalHr) + ":" + twoDigits(min) + ":" + twoDigits(sec);
        }
    }

    public static String twoDigits(int num) {
        // Only 0 to 9 get a leading zero; negative numbers and numbers of two or more digits are
        // returned as they are.
        return (num >= 0 && num < 10) ? ("0" + num) : ("" + num);
    }

    public static String formatTime(long ts, String pattern) {
        // An invalid pattern makes SimpleDateFormat throw, and this placeholder is returned
        // instead.
        String time = "IllegalTime";
        try {
            time = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ts));
        } catch (Exception ignore) {
        }
        return time;
    }

    public static String formatTime(long ts) {
        return formatTime(ts, "yyyy-MM-dd HH:mm:ss");
    }

}
