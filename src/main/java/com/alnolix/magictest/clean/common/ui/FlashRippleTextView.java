/*
 * A RippleTextView that draws a ShimmerHelper effect over its normal output. The helper is created
 * in the three-argument constructor, which the other two chain into. The helper is told about size
 * changes, attach and detach, and visibility, and draw renders the text first with the shimmer on
 * top. setEnableFlash switches the effect through the helper.
 */
package com.alnolix.magictest.clean.common.ui;

import app.ui.effect.ShimmerHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Adds a flash effect on top of {@link RippleTextView}.
 */

public class FlashRippleTextView extends RippleTextView implements ShimmerHelper.Host {
    public ShimmerHelper shimmerHelper;

    public FlashRippleTextView(Context context) {
        this(context, null);
    }

    public FlashRippleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FlashRippleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shimmerHelper = new ShimmerHelper(this);
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shimmerHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override public void draw(Canvas canvas) {
        super.draw(canvas);

        // In the layout editor only the normal text is drawn.
        if (isInEditMode()) return;
        shimmerHelper.draw(canvas);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // register and unregister are paired with attaching to and detaching from the window.
        shimmerHelper.register();
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shimmerHelper.unregister();
    }

    @Override public void onVisibilityChanged(@android.support.annotation.NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The null check covers calls that arrive before the constructor has assigned the helper.
        if (shimmerHelper != null) {
            shimmerHelper.onVisibilityChanged(visibility);
        }
    }

    public void setEnableFlash(boolean flash) {
        shimmerHelper.setEnabled(flash);
    }
}
