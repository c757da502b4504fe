/*
 * Draws an optional hat over an image: when HatUtil.shouldShowHat() is true, onDraw paints
 * hatDrawable rotated near the top-right, mostly above the view's top edge. On attach, every
 * ancestor ViewGroup stops clipping its children so the hat can show outside the view.
 * hatDrawable, hatWidth and hatHeight are never set here, so they must be assigned before the hat
 * shows.
 */
package com.alnolix.magictest.clean.view;

import app.core.common.base.packages.HatUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

public class HatImageView extends AppCompatImageView {

    public Drawable hatDrawable;
    public int viewWidth;
    public int hatHeight;
    public int hatWidth;

    /**
     * Recurses upward until the parent is null or not a ViewGroup.
     */
    private void setParentNotClip(ViewParent viewParent) {
        if (viewParent != null && (viewParent instanceof ViewGroup)) {
            ((ViewGroup) viewParent).setClipChildren(false);
            setParentNotClip(viewParent.getParent());
        }
    }

    public final boolean shouldDrawHat() {
            return HatUtil.shouldShowHat();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setParentNotClip(getParent());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shouldDrawHat()) {
            // Places the hat wholly above the local origin, with its bottom edge at y 0.
            hatDrawable.setBounds(0, -hatHeight, hatWidth, 0);
            canvas.save();
            // For width 100 and hatHeight 40, the origin moves to (55, 6), so before the 20-degree
            // clockwise turn about that point the hat spans y -34 to 6.
            canvas.translate(((float) viewWidth) * 0.55f, ((float) hatHeight) * 0.15f);
            canvas.rotate(20.0f);
            hatDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        getHeight();
    }

    protected HatImageView() {
        super(null);
    }

    public HatImageView(Context context) {
        super(context);
    }

    public HatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
