/*
 * Frame layout that paints a ShimmerHelper sweep over its normal drawing and forwards its
 * lifecycle to that helper. Attach and detach subscribe the helper to the event bus and
 * unsubscribe it. Size changes rebuild the helper's animators, and the helper's draw starts its
 * animation set, so the shimmer only runs once the view has been laid out and drawn.
 */
package app.ui.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FlashLayout extends FrameLayout implements ShimmerHelper.Host {
    public ShimmerHelper helper;

    public FlashLayout(Context context) {
        this(context, null);
    }

    public FlashLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createHelper();
    }

    public final void createHelper() {
        helper = new ShimmerHelper(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the shimmer is painted on top of them.
        super.draw(canvas);
        // Layout editor previews get the normal content with no shimmer.
        if (isInEditMode()) {
            return;
        }
        helper.draw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        helper.register();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing also cancels the helper's animation set, so its infinite animators do not
        // keep running for a detached view.
        helper.unregister();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The base constructor may dispatch this before the helper has been created.
        if (helper != null) {
            helper.onVisibilityChanged(visibility);
        }
    }

    public void setEnableFlash(boolean enableFlash) {
        helper.setEnabled(enableFlash);
    }
}
