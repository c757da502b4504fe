/*
 * Arranges a LinearLayout's children as a ring that follows a ViewPager. After each normal layout
 * pass, each page selection, each scroll-state change and each change of the selected slot,
 * layoutChildren moves the child at currentPosition into slot selectedPosition. Children are
 * placed edge to edge from x = 0 using their existing sizes.
 */
package com.alnolix.magictest.clean.view;

import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

public class CycleSlidingTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    public int selectedPosition;
    public int currentPosition;

    /**
     * Returns early when the value is unchanged; otherwise a position outside 0 to childCount - 1
     * throws IllegalArgumentException.
     */
    private void setCurrentPosition(int position) {
        if (currentPosition == position) {
            return;
        }
        currentPosition = position;
        if (currentPosition < 0 || currentPosition >= getChildCount()) {
            throw new IllegalArgumentException("invalid currentPosition");
        }
    }

    // Lays the children out in a row, rotated so the current page sits at the selected slot
    public final void layoutChildren() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        // This is how far the ring is rotated. With 4 children, currentPosition 3 and
        // selectedPosition 1, it is 2, so child 3 goes to slot (3 - 2 + 4) % 4 = 1; adding
        // childCount keeps the left operand of % non-negative.
        int currentPosition = this.currentPosition - this.selectedPosition;
        View[] viewArr = new View[childCount];
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            viewArr[((i - currentPosition) + childCount) % childCount] = childAt;
        }
        int i3 = 0;
        for (View view : viewArr) {
            // Uses getWidth and getHeight, so each child needs a size from an earlier layout pass.
            int measuredWidth = i3 + view.getWidth();
            view.layout(i3, 0, measuredWidth, view.getHeight() + 0);
            i3 = measuredWidth;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The superclass pass sizes the children first; layoutChildren then replaces their
        // positions.
        super.onLayout(changed, l, t, r, b);
        layoutChildren();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        layoutChildren();
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentPosition(position);
        layoutChildren();
    }

    public void setSelectedPositionFlag(int position) {
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        if (selectedPosition < 0 || selectedPosition >= getChildCount()) {
            throw new IllegalArgumentException("invalid selectedPositionFlag");
        }
        layoutChildren();
    }

    protected CycleSlidingTab() {
        super(null);
    }
}
