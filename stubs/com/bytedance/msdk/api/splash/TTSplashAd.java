// Stand-in for the ByteDance GroMore (msdk) SDK class com.bytedance.msdk.api.splash.TTSplashAd: a loaded splash
// ad. showAd puts a plain placeholder into the container, reports it shown, and after the splash time
// removes it again and reports the dismissal.
package com.bytedance.msdk.api.splash;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTSplashAd {

    /** How long the placeholder stays before the ad is dismissed, as a splash countdown would. */
    public static final long SHOW_TIME_MS = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TTSplashAdListener listener;
    private TextView adView;

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (container == null || adView != null) {
            return;
        }
        adView = new TextView(container.getContext());
        adView.setText("开屏广告");
        adView.setTextSize(24f);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(0xFF607D8B);
        adView.setGravity(Gravity.CENTER);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_TIME_MS);
    }

    private void dismiss() {
        if (adView == null) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        if (listener != null) {
            listener.onAdDismiss();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        listener = null;
    }
}
