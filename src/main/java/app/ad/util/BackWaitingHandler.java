/*
 * Shows one video ad behind a waiting dialog and then finishes the host activity, either directly
 * or through a FinishCallback. start registers for the ad events and may preload, showAd begins an
 * attempt, and destroy releases everything. A live timeout timer marks the waiting state:
 * onAdLoaded and onAdFailed act only while it runs, and reaching the timeout, a failure, or an ad
 * that cannot be shown finishes with timeout=true. Once an ad is on screen, adShowPending makes
 * the next dismiss event or resume2 call finish with timeout=false.
 */
package app.ad.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;

import com.eltetix.commerce.adhelper.AdUtils;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.result.IAdWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a video ad behind a waiting dialog, then finishes the activity.
 */
public class BackWaitingHandler {

    public Activity activity;

    public IAdWrapper adWrapper;
    public int adId;
    public final int timeoutMillis;
    public final int layoutResId;
    /**
     * Non-null and not disposed only while an attempt is waiting for its ad; the event handlers
     * check this before acting.
     */
    public Disposable timeoutDisposable = null;
    public AlertDialog dialog;
    public FinishCallback finishCallback;
    /**
     * Set just before an ad is shown and cleared by resume2, so the activity is finished only once
     * after the ad.
     */
    public boolean adShowPending = false;
    public final boolean preloadAd;

    public BackWaitingHandler(Activity activity, int adId, int timeoutMillis,
                              int layoutId, boolean preloadAd,
                              FinishCallback callback) {
        this.activity = activity;
        this.adId = adId;
        this.timeoutMillis = timeoutMillis;
        this.layoutResId = layoutId;
        this.preloadAd = preloadAd;
        this.finishCallback = callback;
    }

    /**
     * start the ad show logic
     * @return true if the ad is shown or being loaded.
     */
    public boolean showAd() {
        // The timer must start before the loaded check, because the direct onAdLoaded call below
        // acts only while the timer is live.
        startTimeout();
        if (AppAdManager.getInstance().isAdLoaded(adId)) {
            onAdLoaded(new AdSucEvent(adId));
            return true;
        }

        // The dialog is shown only when a load actually starts. An ad that was already loaded goes
        // on screen at once without it.
        if (AppAdManager.getInstance().loadAd(activity, adId)) {
            dialog = createDialog();
            dialog.show();
            return true;
        } else {
            // Nothing is loading, so the timer is stopped and false tells the caller that no ad
            // will follow.
            cancelTimeout();
            return false;
        }
    }

    public final AlertDialog createDialog() {
        AlertDialog dialog =  new AlertDialog.Builder(activity)
                .setView(LayoutInflater.from(activity).inflate(layoutResId, null))
                .setCancelable(false)
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    /**
     * Prepare everything
     */
    public void start() {
        // Registration has to happen before showAd, or the load, fail and dismiss events for this
        // slot are missed.
        EventBus.getDefault().register(this);

        if (preloadAd) {
            AppAdManager.getInstance().loadAd(activity, adId);
        }
    }

    /**
     * Releases the timeout, the dialog, the ad and the event subscription.
     */
    public void destroy() {
        cancelTimeout();
        if (dialog != null) {
            dialog.dismiss();
        }
        AdUtils.adDestroy(adWrapper);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finishes if an ad has been shown.
     * @return true if activity should finish.
     */
    public boolean resume2() {
        Logger2.getInstance().d("BackWaitingHandler", "resume(): " + adShowPending);
        // The flag is cleared before finishing, so a dismiss event followed by an activity resume
        // finishes only once.
        if (adShowPending) {
            adShowPending = false;
            finishActivity(false);
            return true;
        }

        return false;
    }

    public final void startTimeout() {
        Logger2.getInstance().d("BackWaitingHandler", "startTimeOut");
        cancelTimeout();
        // When the timer fires on the main thread it finishes the activity as a timeout, unless a
        // load, a failure or showAd cancels it first.
        timeoutDisposable = Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    Logger2.getInstance().w("BackWaitingHandler", "timeout tick!");
                    finishActivity(true);
                });
    }

    public final void cancelTimeout() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdDismiss(AdDismissEvent event) {
        Logger2.getInstance().d("BackWaitingHandler", "dismiss");
        if (event.id == adId) {
            resume2();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdFailed(AdFailedEvent event) {
        if (event.id == adId) {
            // A failure that arrives after the timer has been cancelled or has fired is only
            // logged.
            if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                finishActivity(true);
            } else {
                Logger2.getInstance().w("BackWaitingHandler", "onAdFailed called in non loading state.!");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoaded(AdSucEvent event) {
        if (event.id == adId) {
            // Cancelling the timer first ends the waiting state, so a repeated loaded event is
            // only logged.
            if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                cancelTimeout();
                // Any wrapper from an earlier show is released before it is replaced by the ad
                // taken for this show.
                AdUtils.adDestroy(adWrapper);
                adWrapper = AppAdManager.getInstance().adShown(event.id);
                if (adWrapper == null) {
                    finishActivity(true);
                    return;
                }
                // The flag is set before show is called, so a dismiss that comes while show is
                // running still finishes the activity.
                adShowPending = true;
                if (adWrapper.optTikTokFullScreenVideoAd() != null) {
                    dismissDialog();
                    adWrapper.optTikTokFullScreenVideoAd().show(activity);
                } else if (adWrapper.optTikTokRewardVideo() != null) {
                    dismissDialog();
                    adWrapper.optTikTokRewardVideo().show(activity);
                } else {
                    // The wrapper holds neither supported video type, so nothing is shown and the
                    // activity finishes as a failure.
                    adShowPending = false;
                    finishActivity(true);
                }

            } else {
                Logger2.getInstance().w("BackWaitingHandler", "onAdFailed called in non loading state.!");
            }
        }
    }

    public final void finishActivity(boolean timeout) {
        Logger2.getInstance().d("BackWaitingHandler", "finishActivity");
        dismissDialog();
        cancelTimeout();
        // A callback, if given, takes over the finish; otherwise the activity is finished
        // directly.
        if (finishCallback != null) {
            finishCallback.onFinish(timeout);
        } else {
            activity.finish();
        }
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface FinishCallback {
        /**
         * call back to finish activity
         * @param isTimeout true if is failed or in time out.
         */
        void onFinish(boolean isTimeout);
    }
}
