// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.commercelib.result;

import android.content.Context;

import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdImpressionEvent;
import com.eltetix.commerce.commercelib.controller.AdRequestParam;
import com.eltetix.commerce.commercelib.params.base.ILoaderParam;

/**
 * The stand-in's loaded ad: one placeholder that serves whichever form the caller asks for. Its videos
 * and views post their events (click, impression, reward, dismissal) under its slot id.
 */
public class AdWrapper implements IAdWrapper {
    final int slot;
    final Context context;
    private final AdRequestParam adRequestParam;
    private final ILoaderParam loaderParam;
    private TiktokRewardAdWrapper rewardVideo;
    private TiktokFullScreenAdWrapper fullScreenVideo;
    private TikTokExpressAdWrapper express;
    private TikTokNativeAdWrapper nativeAd;
    private TikTokBannerAdWrapper banner;
    private TikTokInteractionAdWrapper interaction;
    private TTSplashAd splash;

    /** @param context the context its views are made in */
    public AdWrapper(int slot, AdRequestParam adRequestParam, Context context) {
        this.slot = slot;
        this.adRequestParam = adRequestParam;
        this.context = context;
        this.loaderParam = () -> "placeholder_" + slot;
    }

    public AdRequestParam getAdRequestParam() {
        return adRequestParam;
    }

    public ILoaderParam getLoaderParam() {
        return loaderParam;
    }

    @Override
    public TiktokRewardAdWrapper optTikTokRewardVideo() {
        if (rewardVideo == null) {
            rewardVideo = new TiktokRewardAdWrapper(this);
        }
        return rewardVideo;
    }

    @Override
    public TiktokFullScreenAdWrapper optTikTokFullScreenVideoAd() {
        if (fullScreenVideo == null) {
            fullScreenVideo = new TiktokFullScreenAdWrapper(this);
        }
        return fullScreenVideo;
    }

    @Override
    public TikTokExpressAdWrapper optTikTokNativeExpressAd() {
        if (express == null) {
            express = new TikTokExpressAdWrapper(this);
        }
        return express;
    }

    @Override
    public TikTokNativeAdWrapper optTikTokNativeAd() {
        if (nativeAd == null) {
            nativeAd = new TikTokNativeAdWrapper(this);
        }
        return nativeAd;
    }

    @Override
    public TikTokBannerAdWrapper optTikTokBannerAd() {
        if (banner == null) {
            banner = new TikTokBannerAdWrapper(this);
        }
        return banner;
    }

    @Override
    public TikTokInteractionAdWrapper optTikTokInteractionAd() {
        if (interaction == null) {
            interaction = new TikTokInteractionAdWrapper(this);
        }
        return interaction;
    }

    /** The network's splash ad (its placeholder); reports being shown and, when its time is up, dismissed. */
    @Override
    public TTSplashAd optTikTokSplashAd() {
        if (splash == null) {
            splash = new TTSplashAd();
            splash.setTTAdSplashListener(new TTSplashAdListener() {
                @Override
                public void onAdShow() {
                    Placeholder.post(new AdImpressionEvent(slot));
                }

                @Override
                public void onAdDismiss() {
                    Placeholder.post(new AdDismissEvent(slot, AdWrapper.this));
                }
            });
        }
        return splash;
    }

    /** Takes the ad's views off the screen (AdUtils.adDestroy). */
    public void destroy() {
        if (express != null) {
            express.destroy();
        }
        if (banner != null) {
            banner.destroy();
        }
        if (splash != null) {
            splash.destroy();
        }
    }
}
