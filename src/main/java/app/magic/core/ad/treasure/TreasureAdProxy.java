package app.magic.core.ad.treasure;

import android.app.Activity;

import app.ad.setup.UniqueIdRegistry;
import app.callback.AdCallback;
import app.clean.scan.AppExtensionsKt;

import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The treasure detail screen's reward video. showAd loads the video and shows it once it has
 * loaded; the callback hears onRewarded when the video has been watched. Ad events are heard from
 * register until release.
 */
public final class TreasureAdProxy {
    public final WeakReference<Activity> activityRef;
    public AdCallback callback;

    public TreasureAdProxy(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void release() {
        callback = null;
        EventBus.getDefault().unregister(this);
    }

    /** The video plays over the screen and reports through its events: nothing to pause. */
    public void onStart() {
    }

    /** See onStart. */
    public void onStop() {
    }

    public void showAd(AdCallback callback) {
        this.callback = callback;
        AppAdManager.getInstance().loadAd(UniqueIdRegistry.instance.getRewardVideoAdId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdLoaded(AdSucEvent event) {
        Activity activity = activityRef.get();
        if (event.id == UniqueIdRegistry.instance.getRewardVideoAdId() && callback != null && activity != null) {
            AppExtensionsKt.showRewardAd(activity, event.id, ad -> Unit.INSTANCE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdReward(AdRewardEvent event) {
        AdCallback rewarded = callback;
        if (event.id == UniqueIdRegistry.instance.getRewardVideoAdId() && rewarded != null) {
            callback = null;
            rewarded.onRewarded();
        }
    }
}
