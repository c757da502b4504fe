/*
 * Draws its children through a translucent layer while pressed or disabled, so the whole group
 * fades as touch feedback. onTouchEvent records the last action and invalidates on every action
 * except moves. dispatchDraw reads that action and the pressed state to choose between a layer at
 * transparentValue alpha and a normal draw.
 */
package com.quick.screenlock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点击带点透明的layout
 */
public class ClickTransparentLayout extends RelativeLayout {

    /**
     * Layer alpha in 0..255; 128 draws the children at about half opacity.
     */
    public int transparentValue = 128;

    public Rect drawingRect = new Rect();
    /**
     * Last touch action seen. ACTION_UP ends the faded look even while isPressed() still reports
     * true.
     */
    public int lastAction = MotionEvent.ACTION_DOWN;



    public ClickTransparentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public final boolean isPressedTransparent() {
        return isPressed() && lastAction != MotionEvent.ACTION_UP;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (isPressedTransparent() || !isEnabled()) {
            getDrawingRect(drawingRect);
            canvas.saveLayerAlpha(0, 0, drawingRect.right, drawingRect.bottom, transparentValue, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastAction = event.getAction();
        // Moves are skipped so dragging does not redraw on every step; down, up and cancel each
        // trigger a redraw that switches the fade on or off.
        if (lastAction != MotionEvent.ACTION_MOVE) {
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 按下或不可用时的透明度
     *
     * @param transparentValue （0到255）
     */
    public void setTransparentValue(int transparentValue) {
        if (transparentValue < 0 || transparentValue > 255)
            throw new IllegalArgumentException("Transparent values should be [0..255]");
        this.transparentValue = transparentValue;
    }
}
