/*
 * Formats a millisecond duration as day, hour, minute and second parts, each followed by its unit
 * and two spaces.
 */
package app.battery2;

public class TimeFormatter {

    public static String formatDuration(long milliSeconds) {
        StringBuffer sb = new StringBuffer();
        long day = 0L;
        //计算差多少天
        if (milliSeconds > 24 * 60 * 60 * 1000L) {
            day = milliSeconds / (24 * 60 * 60 * 1000L);
            sb.append(day);
            sb.append(" d  ");
        }
        //计算差多少小时
        milliSeconds = milliSeconds - (day * 24 * 60 * 60 * 1000L);
        long hour = 0L;
        if (milliSeconds > 60 * 60 * 1000L) {
            hour = milliSeconds / (60 * 60 * 1000L);
            sb.append(hour);
            sb.append(" h  ");
        }
        //计算差多少分钟
        milliSeconds = milliSeconds - (hour * 60 * 60 * 1000L);
        long min = 0L;
        if (milliSeconds > 60 * 1000L) {
            min = milliSeconds / (60 * 1000L);
            sb.append(min);
            sb.append(" m  ");
        }
        //计算差多少秒
        milliSeconds = milliSeconds - (min * 60 * 1000L);
        long sec = 0L;
        if (milliSeconds > 1000L) {
            sec = milliSeconds / 1000L;
            sb.append(sec);
            sb.append(" s  ");
        }

        return sb.toString();
    }
}
