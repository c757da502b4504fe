/*
 * A ViewPager that decides on each move whether to leave a horizontal drag to a scrollable child,
 * and that swallows exceptions from the base touch handling. onInterceptTouchEvent keeps the
 * active pointer and last position in fields. It declines to intercept when a child can scroll by
 * the current delta, and on page 0 it rejects drags with positive dx. Events that get past these
 * checks feed a shared VelocityTracker before the base class decides. Exceptions from the base
 * intercept and touch methods are printed and become false.
 */
package com.quick.screenlock.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * 可拦截的vp
 */
public class CustomDragViewPager extends ViewPager {
    /**
     * -1 means no pointer is tracked; moves are ignored until a down event sets it.
     */
    public int activePointerId = -1;

    /**
     * Determines speed during touch scrolling
     */
    public VelocityTracker velocityTracker;
    public float lastMotionX;
    public float lastMotionY;
    public float initialMotionX;
    public int touchSlop;
    public boolean isDragging;
    public int gutterSize;

    public CustomDragViewPager(Context context) {
        super(context);
    }

    public CustomDragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the touch is within gutterSize of the left edge moving right, or within it of the
     * right edge moving left.
     */
    public final boolean isGutterDrag(float x, float dx) {
        return (x < gutterSize && dx > 0) || (x > getWidth() - gutterSize && dx < 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        /**
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onMotionEvent will be called and we do the actual
         * scrolling there.
         */

        final int action = ev.getAction() & MotionEventCompat.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                /*
                 * Remember location of down touch.
                 * ACTION_DOWN always refers to pointer index 0.
                 */
                lastMotionX = initialMotionX = ev.getX();
                lastMotionY = ev.getY();
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId != -1) {
                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                    // A negative index means the tracked pointer is not in this event, so the move
                    // is ignored.
                    if (pointerIndex < 0) {
                        break;
                    }
                    float x = 0;
                    float y = 0;
                    // If reading the pointer throws, x and y stay 0.
                    try {
                        x = MotionEventCompat.getX(ev, pointerIndex);
                        y = MotionEventCompat.getY(ev, pointerIndex);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    final float dx = x - lastMotionX;
                    final float xDiff = Math.abs(dx);
                    final float yDiff = Math.abs(y - lastMotionY);

                    // canScroll is ViewPager's test for a scrollable descendant under (x, y);
                    // passing false for checkV leaves this pager itself out of the test. Returning
                    // false keeps the pager from intercepting, so the child receives the move.
                    if (dx != 0 && !isGutterDrag(lastMotionX, dx) && canScroll(this, false, (int) dx, (int) x, (int) y)) {
                        // 当允许viewpager左或右滑动的时候 要返回false 让其他viewpager处理事件
                        lastMotionX = x;
                        return false;
                    }

                    // Counts as a horizontal drag only past touchSlop and when horizontal travel
                    // is more than twice the vertical. For example, dx 30 with dy 10 qualifies (15
                    // > 10), but dx 30 with dy 20 does not.
                    if (xDiff > touchSlop && xDiff * 0.5f > yDiff) {
                        // On the first page only a drag with dx <= 0 is accepted.
                        if (getCurrentItem() == 0) {
                            isDragging = dx <= 0;
                            if (!isDragging) {
                                return false;
                            }
                        } else {
                            isDragging = true;
                        }
                        lastMotionX = dx > 0 ?
                                initialMotionX + touchSlop :
                                initialMotionX - touchSlop;
                    }

                    // Each processed move resets the last and initial positions to this event's
                    // pointer 0, so the next dx measures only the step since this event.
                    lastMotionX = initialMotionX = ev.getX();
                    lastMotionY = ev.getY();
                    activePointerId = MotionEventCompat.getPointerId(ev, 0);

                }
                break;
        }

        // The tracker is obtained lazily and kept by the view; events that return false earlier in
        // this method never reach it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);


        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Passes the event to ViewPager, returning false if it throws.
     */

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }
}
