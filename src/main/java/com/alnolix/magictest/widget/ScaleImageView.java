/*
 * Shrinks the image to 88% of its size on both axes while it is pressed and restores full size on
 * release, giving touch feedback without changing the layout.
 */
package com.alnolix.magictest.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Scale is about the view's pivot, so a 100 px view appears 88 px wide while its
            // layout bounds stay the same.
            setScaleX(0.88f);
            setScaleY(0.88f);
        } else {
            setScaleX(1f);
            setScaleY(1f);
        }
    }
}
