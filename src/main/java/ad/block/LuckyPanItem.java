package ad.block;

import app.ad.util.Logger2;

import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registered on the default EventBus by AdBlockManager.init: logs the load results of the
 * ad-block video slot (AdBlockManager.getCacheMode()).
 */
public class LuckyPanItem {

    @Subscribe
    public void onAdLoaded(AdSucEvent event) {
        if (event.id == AdBlockManager.getCacheMode()) {
            Logger2.getInstance().d("AdBlock", "video ad loaded, slot " + event.id);
        }
    }

    @Subscribe
    public void onAdFailed(AdFailedEvent event) {
        if (event.id == AdBlockManager.getCacheMode()) {
            Logger2.getInstance().w("AdBlock", "video ad failed to load, slot " + event.id);
        }
    }
}
