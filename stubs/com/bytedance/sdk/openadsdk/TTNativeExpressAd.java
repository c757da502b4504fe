// Stand-in for the ByteDance Pangle (openadsdk) SDK type com.bytedance.sdk.openadsdk.TTNativeExpressAd: a loaded
// template ("express") ad whose view the SDK renders. Here the view is a plain placeholder made at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {

    private final TextView expressAdView;

    public TTNativeExpressAd(Context context) {
        expressAdView = new TextView(context);
        expressAdView.setText("广告");
        expressAdView.setTextColor(Color.WHITE);
        expressAdView.setBackgroundColor(0xFF607D8B);
        expressAdView.setGravity(Gravity.CENTER);
        expressAdView.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
    }

    /** The rendered ad view. */
    public View getExpressAdView() {
        return expressAdView;
    }
}
