/*
 * Pads a number with a leading zero below 10: 5 gives 05, 12 stays 12.
 */
package app.common.util;

public final class TwoDigitFormatterKt {
    public static final String format(long value) {
        return padTwoDigits(value);
    }

    public static final String padTwoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
