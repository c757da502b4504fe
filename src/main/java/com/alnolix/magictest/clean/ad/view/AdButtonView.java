/*
 * Text view used as an ad button; it adds only the XML-inflation constructor to
 * FlashRippleTextView.
 */
package com.alnolix.magictest.clean.ad.view;

import com.alnolix.magictest.clean.common.ui.FlashRippleTextView;

import android.content.Context;
import android.util.AttributeSet;

public class AdButtonView extends FlashRippleTextView {

    public AdButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
