/*
 * A view that only sizes itself: its paint is configured, but onDraw adds nothing to the
 * superclass drawing. onMeasure keeps the given width only when the width spec is EXACTLY and
 * otherwise uses 50dp. The height is the height spec's size, whatever its mode. Only the
 * two-argument constructor calls setupPaint.
 */
package com.alnolix.magictest.widget;

import android.graphics.Color;
import lib.common.ui.util.DensityUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class CountDownView extends View {
    public final Paint paint;

    public final void setupPaint(Context context, AttributeSet attrs) {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.BLACK);
        this.paint.setTextSize(DensityUtil.spToPx(context, 20f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getMode(heightMeasureSpec);
        // Despite its name, modeH holds the height size, and that size goes straight to
        // setMeasuredDimension.
        int modeH = MeasureSpec.getSize(heightMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int mWidth;
        // 0 is MeasureSpec.UNSPECIFIED and Integer.MIN_VALUE is MeasureSpec.AT_MOST, so only
        // EXACTLY passes. For example, wrap_content usually arrives as AT_MOST and yields 50dp.
        if (modeW != 0 && modeW != Integer.MIN_VALUE) {
            mWidth = sizeW;
        } else {
            mWidth = DensityUtil.dpToPx(this.getContext(), 50f);
        }

        this.setMeasuredDimension(mWidth, modeH);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        // Chaining to the three-argument constructor creates the paint first, so setupPaint has an
        // object to configure.
        this(context, attrs, 0);
        this.setupPaint(context, attrs);
    }
}
