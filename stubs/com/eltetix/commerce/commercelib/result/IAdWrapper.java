// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.commercelib.result;

import com.bytedance.msdk.api.splash.TTSplashAd;

/**
 * A loaded ad, offered in the forms of the ad network (reward video, full-screen video, express, native,
 * banner, interstitial, splash); each accessor gives null when the ad has no such form.
 */
public interface IAdWrapper {
    TiktokRewardAdWrapper optTikTokRewardVideo();

    TiktokFullScreenAdWrapper optTikTokFullScreenVideoAd();

    TikTokExpressAdWrapper optTikTokNativeExpressAd();

    TikTokNativeAdWrapper optTikTokNativeAd();

    TikTokBannerAdWrapper optTikTokBannerAd();

    TikTokInteractionAdWrapper optTikTokInteractionAd();

    TTSplashAd optTikTokSplashAd();
}
