/*
 * One character cell of the idiom grid. It picks one of three backgrounds from the highlight flag
 * and whether its text is empty. setTextWithDefault lets callers force the plain look through a
 * mask value.
 */
package com.alnolix.magictest.widget.idiom;

import com.alnolix.magictest.R;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Text view for one character cell of the idiom game grid.
 */
public final class IdiomTextView extends AppCompatTextView {

    public IdiomTextView(Context context,
                         @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        parseAttributes(attributeSet);
        applyDefaultStyle();
    }

    public IdiomTextView(Context context,
                         @Nullable AttributeSet attributeSet,
                         int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        parseAttributes(attributeSet);
        applyDefaultStyle();
    }

    public IdiomTextView(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        applyDefaultStyle();
    }

    public final void parseAttributes(@Nullable AttributeSet attributeSet) {
    }

    public final void applyDefaultStyle() {
        Typeface typeface = Typeface.SANS_SERIF;
        setTypeface(typeface);

        setTextColor(ContextCompat.getColor(getContext(), R.color.idiom_text));
    }

    /**
     * Sets the text and the background of the cell.
     *
     * @param text   The text to be displayed.
     * @param status Whether the cell gets the highlighted background.
     */
    public final void setTextAndBackground(@NotNull String text, boolean status) {
        // The highlight flag wins even for empty text. So ("", true) gives a blank cell on the
        // target shape, while ("", false) gives the flat empty-cell colour.
        Intrinsics.checkNotNullParameter(text, "text");
        this.setText(text);
        if (status) {
            setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.shape_bg_idiom_target));
        } else if (TextUtils.isEmpty(text)) {
            // Uses a plain colour rather than a drawable, so empty cells have no shape outline.
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.idiom_cell_empty_bg));
        } else {
            setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.shape_bg_idiom));
        }
    }

    /**
     * Sets the text, using false for status when bit 2 of mask is set.
     */
    public static void setTextWithDefault(IdiomTextView textView,
                                          String text,
                                          boolean status,
                                          int mask,
                                          Object objectOrNull) {
        // Any mask with value 2 set forces the flag to false. Mask 2 or 3 turns true into false,
        // while mask 0 or 1 leaves it as given.
        if ((mask & 2) != 0) {
            status = false;
        }
        textView.setTextAndBackground(text, status);
    }
}
