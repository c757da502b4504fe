/*
 * A RelativeLayout that draws its children through a translucent layer while it is pressed or
 * disabled, so they look dimmed. onTouchEvent records the latest action and invalidates on every
 * action except a move. dispatchDraw reads that action and the pressed state to choose between the
 * alpha layer and a plain draw.
 */
package com.alnolix.magictest.clean.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ClickTransparentLayout extends RelativeLayout {

    /**
     * Layer alpha used when dimmed, from 0 to 255. 128 is about half opacity.
     */
    public int alpha = 128;
    public Rect drawingRect = new Rect();
    public int lastAction = 0;

    public ClickTransparentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDimmed() {
        // Being pressed is not enough on its own. Once the last recorded action is ACTION_UP, the
        // view draws undimmed even if isPressed still returns true.
        return isPressed() && lastAction != MotionEvent.ACTION_UP;
    }

    @Override public void dispatchDraw(Canvas canvas) {
        if (isDimmed() || !isEnabled()) {
            // dimming state
            getDrawingRect(drawingRect);
            canvas.saveLayerAlpha(0, 0, drawingRect.right, drawingRect.bottom, alpha,
                Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            // release state
            super.dispatchDraw(canvas);
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        lastAction = event.getAction();
        // Moves do not change the dimmed state, so only the other actions trigger a redraw.
        if (lastAction != MotionEvent.ACTION_MOVE) {
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    public void setTransparentValue(int alphaValue) {
        // Rejects values outside the 0 to 255 alpha range that saveLayerAlpha uses.
        if (alphaValue < 0 || alphaValue > 255) {
            throw new IllegalArgumentException("Transparent values should be [0..255]");
        }

        this.alpha = alphaValue;
    }
}
