/*
 * Runs one rewarded video per showAd call for a single fixed ad slot and reports the outcome to an
 * AdCallback. showAd stores the callback and clears the reward flag. It then either shows a
 * loading dialog and asks the ad manager to load the slot, or, with ads turned off, calls
 * onRewarded straight away. Results come back as EventBus events handled on the main thread, and
 * each handler ignores events whose id belongs to another slot. A reward event sets the flag and
 * reports a finish action, and the later dismiss event decides between onRewarded and a toast.
 */
package app.ad.video;

import com.alnolix.magictest.R;
import app.clean.scan.AppExtensionsKt;
import app.ad.setup.UniqueIdRegistry.AdSlot;
import app.callback.AdCallback;
import app.lottery2.UserDataProvider;
import app.ui.loading.LoadingDialog;
import app.enter.tip.rx.EnterTipCallback;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.controller.AdRequestParam;
import com.eltetix.commerce.commercelib.params.base.ILoaderParam;
import com.eltetix.commerce.commercelib.result.AdWrapper;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class VideoAdHelper implements EnterTipCallback {
    /**
     * Set by the reward event and read on dismiss; showAd resets it so a reward from an earlier
     * video cannot carry over to the next one.
     */
    public boolean rewarded;
    public AdCallback callback;
    /**
     * Held weakly so the helper does not keep the activity alive; the handlers skip toasts and
     * showing once it has been collected.
     */
    public final WeakReference<Activity> activityRef;

    /**
     * Built once with the activity; shown while the ad loads and dismissed on load success or
     * failure.
     */
    public final LoadingDialog loadingDialog;

    /**
     * Must run before showAd so the load, reward and dismiss events reach this helper; the
     * constructor does not register it.
     */
    public void register3() {
        EventBus.getDefault().register(this);
    }

    /**
     * Drops the callback so no onRewarded arrives after the owner has gone.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        this.callback =null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadSuccess(AdSucEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.id == AdSlot.INSTANCE.getRewardVideoId()) {
            loadingDialog.dismiss();
            Activity activity = activityRef.get();
            if (activity != null) {
                // The show result is ignored here; the outcome arrives later through onVideoReward
                // and onVideoAdDismiss.
                AppExtensionsKt.showRewardAd(activity, event.id, NoOpCallback.INSTANCE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadFail(AdFailedEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.id == AdSlot.INSTANCE.getRewardVideoId()) {
            Activity activity = activityRef.get();
            if (activity != null) {
                String string;
                Activity current = activityRef.get();
                if (current != null && (string = current.getString(R.string.net_error)) != null) {
                } else {
                    string = "";
                }
                // A failed load shows a network-error toast and never invokes the callback.
                AppExtensionsKt.showToastWithDefaults(activity, string, 0, 2, null);
            }
            loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoReward(AdRewardEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.id == AdSlot.INSTANCE.getRewardVideoId()) {
            this.rewarded = true;
            AdWrapper adObject = event.adObject;
            Intrinsics.checkExpressionValueIsNotNull(adObject, "event.adObject");
            AdRequestParam adRequestParam = adObject.getAdRequestParam();
            Intrinsics.checkExpressionValueIsNotNull(adRequestParam, "event.adObject.adRequestParam");
            // Module id and ad id, read from the event's ad object, tag the VideoAD_finish action
            // reported below.
            int moduleId = adRequestParam.getModuleId();
            adObject = event.adObject;
            Intrinsics.checkExpressionValueIsNotNull(adObject, "event.adObject");
            ILoaderParam loaderParam = adObject.getLoaderParam();
            Intrinsics.checkExpressionValueIsNotNull(loaderParam, "event.adObject.loaderParam");
            String adId = loaderParam.getAdId();
            ProtocolActionEntity protocolActionEntity = new ProtocolActionEntity("VideoAD_finish")
                    .setTab(String.valueOf(moduleId))
                    .setEntry(adId);
            Intrinsics.checkExpressionValueIsNotNull(protocolActionEntity, "ProtocolActionEntity(\n  \u2026oString()).setEntry(adId)");
            AppExtensionsKt.reportAction(protocolActionEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdDismiss(AdDismissEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // onRewarded fires only when a reward event came before the dismiss; closing the video
        // early gives no callback.
        if (event.id == AdSlot.INSTANCE.getRewardVideoId()) {
            if (rewarded) {
                // rewarded stays true after this; only the next showAd clears it.
                AdCallback adCallback = this.callback;
                if (adCallback != null) {
                    adCallback.onRewarded();
                    return;
                }
                return;
            }
            // Dismissed without a reward: the callback is not called and only the
            // finish_ad_lottery toast is shown.
            Activity activity = activityRef.get();
            if (activity != null) {
                String string;
                Activity current = activityRef.get();
                if (current != null && (string = current.getString(R.string.finish_ad_lottery)) != null) {
                } else {
                    string = "";
                }
                AppExtensionsKt.showToastWithDefaults(activity, string, 0, 2, null);
            }
        }
    }

    /**
     * Called directly when ads are disabled, so the caller still gets onRewarded without any ad.
     */
    public final void onAdFinished(int id) {
        if (id == AdSlot.INSTANCE.getRewardVideoId()) {
            AdCallback adCallback = this.callback;
            if (adCallback != null) {
                adCallback.onRewarded();
            }
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public VideoAdHelper(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activityRef = new WeakReference<>(activity);
        loadingDialog = new LoadingDialog(activity);
    }

    public final void showAd(AdCallback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = callback;
        this.rewarded = false;
        // With ads disabled, no dialog or load happens and onRewarded runs synchronously inside
        // showAd.
        if (UserDataProvider.INSTANCE.isAdEnabled()) {
            loadingDialog.show();
            AppAdManager.getInstance().loadAd(AdSlot.INSTANCE.getRewardVideoId());
        } else {
            this.onAdFinished(AdSlot.INSTANCE.getRewardVideoId());
        }
    }
}
