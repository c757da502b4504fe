// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.commercelib.result;

import android.app.Activity;

import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;

/** Interstitial ad, shown over the activity; reports its dismissal when closed. */
public class TikTokInteractionAdWrapper {
    private final AdWrapper ad;

    TikTokInteractionAdWrapper(AdWrapper ad) {
        this.ad = ad;
    }

    public void showAd(Activity activity) {
        Placeholder.show(activity, ad.slot, "插屏广告", false,
                () -> Placeholder.post(new AdDismissEvent(ad.slot, ad)));
    }
}
