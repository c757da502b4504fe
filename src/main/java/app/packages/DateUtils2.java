/*
 * Date formatting and comparison helpers on SimpleDateFormat and Calendar. The three static
 * formatters use fixed US-locale patterns and are shared by all callers, while createDateFormat
 * and formatDateTimeSeconds build a new formatter per call in the default locale. daysSince
 * formats both times as text, splits the text into six numeric fields and rebuilds millisecond
 * values to place the gap in a bucket of 1 to 3.
 */
package app.packages;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.packages.log.Logger2;

/**
 * Date utilities.
 */
public class DateUtils2 {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private static final SimpleDateFormat mmssFormat = new SimpleDateFormat("mm:ss", Locale.US);

    public static String formatTime(long time, SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(new Date(time));
    }

    public static String formatDateMinute(long time) {
        return formatTime(time, dateTimeFormat);
    }

    public static String formatToday() {
        SimpleDateFormat simpleDateFormat = createDateFormat();
        return simpleDateFormat.format(new Date());
    }

    public static String nowDateTimeString() {
        return formatDateTimeSeconds(System.currentTimeMillis());
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    public static String formatDateTimeSeconds(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }

    /**
     * Returns 1 for a positive gap under one day, 2 for a gap between one and two days, 3 for one
     * between two and three days, and 0 for zero or negative gaps, gaps of three days or more, or
     * a parse failure; a start 30 hours ago gives 2.
     */
    public static int daysSince(long startTime) {
        String halfStart = formatDateTimeSeconds(startTime);
        String halfNow = nowDateTimeString();
        try {
            String[] starts = splitDateTime(halfStart);
            String[] ends = splitDateTime(halfNow);
            long diffTime = parseGmtMillis(ends) - parseGmtMillis(starts);
            long day = 24L * 60 * 60 * 1000;
            if (0 < diffTime && diffTime < day) {
                return 1;
            }
            if (day < diffTime && diffTime < day * 2) {
                return 2;
            }
            if (day < diffTime && diffTime < day * 3) {
                return 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fields arrive as year, month, day, hour, minute, second; the 1-based month in the text is
     * shifted to Calendar's 0-based month, and clear() leaves milliseconds at zero.
     */
    private static long parseGmtMillis(String... items) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();

        calendar.set(Integer.valueOf(items[0]), Integer.valueOf(items[1]) - 1, Integer.valueOf(items[2]),
                Integer.valueOf(items[3]), Integer.valueOf(items[4]), Integer.valueOf(items[5]));
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));

        return calendar.getTimeInMillis();

    }

    private static String[] splitDateTime(String dateTimeStr) {
        String[] data = dateTimeStr.split(" ");
        // Yields the six fields of yyyy-MM-dd HH:mm:ss in that order, the order parseGmtMillis
        // reads.
        return ArrayUtils.concat(data[0].split("-"), data[1].split(":"));
    }

    /**
     * Both bounds are inclusive against the 0-23 hour, so 9 to 17 accepts 17:59, and a range such
     * as 22 to 2 never matches.
     */
    public static boolean isHourInRange(int start,int end){
        Calendar calendar = Calendar.getInstance();
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        if(nowHour >= start && nowHour <= end) {
            Logger2.log("timeUtil", "时间满足条件");
            return true;
        }
        Logger2.log("timeUtil", "时间不满足");
        return false;
    }
}
