/*
 * Animates a yellow line across the view's vertical middle, from left to right over DRAW_MILLIS
 * after a start delay, then runs a completion callback. Both public entry points wrap their own
 * listener type in a Runnable and hand it to draw, which owns the single animator: a new call
 * cancels the running one and restarts from zero. The animator's update listener writes progress,
 * which onDraw reads. Detaching from the window cancels the animator, so a detached line reports
 * no finish.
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

/**
 * Draws a line across the middle of the sign-in card, growing from left to right, and tells its
 * listener when the line is complete. Both entry points wait the given delay first.
 */
public class DrawLineFgView extends View {

    public static final long DRAW_MILLIS = 800L;

    public interface OnDrawFinishListener {
        void onDrawFinish();
    }

    public interface OnLineDrawnListener {
        void onFinished();
    }

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    /**
     * How much of the line is drawn, 0 to 1.
     */
    public float progress;

    public DrawLineFgView(Context context) {
        super(context);
        init();
    }

    public DrawLineFgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawLineFgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint.setColor(Color.parseColor("#FFFFC107"));
        // Stroke width is 3 dp converted to pixels by the screen density, e.g. 9 px at density 3.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
    }

    public final void startDraw(final OnDrawFinishListener listener, long delay) {
        draw(delay, new Runnable() {
            @Override
            public void run() {
                // A null listener is allowed; the line still animates.
                if (listener != null) {
                    listener.onDrawFinish();
                }
            }
        });
    }

    public final void setOnLineDrawnListener(final OnLineDrawnListener listener, long delay) {
        draw(delay, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
    }

    private void draw(long delay, final Runnable finished) {
        // Cancelling the previous animator first keeps one line animation at a time, and its
        // cancelled flag keeps its callback from running.
        if (animator != null) {
            animator.cancel();
        }
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setStartDelay(delay);
        animator.setDuration(DRAW_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel calls onAnimationCancel before onAnimationEnd, so this
            // per-animator flag keeps a run cancelled by a restart or a detach from reporting the
            // line as finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    finished.run();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        // The line ends at width times progress, e.g. 300 px on a 600 px view at progress 0.5.
        canvas.drawLine(0, y, getWidth() * progress, y, linePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
