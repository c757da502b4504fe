/*
 * A FrameLayout that passes its drawing, touch dispatch, size changes and the angle and mode
 * setters to a SlantClipHelper, which is created in every constructor. The view hands itself to
 * the helper as a ContentCallback. Through that interface, drawContent and onContentTouchEvent
 * expose the plain FrameLayout drawing and dispatch, bypassing the overrides that route through
 * the helper.
 */
package com.alnolix.magictest.clean.common.ui;

import app.ui.effect.SlantClipHelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BevelFrameLayout
    extends FrameLayout
    implements SlantClipHelper.ContentCallback {

    public SlantClipHelper bevelHelper;

    public BevelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    @TargetApi(21)
    public BevelFrameLayout(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHelper();
    }

    public BevelFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }

    public BevelFrameLayout(Context context) {
        super(context);
        initHelper();
    }

    /**
     * Every constructor calls this, so bevelHelper is set before any draw, touch or size callback
     * reads it.
     */
    public final void initHelper() {
        bevelHelper = new SlantClipHelper(this);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        return bevelHelper.onTouchEvent(event);
    }

    @Override public void draw(Canvas canvas) {
        bevelHelper.draw(canvas);
    }

    @Override public boolean isOpaque() {
        // The null check covers calls made before initHelper has assigned the helper. Once it is
        // set, opacity reports the helper's shouldClip value.
        return bevelHelper == null ? super.isOpaque() : bevelHelper.shouldClip();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bevelHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Calls super.draw rather than draw, because draw is overridden to go to the helper and
        // would loop back into it.
        super.draw(canvas);
    }

    public void setDegree(double degree) {
        bevelHelper.setAngle(degree);
    }

    public void setMode(int mode) {
        bevelHelper.setMode(mode);
    }

    @Override public boolean onContentTouchEvent(MotionEvent event) {
        // Uses FrameLayout's own dispatch and skips the overridden dispatchTouchEvent, which
        // routes through the helper.
        return super.dispatchTouchEvent(event);
    }
}
