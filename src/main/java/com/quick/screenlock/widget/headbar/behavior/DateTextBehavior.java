/*
 * Positions a date TextView through its padding as the view with id head_bar_layout moves. With
 * the header fully shown, the text is horizontally centred 68 dp from the top. As the header
 * slides up by its full height, the text moves to 80 dp from the left and 23 dp from the top.
 */
package com.quick.screenlock.widget.headbar.behavior;

import ui.effects.ScreenUtils;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quick.screenlock.R;

public class DateTextBehavior extends CoordinatorLayout.Behavior<TextView> {

    private Context context;
    private float textSize = 13;
    private float leftDp = 80;
    private float topDpFrom = 68;
    private float topDpTo = 23;
    public DateTextBehavior(Context context,AttributeSet attrs) {
        super();
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {
        return dependency != null && dependency.getId() == R.id.head_bar_layout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TextView child, View dependency) {
        final float translationY = dependency.getY();
        final float v_ = 1.0F - Math.abs(translationY / dependency.getHeight());
        // The text size is reapplied on every header move, so the measured width below always uses
        // 13 sp.
        child.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        Log.e("DateTextBehavior","v = " + v_);
        float absoluteX = ScreenUtils.dpToPx(context,leftDp);

        // Extra horizontal distance from the 80 dp inset to the point where the measured text
        // would be centred across the header's width.
        float  centerX = dependency.getWidth() / 2.0F - (child.getPaint().measureText(child.getText().toString())/2) - absoluteX;

        float transX = centerX * v_;
        float  absoluteY = ScreenUtils.dpToPx(context,topDpFrom - topDpTo);
        // Top padding grows from 23 dp by up to 45 dp, so a v_ of 1 gives 68 dp and a v_ of 0.5
        // gives about 45.5 dp.
        int transY = (int) (absoluteY * v_);
        child.setPadding((int)(absoluteX + transX), ScreenUtils.dpToPx(context,topDpTo) + transY,0,0);
        return true;
    }
}
