/*
 * A text view that paints a 50 px band moving left to right across its width and then draws its
 * text on top. Layout starts an infinite 0 to 1 animator whose updates store progress and
 * invalidate. onDraw splits the width at progress into base, band and base segments. Detach
 * cancels the animator, and because a cancelled animator is not running, the next layout starts a
 * new one.
 */
package com.alnolix.magictest.clean.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BlinkTextView extends AppCompatTextView {
    /**
     * Fraction of the width at which the band begins; the animator keeps it in 0 to 1.
     */
    public float progress = .0F;
    public LinearGradient gradient;
    public Paint shimmerPaint;
    public Paint basePaint;
    public ValueAnimator animator;

    public BlinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shimmerPaint = new Paint();
        basePaint = new Paint();
        // The base fill is the band's start colour, so the band grows out of it.
        basePaint.setColor(0xFF888888);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Starts the 2000 ms sweep, unless one is running, once layout has set the width that onDraw uses.
        if (animator == null || !animator.isRunning()) {
            startShimmer(2000);
        }
    }

    public void startShimmer(long duration) {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                setCurrentProgress(value);
            }
        });
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCurrentProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // For width 400 and progress 0.25 the band spans 100 to 150; near progress 1 it runs past
        // the right edge and is cut by the clip.
        float start = progress * getWidth();
        float stop = start + 50;
        drawSegment(canvas, 0, start, basePaint);
        // Rebuilt every frame because its endpoints move; it runs diagonally to the measured
        // height, and CLAMP holds the end colours outside that span.
        gradient = new LinearGradient(start, 0,
                stop, this.getMeasuredHeight(),
                new int[]{0xFF888888, 0xFFFF0000}, null,
                Shader.TileMode.CLAMP);
        // The constructor made shimmerPaint and basePaint.
        shimmerPaint.setShader(gradient);
        drawSegment(canvas, start, stop, shimmerPaint);
        drawSegment(canvas, stop, getWidth(), basePaint);
        // Called last so the text draws over the painted segments.
        super.onDraw(canvas);
    }

    /**
     * save and restore keep each clip from narrowing later drawing; the clip's left edge is
     * shifted by paddingLeft but the rect's is not, so with padding 10 a 0 to 100 segment shows
     * only 10 to 100.
     */
    public final void drawSegment(Canvas canvas, float start, float stop, Paint paint) {
        canvas.save();
        canvas.clipRect(getPaddingLeft() + start, 0, stop, getHeight());
        canvas.drawRect(start, 0, stop, getHeight(), paint);
        canvas.restore();
    }

}
