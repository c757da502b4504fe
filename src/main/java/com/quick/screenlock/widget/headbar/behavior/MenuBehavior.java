/*
 * Cross-fades two icons inside a RelativeLayout as the view with id head_bar_layout moves. iv_menu
 * fades out and iv_show_head fades in, in proportion to how far the header has moved relative to
 * its own height, and each icon becomes invisible at zero alpha.
 */
package com.quick.screenlock.widget.headbar.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quick.screenlock.R;

public class MenuBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {

    public MenuBehavior(Context context,AttributeSet attrs) {
        super();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        return dependency != null && dependency.getId() == R.id.head_bar_layout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        final float translationY = dependency.getY();

        // 0 with the header at rest and 1 when it has moved by its full height. For example, y -75
        // and height 300 give 0.25, so the menu alpha is 0.75 and the show alpha is 0.25.
        final float v_ = Math.abs(translationY / dependency.getHeight());
        View menu = child.findViewById(R.id.iv_menu);

        View show = child.findViewById(R.id.iv_show_head);

        menu.setAlpha(1.0F - v_);

        show.setAlpha(v_);

        menu.setVisibility(1.0F - v_ == 0 ? View.INVISIBLE : View.VISIBLE);
        show.setVisibility(v_ == 0 ? View.INVISIBLE : View.VISIBLE);
        return true;
    }
}
