/*
 * A RelativeLayout that routes scrolling, drawing, size changes and touches through a
 * ViewTransformer built along with the view. The overridden draw and onTouchEvent call only the
 * helper. As the helper's Callback2, this view exposes the plain RelativeLayout drawing through
 * onDraw2 and touch handling through onTouch. The depth setter and getter forward straight to the
 * helper.
 */
package com.alnolix.magictest.clean.common.ui;

import app.ui.effect.ViewTransformer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ZoomRelativeLayout extends RelativeLayout implements ViewTransformer.Callback2 {
    /**
     * As a field initializer it is created right after the superclass constructor returns, so
     * every constructor shares the same setup.
     */
    public final ViewTransformer zoomHelper = new ViewTransformer(this);

    public ZoomRelativeLayout(Context context) {
        super(context);
    }

    public ZoomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomRelativeLayout(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZoomRelativeLayout(Context context, AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The helper's scroll update runs after the superclass's own scroll computation on each
        // call.
        zoomHelper.updateScroll();
    }

    @Override
    public void draw(Canvas canvas) {
        zoomHelper.drawTransformed(canvas);
    }

    @Override
    public void onDraw2(Canvas canvas) {
        // Calls RelativeLayout's draw directly so this does not re-enter the overridden draw and
        // the helper.
        super.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        zoomHelper.updateCenter(w, h, oldw, oldh);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result comes entirely from the helper; the standard touch handling is reached only
        // through onTouch.
        return zoomHelper.handleTouch(event);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // super.onTouchEvent skips the override above, so this does not loop back into the helper.
        return super.onTouchEvent(event);
    }

    public void setMaxDepth(int depth) {
        zoomHelper.setDepth(depth);
    }

    public int getMaxDepth() {
        return zoomHelper.getDepth();
    }
}
