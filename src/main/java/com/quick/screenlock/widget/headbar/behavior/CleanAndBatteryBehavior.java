/*
 * Fades and lowers a ConstraintLayout along with the header bar. Whenever the view with id
 * head_bar_layout moves, the child's top margin and alpha scale with how much of the header is
 * still shown, and the child turns invisible once the header is fully hidden.
 */
package com.quick.screenlock.widget.headbar.behavior;

import ui.effects.ScreenUtils;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.quick.screenlock.R;

public class CleanAndBatteryBehavior extends CoordinatorLayout.Behavior<ConstraintLayout> {
    private Context context;
    /**
     * Given in dp and converted to pixels on every update.
     */
    private int maxTopMargin = 112;
    public CleanAndBatteryBehavior(Context context,AttributeSet attrs) {
        super();
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ConstraintLayout child, View dependency) {
        return dependency != null && dependency.getId() == R.id.head_bar_layout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ConstraintLayout child, View dependency) {
        final float translationY = dependency.getY();
        // 1 with the header at rest and 0 when it is shifted up by its full height. For example, y
        // -150 with height 300 gives 0.5, so the margin is half of 112 dp.
        final float v_ = 1.0F - Math.abs(translationY / dependency.getHeight());
        int offset = ScreenUtils.dpToPx(context, maxTopMargin);
        int margin = (int)(offset * v_);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        lp.topMargin = margin;
        child.setLayoutParams(lp);
        child.setAlpha(v_);
        child.setVisibility(v_ == 0 ? View.INVISIBLE : View.VISIBLE);
        return true;
    }
}
