package app.common.util;

public final class TwoDigitFormatterKt {
    public static final String format(long $this$format) {
        return padTwoDigits($this$format);
    }

    public static final String padTwoDigits(long $this$padTwoDigits) {
        // Pads only values below 10: 7 gives "07", 123 stays "123".
        return $this$padTwoDigits < 10 ? "0" + $this$padTwoDigits : String.valueOf($this$padTwoDigits);
    }
}
