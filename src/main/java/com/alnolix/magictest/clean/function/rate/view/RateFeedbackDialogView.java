/*
 * A rating prompt view, inflated from XML, that shows an icon, a heading, body text and two bottom
 * buttons, and passes button taps to a RateListener. onFinishInflate looks up the child views by
 * id and makes this view their click handler, so the setters and clicks only work after inflation.
 * The listener is set separately through setDialogClickListener; while it is null, taps do
 * nothing.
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

public class RateFeedbackDialogView extends RelativeLayout implements View.OnClickListener {

    public ImageView iconView;

    /**
     * Receives the two button callbacks; left and right taps are silently ignored while this is
     * null.
     */
    public RateListener dialogClickListener;
    public TextView topTextView;
    public TextView contentTextView;
    public TextView rightBottomTextView;
    public TextView leftBottomTextView;

    public RateFeedbackDialogView(Context context) {
        this(context, null);

    }

    public RateFeedbackDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once the XML children exist, which is why the lookups happen here and not in the
     * constructors; a layout missing any of these ids would leave a null field and make the
     * setOnClickListener calls throw.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.icon);
        topTextView = findViewById(R.id.dialog_top_text_tv);
        contentTextView = findViewById(R.id.rate_dialog_content_tv);
        leftBottomTextView = findViewById(R.id.btn_left);
        rightBottomTextView = findViewById(R.id.btn_right);

        leftBottomTextView.setOnClickListener(this);
        rightBottomTextView.setOnClickListener(this);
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
     * Left maps to onRateDismissed and right to onRatePrompted; any other id falls through the
     * switch with no effect, since only these two buttons register this handler.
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
