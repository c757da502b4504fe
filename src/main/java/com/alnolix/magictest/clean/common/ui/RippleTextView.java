/*
 * Wraps a text view around an OverlayBase helper created in the constructor, forwarding drawing,
 * size changes and touch events to it so it can paint over the normal text and follow each touch.
 */
package com.alnolix.magictest.clean.common.ui;

import app.ui.effect.OverlayBase;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RippleTextView extends AppCompatTextView {

    public OverlayBase rippleHelper;

    public RippleTextView(Context context) {
        this(context, null);
    }

    public RippleTextView(Context context, AttributeSet attrs) {
        // Using textViewStyle as the default style keeps the standard text view look when the view
        // is inflated from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RippleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rippleHelper = new OverlayBase(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The helper draws only outside the layout editor preview, and only after super has drawn
        // the text, so its output lands on top.
        if (!isInEditMode()) {
            rippleHelper.drawOverlay(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rippleHelper.onSizeChanged(w, h);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper is told whether the view handled the event, but the result returned to the
        // framework stays the view's own.
        boolean res = super.onTouchEvent(event);
        rippleHelper.onInterceptTouch(event, res);
        return res;
    }

    public void setEnableEffect(boolean enable) {
        rippleHelper.setActive(enable);
    }
}
