package app.packages.format;

/**
 * Formats a byte count for display. Units step by 1024: GB with two decimals, MB with one, KB and
 * bytes as whole numbers (the same rule as the scan screen). String.format uses the default
 * locale, so the decimal separator may be a comma.
 */
public class SizeFormatter {

    public enum SizeUnit {
        B("B"), KB("KB"), MB("MB"), GB("GB");

        public final String mFullValue;

        SizeUnit(String fullValue) {
            mFullValue = fullValue;
        }

        @Override
        public String toString() {
            return mFullValue;
        }
    }

    /**
     * The number and the unit apart. text is the number as well, count the unit as well: callers
     * use both names.
     */
    public static class FormattedSize {
        public final String value;
        public final SizeUnit unit;
        public final String text;
        public final SizeUnit count;

        public FormattedSize(String value, SizeUnit unit) {
            this.value = value;
            this.unit = unit;
            this.text = value;
            this.count = unit;
        }

        public String getValue() {
            return value;
        }

        /**
         * Number and unit together, e.g. "1.50GB".
         */
        public String getText() {
            return value + unit.mFullValue;
        }

        @Override
        public String toString() {
            return getText();
        }
    }

    public static FormattedSize format(long bytes) {
        if (bytes >= 1073741824L) {
            return new FormattedSize(String.format("%.2f", (float) bytes / 1073741824L), SizeUnit.GB);
        } else if (bytes >= 1048576L) {
            return new FormattedSize(String.format("%.1f", (float) bytes / 1048576L), SizeUnit.MB);
        } else if (bytes >= 1024L) {
            return new FormattedSize(String.valueOf(bytes / 1024L), SizeUnit.KB);
        } else {
            return new FormattedSize(String.valueOf(bytes), SizeUnit.B);
        }
    }

    public static FormattedSize formatSize(long bytes) {
        return format(bytes);
    }
}
