// Stand-in for the ByteDance content (DP) SDK's internal TextFormatter (renamed package kept, as the caller uses
// it): short texts for a feed cell.
package dp.internal.sdk.core.impl.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class TextFormatter {
    private TextFormatter() {
    }

    /** The text cut to max characters, with "..." where it was cut. */
    public static String ellipsize(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }

    /** A count from ten thousand on in 万, with at most the given decimals. */
    public static String formatCount(long count, int decimals) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000), decimals, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString() + "万";
    }
}
