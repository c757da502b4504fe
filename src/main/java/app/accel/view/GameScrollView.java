/*
 * A scroll view that swallows all touch input until scrolling is enabled, and that asks an
 * attached AnimHostLayout to invalidate whenever it draws itself.
 */
package app.accel.view;

import app.anim.scene.wave.AnimHostLayout;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class GameScrollView extends ScrollView {
    public AnimHostLayout accelViewHolder;
    /**
     * Defaults to false, so every touch is consumed and ignored until setCanScroll(true) is
     * called.
     */
    public boolean canScroll;

    protected GameScrollView() {
        super(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean drawChild(Canvas canvas, View view, long drawingTime) {
        return super.drawChild(canvas, view, drawingTime);
    }

    public void setCanScroll(boolean flag) {
        canScroll = flag;
    }

    // While scrolling is disabled, touches are consumed without being dispatched
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        if (!canScroll)
            return true;
        // If the superclass throws while dispatching, the exception is printed and the event is
        // reported as not handled.
        try {
            return super.dispatchTouchEvent(motionevent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw pass of this view invalidates the holder. The holder stays null, and this step
        // is skipped, until setGameAccelViewHolder is called.
        if (accelViewHolder != null)
            accelViewHolder.invalidateView();
    }

    public void setGameAccelViewHolder(AnimHostLayout gameaccelviewholder) {
        accelViewHolder = gameaccelviewholder;
    }
}
