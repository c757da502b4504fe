/*
 * Turns a horizontal drag into a slide-away gesture. onInterceptTouchEvent takes the gesture from
 * child views once the finger moves right past the touch slop. handleTouch then tracks the drag
 * offset, and dispatchDraw turns that offset into a sideways translation and a fading alpha. On
 * release, settle animates the offset out to the screen width or back to zero, depending on the
 * half-screen threshold, and reports progress through ILockerPerformListener. The state field ties
 * these together: -1 means idle and resets every offset, and 2 means a horizontal drag is active.
 */
package com.quick.screenlock.widget.headbar;

import ui.effects.ScreenUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 可以响应水平拖动事件的视图 </br>
 * 拖动超过阈值松手后滑出，否则自动恢复原位置 </br>
 * <p/>
 */
public class ScrollContentView extends ConstraintLayout {

    ILockerPerformListener listener;
    /**
     * -1 is idle (no drag, view at rest) and 2 is a horizontal drag; only these two values are
     * ever set here.
     */
    private int state = -1;
    /**
     * Offset applied while drawing; it is set from touch moves and then from each frame of the
     * settle animator.
     */
    private float dragOffset;
    /**
     * Offset at the last move, used as the starting value of the settle animation.
     */
    private float lastDragOffset;
    /**
     * Half the screen width in pixels, computed with integer division first (540 on a 1080-wide
     * screen); crossing it decides slide-out versus spring-back.
     */
    private float threshold;
    private int touchSlop;

    private float downX = 0;
    private float downY = 0;
    private boolean thresholdReached;
    /**
     * When true, both touch hooks step aside so child views receive events normally.
     */
    private boolean hasCtrl = false;
    private ValueAnimator animator;

    public ScrollContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    public ScrollContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    public ScrollContentView(Context context) {
        super(context);
        initSizes();
    }

    public void setHasCtrl(boolean hasCtrl) {
        this.hasCtrl = hasCtrl;
    }

    public void setILockerPerformListener(ILockerPerformListener listener) {
        this.listener = listener;
    }

    private void initSizes() {
        threshold = ScreenUtils.getScreenWidth(getContext()) / 2;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void checkTap(MotionEvent e) {
        // Only a gesture that never became a drag can be a tap, and only if the finger ended
        // within the slop on both axes of where it went down.
        if (state == -1) {
            float x = e.getX();
            float y = e.getY();
            float xD = x - downX;
            float yD = y - downY;
            if (Math.abs(xD) < touchSlop && Math.abs(yD) < touchSlop) {
                if (listener != null) {
                    listener.onTap();
                }
            }
        }
    }

    private void setState(int state) {
        // Entering idle wipes all drag bookkeeping and puts translation and alpha back to rest, so
        // the next gesture starts from zero.
        if (this.state != state) {
            this.state = state;
            if (this.state == -1) {
                this.dragOffset = 0;
                this.downX = 0;
                this.downY = 0;
                lastDragOffset = 0;
                setTranslationY(0);
                setTranslationX(0);
                setContentAlpha(1f);
            }
        }
    }

    private void settle() {
        // No drag was started, so there is nothing to animate; the view just redraws with a zero
        // offset.
        if (state == -1) {
            dragOffset = 0;
            invalidate();
            return;
        }
        if (state == 2) // dragging horizontally
        {
            final int screenWidth = ScreenUtils.getScreenWidth(getContext());
            final int halfWidth = screenWidth / 2;
            // With a 1080-wide screen, a release at 600 animates 600→1080 and slides out, while a
            // release at 300 animates 300→0.
            if (lastDragOffset > threshold) {
                animator = ValueAnimator.ofFloat(lastDragOffset, screenWidth);
            } else {
                animator = ValueAnimator.ofFloat(lastDragOffset, 0);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dragOffset = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (listener != null) {
                        listener.onSettleStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        // The animator ends exactly at screenWidth or 0, so this reports true only
                        // when the content slid out.
                        listener.onSettled(dragOffset > threshold);
                    }
                    // After sliding out, the view stays translated off screen and state stays 2.
                    // Only a spring-back resets to idle, and it also reports onTap.
                    if (dragOffset > halfWidth)
                    {
                        return;
                    } else {
                        if (listener != null) {
                            listener.onTap();
                        }
                        setState(-1);
                    }
                }
            });
            animator.setDuration(200);
            animator.start();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Translation and alpha are applied only while the offset is positive; otherwise they are
        // forced back to rest on every frame.
        if (dragOffset > 0) {
            canvas.drawColor(Color.TRANSPARENT);
            final int count = canvas.save();
            applyTransform(canvas);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(count);
        } else {
            // 在设计器中不做处理
            if (isInEditMode()) {
                super.dispatchDraw(canvas);
                return;
            }
            setTranslationY(0);
            setTranslationX(0);
            setContentAlpha(1F);
            super.dispatchDraw(canvas);
            return;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (hasCtrl) {
            return false;
        }
        if (listener != null) {
            // Called for every event passed through interception, not only for the first down.
            listener.onTouchStart();
        }
        boolean ret = false;
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                // Only pointer id 0 drives the gesture; other fingers are ignored.
                if (ev.getPointerId(ev.getActionIndex()) == 0) {
                    setState(-1);
                    downX = ev.getX();
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                ret = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.findPointerIndex(0) < 0) {
                    return false;
                }
                float x = ev.getRawX();
                float y = ev.getRawY();
                float xD = x - downX;
                // Upward movement counts as positive yD, so a move is horizontal when the
                // rightward distance beats the upward one. With slop 24, xD 40 and yD 10
                // intercept; leftward moves never do.
                float yD = downY - y;
                if ((xD > touchSlop || yD > touchSlop) && xD > yD) // 水平
                {
                    ret = true;
                }
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (hasCtrl) {
            return super.onTouchEvent(ev);
        }
        // A touch arriving during settling jumps the animation to its end, which fires its end
        // callbacks before the new gesture is handled.
        if (animator != null && animator.isRunning()) {
            animator.end();
            animator = null;
        }
        handleTouch(ev);
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    void handleTouch(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    setState(-1);
                    downX = event.getX();
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release is handled only for pointer id 0. checkTap runs before settle so that a
                // tap is judged while state is still idle.
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    checkTap(event);
                    settle();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.findPointerIndex(0) < 0) {
                    return;
                }
                float x = event.getRawX();
                float y = event.getRawY();
                float xD = x - downX;
                float yD = downY - y;
                // The drag direction is decided once per gesture, the first time either distance
                // passes the slop; until then, moves are ignored.
                if (state == -1 && (xD > touchSlop || yD > touchSlop)) {
                    if (xD > yD) // 水平
                    {
                        setState(2);
                    }
                    // 竖直
                }
                if (state == -1) {
                    return;
                }
                if (state == 2) {
                    // Subtracting the slop makes the offset start near zero when the drag is
                    // recognized; slop 24 and 100 px of travel give 76.
                    dragOffset = (x - downX) - touchSlop;
                    lastDragOffset = dragOffset;
                } else {
                    dragOffset = (downY - y) - touchSlop;
                    lastDragOffset = 0;
                }

                // Fires onThresholdReached only on the move that crosses the threshold upward.
                // Dropping back below just clears the flag, so a later crossing fires again.
                if (dragOffset > threshold != thresholdReached) {
                    thresholdReached = dragOffset > threshold;

                    if (thresholdReached) {
                        if (listener != null) //滑动超过界面一半
                        {
                            listener.onThresholdReached();
                        }
                    }
                }
                invalidate();
                break;
        }
    }

    /*--------- effects -------------*/

    private void applyTransform(Canvas canvas) {
        if (state == -1) {
            setTranslationY(0);
            setTranslationX(0);
            setContentAlpha(1F);
            return;
        }
        if (state == 2) {
            setTranslationX(dragOffset);
        } else {
            setTranslationY(-dragOffset);
        }
        // Alpha falls linearly as the offset grows: threshold 540 and offset 108 give 0.8.
        // setContentAlpha keeps it at 0.6 or above.
        setContentAlpha((threshold - dragOffset) / (threshold * 1.0F));
    }


    private void setContentAlpha(float v) {
        // The 0.6 floor keeps the content partly visible however far it is dragged.
        setAlpha(v < 0.6 ? 0.6f : v);
    }


    /**
     * Callbacks for touch start, tap, threshold crossing, and the start and end of settling;
     * onSettled receives true when the content slid out.
     */
    public interface ILockerPerformListener {

        void onTouchStart();

        void onTap();

        void onThresholdReached();

        void onSettleStart();

        void onSettled(boolean resetLayout);
    }
}
