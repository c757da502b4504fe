/*
 * Lays out a native ad and reports taps on its close image to a CloseListener. After inflation the
 * close view is wired to this view's onClick, which calls the listener set through
 * setCloseListener.
 */
package com.quick.screenlock.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quick.screenlock.R;

public class CommonNativeAdView extends RelativeLayout implements View.OnClickListener {
    public CloseListener closeListener;

    public CommonNativeAdView(Context context) {
        super(context);
    }

    public CommonNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // No listener yet means the tap is dropped; nothing is kept for a listener that is set
        // later.
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_ad_icon);
        ImageView ivBanner = (ImageView) findViewById(R.id.iv_ad_banner);
        TextView tvName = (TextView) findViewById(R.id.tv_ad_title);
        TextView tvDesc = (TextView) findViewById(R.id.tv_ad_content);
        // The layout must declare btn_ad_action as a FlashTextView, or this cast throws
        // ClassCastException.
        FlashTextView btnAction = (FlashTextView) findViewById(R.id.btn_ad_action);
        ImageView ivAdLogo = (ImageView) findViewById(R.id.iv_ad_choice);
        // Child views exist only once inflation has finished, so the close view can be found here
        // and not in a constructor.
        findViewById(R.id.iv_ad_close).setOnClickListener(this);
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public static interface CloseListener {
        void onClose();
    }
}
