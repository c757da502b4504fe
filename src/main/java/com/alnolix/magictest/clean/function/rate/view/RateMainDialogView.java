/*
 * A rating prompt view, inflated from XML, that shows an icon, a heading, body text and two bottom
 * buttons, and passes button taps to a RateListener. onFinishInflate binds the children by id and
 * registers this view as the buttons' click handler, so the setters work only after inflation. The
 * icon can be given as a Drawable or a resource id, and the body accepts any CharSequence.
 */
package com.alnolix.magictest.clean.function.rate.view;

import app.boost.callback.RateListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.litepal.R;

public class RateMainDialogView extends RelativeLayout implements View.OnClickListener {

    public ImageView iconView;

    /**
     * Null until setDialogClickListener is called; while null, button taps have no effect.
     */
    public RateListener dialogClickListener;
    public TextView topTextView;
    public TextView contentTextView;
    public TextView rightBottomTextView;
    public TextView leftBottomTextView;

    public RateMainDialogView(Context context) {
        this(context, null);

    }

    public RateMainDialogView(Context context, AttributeSet attrs) {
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

        leftBottomTextView.setOnClickListener(this);
        rightBottomTextView.setOnClickListener(this);
    }

    public void setTopText(String topText) {
        topTextView.setText(topText);
    }

    /**
     * Despite the name, this overload takes a ready Drawable, for example one built at runtime,
     * instead of a resource id.
     */
    public void setIconRes(Drawable iconRes) {
        iconView.setImageDrawable(iconRes);
    }

    public void setIconRes(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    /**
     * Taking a CharSequence rather than a String keeps span styling, so a Spannable with one bold
     * phrase shows that phrase in bold.
     */
    public void setContentText(CharSequence contentText) {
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
     * Left maps to onRateDismissed and right to onRatePrompted; no other view registers this
     * handler.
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
