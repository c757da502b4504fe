/*
 * A FrameLayout that draws only the left fraction of its children, given by setProcess, so it
 * works as a horizontal progress fill; 1 shows everything.
 */
package com.ralrobex.wechat.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProcessLayout extends FrameLayout {

    public float process = 1;

    public final void enableDrawing() {
        // FrameLayout skips onDraw by default, so without this the clip below is never applied.
        setWillNotDraw(false);
    }

    public ProcessLayout(Context context) {
        super(context);
        enableDrawing();
    }

    public ProcessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableDrawing();
    }

    public ProcessLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableDrawing();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clip is set after the layout's own drawing, so it limits the children drawn next;
        // for example, width 400 and process 0.25 leave only x 0 to 100 visible.
        canvas.clipRect(0.0F, 0.0F, canvas.getWidth() * process, canvas.getHeight());
    }

    public void setProcess(float process) {
        this.process = process;
        invalidate();
    }
}
