/*
 * Returns a timeout in milliseconds: 3000 on a fast device, otherwise 10000; isFastDevice always
 * returns true.
 */
package app.cleaner.timing;

public class TimeoutPolicy {
    public static long getTimeout() {
        if (isFastDevice()) {
            return 3 * 1000L;
        }

        return 10 * 1000L;
    }

    public static boolean isFastDevice() {
        return true;
    }
}
