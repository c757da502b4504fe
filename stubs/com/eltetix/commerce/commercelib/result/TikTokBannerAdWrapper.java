// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.commercelib.result;

import android.view.View;

/** Banner ad: one view the caller puts into its layout. */
public class TikTokBannerAdWrapper {
    private final AdWrapper ad;
    private View bannerView;

    TikTokBannerAdWrapper(AdWrapper ad) {
        this.ad = ad;
    }

    public View getBannerView() {
        if (bannerView == null) {
            bannerView = Placeholder.view(ad.context, ad.slot, "横幅广告");
        }
        return bannerView;
    }

    void destroy() {
        Placeholder.detach(bannerView);
    }
}
