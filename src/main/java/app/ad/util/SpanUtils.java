/*
 * Highlights matches of a pattern in a text by wrapping each of the first N match ranges in a copy
 * of every given style. It returns a new SpannableStringBuilder and leaves the source unchanged.
 */
package app.ad.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpanUtils {

    public static CharSequence highlight(CharSequence source, Pattern highlightKey, CharacterStyle... styles) {
        // Passing -1 means only the first match is highlighted.
        return highlight(source, -1, highlightKey, styles);
    }

    /**
     * @param source 被高亮的目标字符串
     * @param maxMatch 最大匹配个数；如果小于1则只匹配1个。
     * @param highlightKey 匹配Pattern
     * @param styles 一组{@link CharacterStyle}
     * @return 处理过的字符串（<code>SpannableStringBuilder</code>）
     *
     */
    public static CharSequence highlight(CharSequence source, int maxMatch, Pattern highlightKey, CharacterStyle... styles) {
        // Any maxMatch below 1 becomes 1. For example, maxMatch 3 on a text with five matches
        // styles the first three.
        int _maxMatch = Math.max(1, maxMatch);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(source);
        Matcher matcher = highlightKey.matcher(source);
        while (matcher.find() && _maxMatch > 0) {
            applySpans(spannableBuilder, matcher.start(), matcher.end(), styles);
            _maxMatch--;
        }
        return spannableBuilder;
    }

    public static SpannableStringBuilder applySpans(SpannableStringBuilder spannableStringBuilder, int start, int end, CharacterStyle... styles) {
        // CharacterStyle.wrap makes a new span for each range, so one style object can style
        // several matches. With inclusive edges, text later inserted at either end of a match
        // takes the style too.
        for (CharacterStyle style : styles) {
            spannableStringBuilder.setSpan(CharacterStyle.wrap(style), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

}
