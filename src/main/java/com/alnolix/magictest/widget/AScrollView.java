/*
 * A NestedScrollView that returns zero from computeScrollDeltaToGetChildRectOnScreen for every
 * rectangle, so requests to bring a child rectangle into view leave the scroll position unchanged;
 * each constructor just passes its arguments to the superclass.
 */
package com.alnolix.magictest.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class AScrollView extends NestedScrollView {
    public AScrollView(Context context) {
        super(context);
    }

    public AScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Never scroll on its own to bring a focused child on screen
        return 0;
    }
}
