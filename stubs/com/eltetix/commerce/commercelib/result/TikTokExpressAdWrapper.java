// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.commercelib.result;

import android.view.ViewGroup;

/** Express (ready-rendered) ad: one view the caller puts into its layout. */
public class TikTokExpressAdWrapper {
    private final AdWrapper ad;
    private ViewGroup expressView;

    TikTokExpressAdWrapper(AdWrapper ad) {
        this.ad = ad;
    }

    public ViewGroup getExpressView() {
        if (expressView == null) {
            expressView = Placeholder.view(ad.context, ad.slot, "广告");
        }
        return expressView;
    }

    /** Takes the view off the screen (AdUtils.adDestroy). */
    public void destroy() {
        Placeholder.detach(expressView);
    }
}
