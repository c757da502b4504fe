/*
 * Frame layout that hands its drawing, touch handling, scroll updates and size changes to a
 * ViewTransformer built over this view. The overriding draw and onTouchEvent go to the helper
 * first. The Callback2 methods onDraw2 and onTouch reach the plain FrameLayout behaviour through
 * super, which gives the helper a route back to normal drawing and touch handling without entering
 * the overrides again.
 */
package app.ui.effect;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ClipFrameLayout extends FrameLayout implements ViewTransformer.Callback2 {

    /**
     * Field initializers run after the FrameLayout constructor returns, so the helper is still
     * null during any call the base constructor makes.
     */
    public final ViewTransformer helper = new ViewTransformer(this);

    @TargetApi(21)
    public ClipFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ClipFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClipFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void onDraw2(Canvas canvas) {
        // Calls FrameLayout's draw rather than the override, so a call from the helper does not
        // loop back into drawTransformed.
        super.draw(canvas);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The helper is updated on every computeScroll pass, after the base implementation has
        // run.
        helper.updateScroll();
    }

    @Override
    public void draw(Canvas canvas) {
        helper.drawTransformed(canvas);
    }

    public int getMaxDepth() {
        return helper.getDepth();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.updateCenter(w, h, oldw, oldh);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the helper, which decides whether base handling happens by calling
        // onTouch.
        return helper.handleTouch(event);
    }

    public void setMaxDepth(int value) {
        helper.setDepth(value);
    }
    @Override
    public boolean onTouch(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setScrollOffset(int x, int y) {
        helper.setCenter(x, y);
    }
}
