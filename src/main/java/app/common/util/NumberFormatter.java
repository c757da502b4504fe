/*
 * Formats an int with thousands grouping: 1234567 becomes 1,234,567 and 999 stays 999; the
 * separator follows the default locale.
 */
package app.common.util;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;

public final class NumberFormatter {
    public static final NumberFormatter INSTANCE = new NumberFormatter();

    public final String formatNumber(int gold) {
        DecimalFormat df = new DecimalFormat("#,###");
        String formatted = df.format(gold);
        Intrinsics.checkExpressionValueIsNotNull(formatted, "df.format(gold)");
        return formatted;
    }
}
