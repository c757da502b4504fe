/*
 * Text view that hands a flash effect to a ShimmerHelper and forwards drawing, size, visibility
 * and window attach/detach events to it. The helper is created only in the two-argument
 * constructor, so instances come from XML inflation. The effect is drawn before the text, so it
 * sits beneath the glyphs.
 */
package com.alnolix.magictest.clean.ad.view;

import app.ui.effect.ShimmerHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * TextView that draws a flash effect through {@link ShimmerHelper}.
 */
public class FlashTextView extends AppCompatTextView implements ShimmerHelper.Host {
    public ShimmerHelper flashHelper;

    @Override
    public void onDraw(Canvas canvas) {
        // In the layout editor neither the effect nor the text is drawn, because this early return
        // also skips super.onDraw.
        if (isInEditMode()) {
            return;
        }

        flashHelper.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        flashHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        flashHelper.onVisibilityChanged(visibility);
    }

    public void setFlashEnable(boolean enable) {
        flashHelper.setEnabled(enable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registered on attach and unregistered on detach, so the helper stays registered only
        // while the view is in a window.
        flashHelper.register();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        flashHelper.unregister();
    }

    /**
     * Same effect as setFlashEnable; both set the helper's enabled flag.
     */
    public void setEnableFlash(final boolean enable) {
        flashHelper.setEnabled(enable);
    }

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flashHelper = new ShimmerHelper(this);
    }
}
