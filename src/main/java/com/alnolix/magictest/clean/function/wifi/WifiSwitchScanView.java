/*
 * Draws a blue bar, a fifth of the view wide, that moves from just off the left edge to just off
 * the right edge every 1.2 seconds. startScan builds a repeating linear ValueAnimator whose update
 * listener stores the fraction in progress and redraws. stopScan cancels that animator, resets
 * progress and redraws, and onDraw paints nothing while no animator exists. Detaching from the
 * window stops the scan too.
 */
package com.alnolix.magictest.clean.function.wifi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Scanning animation of the Wi-Fi check window: a bar sweeps from left to right over and over
 * between startScan() and stopScan().
 */
public class WifiSwitchScanView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ValueAnimator animator;

    /**
     * Position of the bar, 0 (left edge) to 1 (right edge).
     */
    public float progress;

    public WifiSwitchScanView(Context context) {
        this(context, null);
    }

    public WifiSwitchScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F8CF0);
    }

    public void startScan() {
        // Cancels any earlier animator first, so calling startScan twice leaves only one running.
        stopScan();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopScan() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScan();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After stopScan the animator is null, so that redraw clears the bar.
        if (animator == null) {
            return;
        }
        float barWidth = getWidth() / 5f;
        // Example: width 500 gives a bar of 100; progress 0 puts left at -100 and progress 1 puts
        // it at 500, so the bar enters and leaves the view whole.
        float left = (getWidth() + barWidth) * progress - barWidth;
        canvas.drawRect(left, 0, left + barWidth, getHeight(), paint);
    }
}
