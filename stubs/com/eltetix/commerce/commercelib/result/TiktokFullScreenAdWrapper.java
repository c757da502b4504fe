// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.commercelib.result;

import android.app.Activity;

import com.eltetix.commerce.adhelper.evnet.AdCountdownEvent;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;

/** Full-screen video. Once closed it reports the video played out (AdCountdownEvent), then the dismissal. */
public class TiktokFullScreenAdWrapper {
    private final AdWrapper ad;

    TiktokFullScreenAdWrapper(AdWrapper ad) {
        this.ad = ad;
    }

    public void show(Activity activity) {
        Placeholder.show(activity, ad.slot, "全屏视频广告", true, () -> {
            Placeholder.post(new AdCountdownEvent(ad.slot));
            Placeholder.post(new AdDismissEvent(ad.slot, ad));
        });
    }
}
