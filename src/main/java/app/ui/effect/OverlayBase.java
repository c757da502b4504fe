/*
 * The ripple state is kept in public fields. onSizeChanged sets the largest radius,
 * onInterceptTouch starts a new 400 ms animator on each ACTION_DOWN, and drawOverlay paints the
 * current circle shifted by the last offset given to onScrolled. The host must call these from its
 * own size, touch, draw and scroll hooks, because apart from enabling drawing and invalidating,
 * nothing here hooks the view itself.
 */
package app.ui.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch ripple drawn over its host view: a press grows a translucent circle from the touch point
 * until it covers the view, fading as it grows.
 */
public class OverlayBase {
    public final View view;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean active = true;
    public float centerX, centerY, radius, maxRadius;
    public int scrolledX, scrolledY;
    public ValueAnimator animator;

    public OverlayBase(View view) {
        this.view = view;
        view.setWillNotDraw(false);
        // The animator rewrites the alpha on every frame, so only the white RGB part stays fixed.
        paint.setColor(0x40FFFFFF);
    }

    public void onSizeChanged(int w, int h) {
        // This is the view's diagonal, so a circle grown from any point inside still reaches every
        // corner. For a 300 by 400 view it is 500.
        maxRadius = (float) Math.hypot(w, h);
    }

    /**
     * A press starts the ripple; justSet2Active is whether the host view took the event.
     */
    public boolean onInterceptTouch(MotionEvent event, boolean justSet2Active) {
        // Only a press starts a ripple; moves and releases return false here.
        if (!active || event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        centerX = event.getX();
        centerY = event.getY();
        // A new press cancels the running ripple, so only one circle is ever animated at a time.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, maxRadius);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                // Alpha shrinks in step with the radius because both use the same interpolated
                // fraction: at half of maxRadius it is 0x20, and at full size it is 0.
                paint.setAlpha((int) (0x40 * (1 - animation.getAnimatedFraction())));
                view.invalidate();
            }
        });
        animator.start();
        // The caller's flag is returned unchanged, so the ripple itself never decides whether the
        // event is consumed.
        return justSet2Active;
    }

    public void drawOverlay(Canvas canvas) {
        // Nothing is drawn before the first press or after the alpha has faded to 0.
        if (active && radius > 0 && paint.getAlpha() > 0) {
            // The touch point is stored in view coordinates, and the scroll offset moves it to
            // where the content now sits.
            canvas.drawCircle(centerX + scrolledX, centerY + scrolledY, radius, paint);
        }
    }

    public void onScrolled(int scrolledX, int scrolledY) {
        this.scrolledX = scrolledX;
        this.scrolledY = scrolledY;
    }

    public void setActive(boolean active) {
        this.active = active;
        view.invalidate();
    }
}
