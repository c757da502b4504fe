/*
 * A rounded CommonZoomButton with two labels, a background view and a ProcessLayout whose clip
 * shows progress. The children are found in onFinishInflate, so the setters and setEnabled need
 * inflation from a layout with those ids. setProcess passes the fraction to the ProcessLayout,
 * showProgressState switches which label is visible, and setBtnBg gives one background to both the
 * background view and the secondary label.
 */
package com.alnolix.magictest.clean.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alnolix.magictest.R;

/**
 * rounded button showing a progress, based on {@link CommonZoomButton}
 */

public class ProcessRoundButton extends CommonZoomButton {
    public TextView primaryText;
    public TextView secondaryText;
    public ProcessLayout progressLayout;
    public View bgView;

    public ProcessRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProcessRoundButton(Context context) {
        super(context);
    }

    public ProcessRoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showProgressState() {
        // Hides the first label and shows the second; nothing in this class switches back.
        primaryText.setVisibility(GONE);
        secondaryText.setVisibility(VISIBLE);
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        primaryText = (TextView) findViewById(R.id.main_button_text1);
        secondaryText = (TextView) findViewById(R.id.main_button_text2);

        progressLayout = (ProcessLayout) findViewById(R.id.main_button_layout2);
        bgView = findViewById(R.id.main_button_bg);
        // Same depth that CommonRoundButton passes.
        setMaxDepth(60);
    }

    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The enabled state is mirrored onto the progress layout and both labels.
        progressLayout.setEnabled(enabled);
        primaryText.setEnabled(enabled);
        secondaryText.setEnabled(enabled);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same offset as CommonRoundButton: half the width and a third of the height.
        setScrollOffset(w / 2, h / 3);
    }

    public void setProcess(float process) {
        // No range check here: the value goes straight into the clip width.
        progressLayout.setProcess(process);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public void setBtnBg(int resId) {
        bgView.setBackgroundResource(resId);
        // Both views take the same resource, so the two label states share one background.
        secondaryText.setBackgroundResource(resId);
    }

}
