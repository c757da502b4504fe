/*
 * Draws a translucent white band, one fifth of the view wide, that slides from just off the left
 * edge to just off the right. startAnimation replaces any running animator with one that repeats
 * the sweep and writes bandPosition on every frame for onDraw. When the animator ends it hides the
 * band and invokes the callback. Detaching from the window cancels the animator.
 */
package com.alnolix.magictest.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The background of SplashButton: a light band sweeps across it to draw the eye. startAnimation
 * runs the sweep the given number of times, each over the given duration, then calls
 * animationEnd.
 */
public class SplashButtonView extends View {

    public final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    /**
     * Where the band is, from 0 (left edge) to 1 (right edge); below 0 nothing is drawn.
     */
    public float bandPosition = -1f;

    public SplashButtonView(Context context) {
        super(context);
        init();
    }

    public SplashButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplashButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bandPaint.setColor(Color.argb(90, 255, 255, 255));
    }

    public final void startAnimation(int times, long duration, final Function0<Unit> animationEnd) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        // The repeat count is the number of extra sweeps: times 3 gives 2 repeats and so 3 sweeps,
        // and times 0 or less still runs one sweep.
        animator.setRepeatCount(Math.max(0, times - 1));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bandPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to -1 makes onDraw draw nothing. Because cancel also reaches
                // onAnimationEnd, animationEnd runs after a restart or a detach as well.
                bandPosition = -1f;
                invalidate();
                animationEnd.invoke();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bandPosition < 0f) {
            return;
        }
        float band = getWidth() / 5f;
        // Shifting by one band and spanning width plus band puts the band just off the left at 0
        // and just off the right at 1. With width 500 the band is 100, and position 0.5 gives left
        // = 600 × 0.5 − 100 = 200.
        float left = (getWidth() + band) * bandPosition - band;
        canvas.drawRect(left, 0, left + band, getHeight(), bandPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
