/*
 * A RelativeLayout that hands its drawing to a RoundedClipHelper rather than drawing directly. The
 * helper holds this view as its ContentDrawer, and drawContent performs the ordinary
 * RelativeLayout drawing. Size changes and the radius setter are passed on so the helper tracks
 * the view's bounds and radius.
 */
package com.alnolix.magictest.clean.common.ui;

import app.ui.effect.RoundedClipHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout implements RoundedClipHelper.ContentDrawer {

    public RoundedClipHelper roundHelper;

    public RoundRelativeLayout(Context context) {
        super(context);
        initHelper();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    /**
     * Shared by all three constructors; final so no subclass can change it during construction.
     */
    public final void initHelper() {
        roundHelper = new RoundedClipHelper(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Without a super.draw call here, the layout's content appears only through drawContent.
        roundHelper.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundHelper.onSizeChanged(w, h, oldw, oldh);
    }

    public void setRoundRadius(float mRadius) {
        roundHelper.setRadius(mRadius);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Goes straight to RelativeLayout's draw, avoiding the override above and a loop back into
        // the helper.
        super.draw(canvas);
    }
}
