/*
 * Runs a ShimmerHelper alongside a text view by passing it the view's attach, detach, draw, size
 * and visibility events. The helper is registered while the view is in a window and unregistered
 * when it leaves. Edit-mode previews skip registration and draw no effect.
 */
package com.quick.screenlock.ad.widget;

import app.ui.effect.ShimmerHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text view that paints a ShimmerHelper under its text. Every constructor creates the effect, so
 * flasher is never null after construction.
 */
public class FlashTextView extends AppCompatTextView implements ShimmerHelper.Host {
    public ShimmerHelper flasher;

    public FlashTextView(Context context) {
        super(context);
        initFlasher();
    }

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlasher();
    }

    public FlashTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFlasher();
    }

    /**
     * Final, so the constructors that call it always run this code and never a subclass override.
     */
    public final void initFlasher() {
        flasher = new ShimmerHelper(this);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Paired with unregister in onDetachedFromWindow; both are skipped in edit mode so the
            // layout preview never touches the helper.
            flasher.register();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            flasher.unregister();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        // Painting the effect before super.onDraw puts the text on top of it.
        flasher.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Passes the new size on so the effect can match the view's current bounds.
        flasher.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this callback checks for null, so a visibility change arriving before initFlasher
        // assigns the field does nothing.
        if (flasher != null) {
            flasher.onVisibilityChanged(visibility);
        }
    }

    public void setEnableFlash(boolean isEnable){
        flasher.setEnabled(isEnable);
    }
}
