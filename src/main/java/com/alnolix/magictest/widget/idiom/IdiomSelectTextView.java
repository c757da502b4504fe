/*
 * The attribute constructors read an optional default text from XML and show it, then apply the
 * shared look: sans-serif type, the idiom text colour and a card background. The one-argument
 * constructor only applies the look, so defaultText stays empty and no text is set. Only
 * setDefaultText keeps the field and the displayed text in step.
 */
package com.alnolix.magictest.widget.idiom;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.alnolix.magictest.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Text view for the idiom game that shows a default text, which can be set
 * from a layout attribute.
 */
public final class IdiomSelectTextView extends AppCompatTextView {

    /**
     * A plain setText call changes what is shown without updating this field.
     */
    @NotNull
    public String defaultText = "";

    public IdiomSelectTextView(Context context,
                               @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        parseAttributes(attributeSet);
        applyDefaultStyle();
    }

    public IdiomSelectTextView(Context context,
                               @Nullable AttributeSet attributeSet,
                               int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        parseAttributes(attributeSet);
        applyDefaultStyle();
    }

    public IdiomSelectTextView(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        applyDefaultStyle();
    }

    /**
     * Reads attribute index 0 of the IdiomSelectTextView styleable. setText(defaultText) runs even
     * when the attribute is absent, so text set by the superclass constructor is replaced with the
     * empty default.
     */
    public final void parseAttributes(@Nullable AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = this.getContext()
                .obtainStyledAttributes(attributeSet, R.styleable.IdiomSelectTextView,
                        0,
                        0);
        String string = obtainStyledAttributes
                .getString(0);
        if (string != null) {
            setDefaultText(string);
        }
        obtainStyledAttributes.recycle();
        this.setText(defaultText);
    }

    /**
     * Runs after parseAttributes. The card background replaces any background given in XML.
     */
    public final void applyDefaultStyle() {
        Typeface typeface = Typeface.SANS_SERIF;
        setTypeface(typeface);

        setTextColor(ContextCompat.getColor(getContext(), R.color.idiom_text));

        setBackgroundResource(R.drawable.ic_word_card);
    }

    @NotNull
    public final String getDefaultText() {
        return defaultText;
    }

    /**
     * Sets the default text and shows it.
     *
     * @param defaultText The default text to be set.
     */
    public final void setDefaultText(@NotNull String defaultText) {
        // Shows the text first, then stores it; both end up equal.
        Intrinsics.checkNotNullParameter(defaultText, "value");
        this.setText(defaultText);
        this.defaultText = defaultText;
    }
}
