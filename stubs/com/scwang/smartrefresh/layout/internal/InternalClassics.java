// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, JCenter only, not on Maven Central) class
// com.scwang.smartrefresh.layout.internal.InternalClassics: the body of the "classic" header and footer, an arrow
// and a title in one centred row, 60dp high.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class InternalClassics extends LinearLayout {

    protected final ImageView arrowView;
    protected final TextView titleText;

    public InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * density));
        arrowView = new ImageView(context);
        int arrowSize = (int) (20 * density);
        LayoutParams arrowParams = new LayoutParams(arrowSize, arrowSize);
        arrowParams.rightMargin = (int) (10 * density);
        addView(arrowView, arrowParams);
        titleText = new TextView(context);
        titleText.setTextSize(16f);
        titleText.setTextColor(Color.DKGRAY);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return this;
    }

    /** Title text size in sp. */
    public void setTextSizeTitle(float size) {
        titleText.setTextSize(size);
    }

    public void setArrowDrawable(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
    }

    /** Shows the title; the arrow shows (turned half round when flipped) only while pulling. */
    protected void show(String title, boolean arrow, boolean flipped) {
        titleText.setText(title);
        arrowView.setVisibility(arrow ? VISIBLE : GONE);
        arrowView.setRotation(flipped ? 180f : 0f);
    }
}
