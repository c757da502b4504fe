// Stand-in for the ByteDance GroMore (msdk) SDK interface com.bytedance.msdk.api.splash.TTSplashAdListener: what
// a shown splash ad reports (shown, dismissed).
package com.bytedance.msdk.api.splash;

public interface TTSplashAdListener {
    void onAdShow();

    void onAdDismiss();
}
