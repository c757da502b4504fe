// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.commercelib.result;

import android.app.Activity;

import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent;

/** Reward video. Once closed it reports the reward (AdRewardEvent), then the dismissal (AdDismissEvent). */
public class TiktokRewardAdWrapper {
    private final AdWrapper ad;

    TiktokRewardAdWrapper(AdWrapper ad) {
        this.ad = ad;
    }

    public void show(Activity activity) {
        Placeholder.show(activity, ad.slot, "激励视频广告", true, () -> {
            Placeholder.post(new AdRewardEvent(ad.slot, ad));
            Placeholder.post(new AdDismissEvent(ad.slot, ad));
        });
    }
}
