// Stand-in for the Baidu Mobads SDK view com.baidu.mobads.sdk.api.CpuAdView: a content feed with ads for one app
// sid and channel. requestData shows a plain placeholder feed at once; there are no landing pages, so the back key
// is never consumed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CpuAdView extends RelativeLayout {

    public interface CpuAdViewInternalStatusListener {
        void onContentClick();

        void onAdClick();

        void onAdImpression(String impressionAdNums);

        void onContentImpression(String impressionContentNums);

        void loadDataError(String message);
    }

    private final int channel;
    private final CpuAdViewInternalStatusListener listener;
    private TextView feedView;

    public CpuAdView(Context context, String appSid, int channel, CPUWebAdRequestParam requestParam,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.channel = channel;
        this.listener = listener;
    }

    public void requestData() {
        if (feedView == null) {
            feedView = new TextView(getContext());
            feedView.setTextColor(Color.WHITE);
            feedView.setBackgroundColor(0xFF3F51B5);
            feedView.setGravity(Gravity.CENTER);
            addView(feedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        feedView.setText("资讯推荐（频道 " + channel + "）");
        if (listener != null) {
            listener.onContentImpression("1");
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
        feedView = null;
    }

    /** True when the view used the back key itself (to leave a landing page); the stand-in has none. */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }
}
