/*
 * A rating prompt view, inflated from XML, with an icon, heading, body text, two bottom buttons
 * and a row of five extra image views. onFinishInflate binds every child by id, wires the two
 * buttons to this view's onClick, and hides the five extra images. Button taps are passed to a
 * RateListener set through setDialogClickListener, and are ignored while it is null. Nothing in
 * this class shows the extra images again; callers reach them through the public array.
 */
package com.alnolix.magictest.clean.function.rate.view;

import app.boost.callback.RateListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.litepal.R;

public class RateGpDialogView extends RelativeLayout implements View.OnClickListener {

    public ImageView iconView;

    public RateListener dialogClickListener;
    public TextView topTextView;
    public TextView contentTextView;
    public TextView rightBottomTextView;
    public TextView leftBottomTextView;
    /**
     * Fixed at five slots, filled in onFinishInflate in the order iv_default1 to iv_default5, so
     * index 0 is iv_default1.
     */
    public final ImageView[] extraIconViews = new ImageView[5];

    public RateGpDialogView(Context context) {
        this(context, null);

    }

    public RateGpDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.icon);
        topTextView = findViewById(R.id.dialog_top_text_tv);
        contentTextView = findViewById(R.id.rate_dialog_content_tv);
        leftBottomTextView = findViewById(R.id.btn_left);
        rightBottomTextView = findViewById(R.id.btn_right);

        extraIconViews[0] = findViewById(R.id.iv_default1);
        extraIconViews[1] = findViewById(R.id.iv_default2);
        extraIconViews[2] = findViewById(R.id.iv_default3);
        extraIconViews[3] = findViewById(R.id.iv_default4);
        extraIconViews[4] = findViewById(R.id.iv_default5);

        leftBottomTextView.setOnClickListener(this);
        rightBottomTextView.setOnClickListener(this);


        // INVISIBLE rather than GONE keeps the space these images take in the layout, so the
        // surrounding views keep their positions; a missing id would leave a null slot and throw
        // here.
        for (ImageView imageView : extraIconViews) {
            imageView.setVisibility(View.INVISIBLE);
        }

    }

    public void setTopText(String topText) {
        topTextView.setText(topText);
    }

    public void setIconRes(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setContentText(String contentText) {
        contentTextView.setText(contentText);
    }

    public void setLeftBottomText(String leftText) {
        leftBottomTextView.setText(leftText);
    }

    public void setRightBottomText(String rightText) {
        rightBottomTextView.setText(rightText);
    }

    public void setDialogClickListener(RateListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    /**
     * Same mapping as the other rate views: the left button calls onRateDismissed, the right calls
     * onRatePrompted, and other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                if (dialogClickListener != null) {
                    dialogClickListener.onRateDismissed();
                }
                break;
            case R.id.btn_right:
                if (dialogClickListener != null) {
                    dialogClickListener.onRatePrompted();
                }
                break;
        }
    }
}
