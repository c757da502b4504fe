/*
 * Holds a close listener and a disposable set, and subscribes to ad success, failure, click,
 * dislike and dismiss events on the main thread through the default EventBus, although every
 * handler body is empty. register and unregister forward to register2 and unregister2, and
 * unregister2 clears the disposables before it leaves the bus. setListener stores the listener and
 * calls its onClose right away.
 */
package app.core.main.ads.listener;

import app.enter.tip.rx.EnterTipCallback;
import app.callback.RewardCloseListener;

import com.alnolix.magictest.base.BaseActivity;
import com.eltetix.commerce.adhelper.evnet.AdClickEvent;
import com.eltetix.commerce.adhelper.evnet.AdDislikeClickEvent;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("all")
public final class AdEventListenerBase implements EnterTipCallback {
    public RewardCloseListener listener;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Neither argument is kept: the weak reference exists only for the duration of the
     * constructor.
     */
    public AdEventListenerBase(BaseActivity act, String targetName) {
        WeakReference<BaseActivity> activityRef = new WeakReference<BaseActivity>(act);
    }

    public void unregister2() {
        disposables.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The default EventBus throws if the same object is registered twice, so pair each call with
     * unregister2.
     */
    public void register2() {
        EventBus.getDefault().register(this);
    }

    /**
     * register2 and unregister2 under the names ScratchCardDetailActivity uses.
     */
    public void register() {
        register2();
    }

    public void unregister() {
        unregister2();
    }

    public final void handleName(String name) {
        // The name is not used.
    }

    public final void checkName(String name) {
        handleName(name);
    }

    /**
     * Passes null, which handleName accepts because it reads nothing.
     */
    public final void checkName() {
        handleName(null);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void closeAd(AdDislikeClickEvent event) {
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdLoadFail(AdFailedEvent event) {
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onInfoAdClick(AdClickEvent event) {
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdLoadSuccess(AdSucEvent event) {
    }

    public void onStartAd() {
    }

    // Uses a null listener when bit 0 of the mask marks the argument as omitted.
    public static void setListenerWithDefaults(AdEventListenerBase listenerBase, RewardCloseListener newListener, int mask, Object marker) {
        // For example, a mask of 1 stores null and calls nothing, while a mask of 0 stores
        // newListener and fires its onClose at once.
        listenerBase.setListener((mask & 1) != 0 ? null : newListener);
    }

    public final void setListener(RewardCloseListener newListener) {
        this.listener = newListener;
        RewardCloseListener current = this.listener;
        // A null listener clears the field and triggers no callback.
        if (current != null) {
            current.onClose();
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdDismiss(AdDismissEvent event) {
    }

    public void onStopAd() {
    }

}
