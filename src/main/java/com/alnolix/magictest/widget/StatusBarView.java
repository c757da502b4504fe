/*
 * A blank view that reserves the device status bar's height, so content placed below it starts
 * under the status bar. The height is taken from DensityUtil when the view is built. On measure,
 * the view uses that stored height and the parent's width.
 */
package com.alnolix.magictest.widget;

import kotlin.jvm.internal.Intrinsics;

import lib.common.ui.util.DensityUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class StatusBarView extends View {

    public int statusBarHeight;

    public StatusBarView(Context context, AttributeSet attributeSet) {
        // The three-argument constructor has already computed the height, so this call only
        // repeats the lookup.
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        updateStatusBarHeight();
    }

    public StatusBarView(Context context,
                         AttributeSet attributeSet,
                         int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        updateStatusBarHeight();
    }

    /**
     * Refreshes only the cached value. The new height takes effect at the next measure pass, since
     * onMeasure reads the field.
     */
    public final void updateStatusBarHeight() {
        this.statusBarHeight = DensityUtil.getStatusBarHeight(this.getContext());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View.MeasureSpec.getMode(heightMeasureSpec);
        View.MeasureSpec.getSize(heightMeasureSpec);
        View.MeasureSpec.getMode(widthMeasureSpec);
        // Width is the spec size whatever the mode, so an AT_MOST 1080 spec yields 1080. Height
        // ignores the parent's constraints entirely.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), statusBarHeight);
    }
}
