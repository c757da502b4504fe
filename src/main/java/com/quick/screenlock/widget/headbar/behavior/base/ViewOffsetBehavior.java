/*
 * Lays out a child through an overridable hook, then hands the child to a lazily created
 * OffsetHelper and applies any top or left offset queued before that layout. The queued values are
 * consumed once and reset, so each pending offset is applied on only the next layout pass.
 */
package com.quick.screenlock.widget.headbar.behavior.base;

import lib.locker.core.widget.offset.OffsetHelper;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 继承了CoordinatorLayout.Behavior并且是含有范型的，布局子View后通过OffsetHelper应用待处理的偏移量
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public OffsetHelper offsetHelper;

    /**
     * Zero means nothing is queued, so a queued value of 0 cannot be told apart from none and is
     * never applied.
     */
    public int pendingTopOffset = 0;
    public int pendingLeftOffset = 0;



    public ViewOffsetBehavior() {}

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if (offsetHelper == null) {
            offsetHelper = new OffsetHelper(child);
        }
        offsetHelper.onViewLayout();

        // Now offset, if we have pending offset values
        if (pendingTopOffset != 0) {
            offsetHelper.setTopOffset(pendingTopOffset);
            pendingTopOffset = 0;
        }
        if (pendingLeftOffset != 0) {
            offsetHelper.setLeftOffset(pendingLeftOffset);
            pendingLeftOffset = 0;
        }

        return true;
    }

    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Let the parent lay it out by default
        parent.onLayoutChild(child, layoutDirection);
    }

}
