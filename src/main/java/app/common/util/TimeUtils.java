/*
 * Date helpers: a 20-hour window check against the stored server time, same-day and
 * calendar-day-difference checks in the default time zone, and a duration formatter.
 */
package app.common.util;

import app.lottery2.UserDataProvider;

import java.util.Calendar;
import java.util.Date;

/**
 * 和日期时间相关的工具函数
 */
public final class TimeUtils {
    /**
     * 72,000,000 ms, which fits in an int.
     */
    private static final int MILLIS_PER_DAY20 = 3600 * 1000 * 20;
    private static final int HOUR = 3600;

    public static final TimeUtils INSTANCE = new TimeUtils();

    public static final boolean isWithin20Hours() {

        final long time = UserDataProvider.INSTANCE.getServerTime();

        final long curTime = System.currentTimeMillis();

        // The absolute difference lets the device clock be either ahead of or behind the server
        // time.
        return Math.abs(curTime - time) <= MILLIS_PER_DAY20;
    }

    public static final boolean isSameDay(long time1, long time2) {

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(new Date(time1));
        c2.setTime(new Date(time2));

        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH.
        return c1.get(1) == c2.get(1) && c1.get(2) == c2.get(2) && c1.get(5) == c2.get(5);
    }

    public final int daysBetween(long time1, long time2) {
        // -1 flags reversed arguments; otherwise the result counts calendar days crossed, not
        // 24-hour spans.
        if (time2 < time1) {
            return -1;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date(time1));
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date(time2));
        // 获取年的差值
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2)
        {
            int timeDistance = 0;
            // Each whole year from year1 up to year2 adds its length. Example: from the last day
            // of a 365-day year to the first day of the next, the sum is 365 + (1 - 365) = 1.
            for (int i = year1; i < year2; i++) {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // 闰年
                {
                    timeDistance += 366;
                } else // 不是闰年
                {
                    timeDistance += 365;
                }
            }

            return timeDistance + (day2 - day1);
        } else {
            int dis = day2 - day1;
            String time = "判断day2 - day1 : " + dis;
            System.out.println(time);
            return dis;
        }
    }

    public final String formatDuration(long second) {
        long day = second / 24 / HOUR;
        long hour = (second / HOUR) % 24;
        // Example: 90061 s gives day 1, hour 25 % 24 = 1, minute 61 / 60 = 1 and sec 1, so the day
        // branch prints each part padded to two digits.
        long minute = (second - day * HOUR * 24 - hour * 60 * 60) / 60;
        long sec = second - day * HOUR * 24 - hour * 60 * 60 - minute * 60;
        if (day > 0) {
            return TwoDigitFormatterKt.format(day) + "天，" + TwoDigitFormatterKt.format(hour) + "小时，" + TwoDigitFormatterKt.format(minute) + "分，" + TwoDigitFormatterKt.format(sec) + "秒";
        } else if (hour > 0) {
            // 3725 s gives 01:02:05 with the seconds suffix; under an hour only minutes and
            // seconds appear, so 65 s gives 01:05.
            return TwoDigitFormatterKt.format(hour) + ":" + TwoDigitFormatterKt.format(minute) +":" + TwoDigitFormatterKt.format(sec) + "秒";

        } else {
            return TwoDigitFormatterKt.format(minute) + ":" + TwoDigitFormatterKt.format(sec);

        }
    }
}
