/*
 * A LinearLayout whose drawing goes through a RoundedClipHelper instead of straight to the
 * superclass. The helper gets this view as its ContentDrawer, and drawContent runs the normal
 * LinearLayout drawing. Size changes and the radius setter are forwarded so the helper keeps the
 * view's current bounds and radius.
 */
package com.alnolix.magictest.clean.common.ui;

import app.ui.effect.RoundedClipHelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout implements RoundedClipHelper.ContentDrawer {

    public RoundedClipHelper roundHelper;

    public RoundLinearLayout(Context context) {
        super(context);
        initHelper();
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    @TargetApi(11)
    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    /**
     * Called from every constructor; being final, it cannot be overridden by a subclass while the
     * object is still under construction.
     */
    public final void initHelper() {
        roundHelper = new RoundedClipHelper(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw is not called here, so the layout and its children are painted only through
        // drawContent.
        roundHelper.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundHelper.onSizeChanged(w, h, oldw, oldh);
    }

    public void setRoundRadius(float radius) {
        roundHelper.setRadius(radius);
    }


    @Override
    public void drawContent(Canvas canvas) {
        // Calls LinearLayout's draw directly, skipping the override above so drawing does not loop
        // back into the helper.
        super.draw(canvas);
    }
}
