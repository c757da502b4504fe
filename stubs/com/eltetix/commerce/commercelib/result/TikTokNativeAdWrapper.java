// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.commercelib.result;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.eltetix.commerce.adhelper.evnet.AdClickEvent;
import com.eltetix.commerce.adhelper.evnet.AdImpressionEvent;

import java.util.Collections;
import java.util.List;

/**
 * Native ad: the parts (texts, images, logo) the caller lays out itself. The placeholder has texts only, no
 * image URLs, and the single-image mode.
 */
public class TikTokNativeAdWrapper {
    private final AdWrapper ad;
    private final NativeAd nativeAd = new NativeAd();
    private View adLogoView;

    TikTokNativeAdWrapper(AdWrapper ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDescription() {
        return "这是一条占位广告";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    /** The call-to-action text. */
    public String getAction() {
        return nativeAd.getActionText();
    }

    /** 3: one large image (4 would be an image group, 5 and 15 a video). */
    public int getAdImageMode() {
        return 3;
    }

    /** 3: opens a page (4 would be a download, 5 a call). */
    public int getInteractionType() {
        return 3;
    }

    public View getAdLogoView() {
        if (adLogoView == null) {
            TextView logo = new TextView(ad.context);
            logo.setText("广告");
            adLogoView = logo;
        }
        return adLogoView;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Makes the caller's views the ad: a click on any of them is the ad's click.
     *
     * @param viewBinder the ids of the caller's views; the placeholder fills none of them
     */
    public void register(ViewGroup container, View[] clickViews, View[] creativeViews, TTViewBinder viewBinder) {
        View.OnClickListener click = v -> Placeholder.post(new AdClickEvent(ad.slot));
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(click);
        }
        Placeholder.post(new AdImpressionEvent(ad.slot));
    }

    /** The network's own native ad object. */
    public static class NativeAd {
        public String getActionText() {
            return "查看详情";
        }

        /** Whether the user may close ("dislike") the ad. */
        public boolean hasDislike() {
            return true;
        }
    }
}
