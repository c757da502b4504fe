// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper;

import com.eltetix.commerce.commercelib.result.AdWrapper;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.commerce.commercelib.result.TikTokExpressAdWrapper;
import com.eltetix.commerce.commercelib.result.TiktokFullScreenAdWrapper;
import com.eltetix.commerce.commercelib.result.TiktokRewardAdWrapper;

/** A look at a cached ad that leaves it in the cache (AppAdManager.getSafeAd). */
public class SafeAdWrapper {
    private final IAdWrapper ad;

    SafeAdWrapper(IAdWrapper ad) {
        this.ad = ad;
    }

    public boolean isTikTokNaitveExpress() {
        return ad.optTikTokNativeExpressAd() != null;
    }

    public TikTokExpressAdWrapper optTikTokNativeExpressAd() {
        return ad.optTikTokNativeExpressAd();
    }

    public TiktokRewardAdWrapper optTikTokRewardVideo() {
        return ad.optTikTokRewardVideo();
    }

    public TiktokFullScreenAdWrapper optTikTokFullScreenVideoAd() {
        return ad.optTikTokFullScreenVideoAd();
    }

    void destroy() {
        if (ad instanceof AdWrapper) {
            ((AdWrapper) ad).destroy();
        }
    }
}
