/*
 * Draws this view clipped to a rectangle that slides between its own full bounds and a target
 * view's bounds. The field shrink picks the point between them: 0 is the whole view and 1 is the
 * target's rectangle. startCollapse and setExpend animate shrink over 500 ms through
 * animateShrink, and setCollapse jumps straight to 1. Each of these first calls locate, so
 * targetRect is in this view's coordinates before draw reads it.
 */
package com.ub.adblock.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "ads are not blocked" backdrop of AdBlockActivity. Collapsing shrinks its drawn area onto a
 * target view (the progress circle); expanding grows it back to the full view. Listeners get the
 * animation progress from 0 to 1.
 */
public class BlockWarningView extends View {

    public interface AnimationListener {
        void onProgress(float fraction);

        void onAnimationStart();

        void onAnimationEnd();
    }

    /**
     * Set as soon as a collapse or expand begins, not when its animation ends.
     */
    public boolean collapsed;
    /**
     * 0 draws the whole view, 1 only the target's bounds.
     */
    public float shrink;
    /**
     * Filled by locate; draw reads it on every frame.
     */
    public final Rect targetRect = new Rect();
    /**
     * Reused on every draw instead of being allocated per frame.
     */
    public final Rect clipRect = new Rect();
    public AnimationListener collapseListener;
    public AnimationListener expendListener;
    /**
     * Stays set after an animation ends on its own; only cancelAnimation clears it.
     */
    public ValueAnimator animator;

    public BlockWarningView(Context context) {
        super(context);
    }

    public BlockWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapseListener(AnimationListener listener) {
        collapseListener = listener;
    }

    public void setExpendListener(AnimationListener listener) {
        expendListener = listener;
    }

    /**
     * Animated collapse onto target.
     */
    public void startCollapse(View target) {
        collapsed = true;
        // Always starts from 0, so a collapse restarts from the full view even if an expansion was
        // partway done.
        animateShrink(target, 0f, 1f, collapseListener);
    }

    /**
     * Collapses onto target at once, without listener calls.
     */
    public void setCollapse(View target) {
        cancelAnimation();
        collapsed = true;
        locate(target);
        shrink = 1f;
        invalidate();
    }

    /**
     * Animated expansion from target back to the full view.
     */
    public void setExpend(View target) {
        collapsed = false;
        // Starts from the current shrink, so expanding in the middle of a collapse reverses
        // smoothly from that point.
        animateShrink(target, shrink, 0f, expendListener);
    }

    public void animateShrink(View target, float from, float to, AnimationListener listener) {
        cancelAnimation();
        locate(target);
        animator = ValueAnimator.ofFloat(from, to).setDuration(500);
        animator.addUpdateListener(animation -> {
            shrink = (float) animation.getAnimatedValue();
            invalidate();
            if (listener != null) {
                // Listeners get the time fraction, which rises from 0 to 1 in both directions,
                // while shrink falls during an expansion.
                listener.onProgress(animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            // The listeners are removed before cancel, so the replaced animation never sends
            // onAnimationEnd to its listener.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * The target's bounds in this view's coordinates.
     */
    public void locate(View target) {
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(other);
        // The offset is the difference of the two window positions, e.g. this view at (0,100) and
        // the target at (400,900) give left 400, top 800.
        int left = other[0] - own[0];
        int top = other[1] - own[1];
        targetRect.set(left, top, left + target.getWidth(), top + target.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // Each edge moves linearly from the full view toward targetRect. For a 1000x2000 view, a
        // target of (400,800,600,1000) and shrink 0.5, the clip is (200,400,800,1500).
        clipRect.set(
                Math.round(targetRect.left * shrink),
                Math.round(targetRect.top * shrink),
                Math.round(getWidth() + (targetRect.right - getWidth()) * shrink),
                Math.round(getHeight() + (targetRect.bottom - getHeight()) * shrink));
        canvas.save();
        canvas.clipRect(clipRect);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the animator so it no longer invalidates a detached view.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
