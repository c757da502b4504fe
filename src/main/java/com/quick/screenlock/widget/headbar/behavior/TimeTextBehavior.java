package com.quick.screenlock.widget.headbar.behavior;

import ui.effects.ScreenUtils;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quick.screenlock.R;

/**
 * This Behavior updates the TextView's padding and text size when the head bar view it depends on
 * moves (during animation or scrolling).
 */

public class TimeTextBehavior extends CoordinatorLayout.Behavior<TextView> {

    public Context context;
    // text size when the head bar is fully moved out
    public float minTextSize = 25f;
    // text size when the head bar is fully shown
    public float maxTextSize = 44;

    public float startMargin = 8;

    public float topMargin = 12;

    public float maxTopMargin = 16;

    public TimeTextBehavior(Context context, AttributeSet attrs) {
        this.context = context;
    }

    // we depend on the head bar view
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {
        return dependency != null && dependency.getId() == R.id.head_bar_layout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TextView child, View dependency) {
        // A zero height makes scaleFactor NaN or infinite, which then flows into the padding and
        // text size.
        final float dependencyY = dependency.getY();
        final float headerMaxY = dependency.getHeight();

        // 1 when the head bar is fully shown, 0 when it is moved out by its full height
        final float scaleFactor = 1 - Math.abs(dependencyY / headerMaxY);

        float textWidth = child.getPaint().measureText(child.getText().toString());

        // The text slides from the view's centre at scaleFactor 1 to startMargin at 0. For
        // example, width 400px, text 100px, 8dp = 16px: (200 - 50 - 16) * 1 = 134, so the left
        // padding becomes 150 and the text centre lands on 200.
        int startPadding = (int)(((child.getWidth()/2 -textWidth/2)-ScreenUtils.dpToPx(context,startMargin))*scaleFactor);
        // The extra top padding runs from 4dp (16 - 12) at full show to 0, so the total goes from
        // 16dp down to 12dp.
        int topPadding = (int) (ScreenUtils.dpToPx(context, maxTopMargin - topMargin) * scaleFactor);


        child.setPadding(ScreenUtils.dpToPx(context,startMargin)+startPadding,ScreenUtils.dpToPx(context,topMargin)+topPadding,0,0);

        final float textSize = (maxTextSize - minTextSize) * scaleFactor;
        // At scaleFactor 0.5 this is 25 + 19 * 0.5 = 34.5sp.
        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize + textSize);

        // True tells CoordinatorLayout that the child's size or position changed.
        return true;
    }
}
