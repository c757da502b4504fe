/*
 * A ClipFrameLayout that lets its parent class process each touch event, then always reports the
 * event as consumed.
 */
package com.alnolix.magictest.clean.common.ui;

import app.ui.effect.ClipFrameLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ZoomItemLayout extends ClipFrameLayout {

    public ZoomItemLayout(Context context) {
        super(context);
    }

    public ZoomItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's result is ignored, so the view keeps receiving the rest of a gesture even
        // when the parent would have declined it.
        super.onTouchEvent(event);
        return true;
    }
}
