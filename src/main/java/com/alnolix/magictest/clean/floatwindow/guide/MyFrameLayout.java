/*
 * FrameLayout that lays out its children normally, then overrides the position of its second child
 * with the rectangle set through setMyLeft, setMyTop, setMyWidth and setMyHeight. All four values
 * are zero until they are set.
 */
package com.alnolix.magictest.clean.floatwindow.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout {
    public int left;
    public int top;
    public int width;
    public int height;

    public MyFrameLayout(Context context) {
        super(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMyLeft(int left) {
        this.left = left;
    }

    public void setMyTop(int top) {
        this.top = top;
    }

    public void setMyWidth(int width) {
        this.width = width;
    }

    public void setMyHeight(int height) {
        this.height = height;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // getChildAt returns null when there are fewer than two children, and the next line then
        // throws a NullPointerException. The child's own measured size is ignored.
        View child = getChildAt(1);
        child.layout(left, top, left+width, top+height);
    }
}
