/*
 * Gates, loads and shows a full-screen video ad for one of four screen types (0 to 3), then
 * reports through a Boolean callback whether it was shown. showFullVideoAd checks the enable flag,
 * an install age of under one day, a 30-minute gap and a count of fewer than two shows. It then
 * either handles a cached ad at once or requests a load with an 8300 ms timeout and a loading
 * dialog. Load success, load failure and the timeout all race through adShown, so only the first
 * outcome invokes the callback. A shown ad bumps the stored counter for its type, and a dismiss
 * event runs the request handler. register (or onCreateAd/initAd) must precede use, and onStopAd
 * or onDestroyAd must follow it.
 */
package app.core.main.ads.video;

import app.clean.scan.AppExtensionsKt;
import app.ui.loading.LoadingDialog;
import app.enter.tip.rx.EnterTipCallback;
import app.ad.setup.UniqueIdRegistry;
import app.ads.loader.DataStringAdLoader;
import app.lottery2.UserDataProvider;
import app.daemon.util.VersionManager;
import storage.prefs.local.core.PrefsStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import a.earn.network.utils.LogUtil;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;

import com.alnolix.magictest.bean.FullVideoAdInfo;
import com.google.gson.Gson;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.controller.AdRequestParam;
import com.eltetix.commerce.commercelib.result.AdWrapper;
import com.eltetix.commerce.commercelib.result.IAdWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("all")
public final class FullVideoAdPresenter implements EnterTipCallback {
    static {
        // Creates a Companion that is dropped immediately; the companion class has no members.
        new Companion(null);
    }

    public final String TAG;
    /**
     * This is how long a load may take, in milliseconds, before the request is reported as not
     * shown.
     */
    public final long timeoutMillis;
    public final String typeTagKey;
    public final String activityTagKey;
    public CompositeDisposable disposables;
    public int showCount;
    public long lastShowTime;
    public int adId;
    /**
     * Reset to false per request and set to true by whichever of success, failure or timeout comes
     * first; later outcomes see true and do nothing.
     */
    public boolean adShown;
    public Disposable timeoutDisposable;
    public Function1<? super Boolean, Unit> showCallback;
    public Function0<Unit> adRequestHandler;
    public LoadingDialog loadingDialog;
    /**
     * Stays -1 until a request is made; isCurrentAd compares the type in the ad's request bundle
     * against this value.
     */
    public int adType;
    public final WeakReference<Activity> activityRef;

    public void onPrepareAd() {
    }

    public FullVideoAdPresenter(Activity act) {
        this.TAG = "ShowFullVideoAd";
        this.timeoutMillis = 8300L;
        this.typeTagKey = "TYPE_TAG";
        this.activityTagKey = "ACTIVITY_TAG";
        this.adType = -1;
        // The activity is held weakly, so a finished screen is not kept alive by the presenter.
        this.activityRef = new WeakReference<>(act);
        this.disposables = new CompositeDisposable();
        this.loadingDialog = new LoadingDialog(act);
    }

    public final void showFullVideoAd(Activity act, int adType, Function1<? super Boolean, Unit> isShowVideo, Function0<Unit> adRequestHandler) {
        if (!UserDataProvider.INSTANCE.isAdEnabled()) {
            isShowVideo.invoke(false);
        } else {
            this.adType = adType;
            this.showCallback = isShowVideo;
            this.adRequestHandler = adRequestHandler;
            FullVideoAdInfo adInfo = UserDataProvider.INSTANCE.getHomeVideoAdInfo();
            long creativityTime = VersionManager.getFirstActiveTime(this.activityRef.get());
            // 86400000 ms is 24 hours: for example, a first active time 25 hours ago yields false
            // with no ad request.
            if (System.currentTimeMillis() - creativityTime > (long)86400000) {
                isShowVideo.invoke(false);
                LogUtil.e(this.TAG, "安装时间大于1天不展示");
            } else {
                // Each of the four types reads its own show count and last timestamp, but all four
                // use the same ad slot id.
                switch(this.adType) {
                    case 0:
                        this.showCount = adInfo.getHomeShowTime();
                        this.lastShowTime = adInfo.getHomeLastTimestamp();
                        this.adId = UniqueIdRegistry.AdSlot.getIdSlot392();
                        break;
                    case 1:
                        this.showCount = adInfo.getLotteryPhoneShowTime();
                        this.lastShowTime = adInfo.getLotteryPhoneLastTimestamp();
                        this.adId = UniqueIdRegistry.AdSlot.getIdSlot392();
                        break;
                    case 2:
                        this.showCount = adInfo.getAdFullVideoTime();
                        this.lastShowTime = adInfo.getAdFullVideoLastTimestamp();
                        this.adId = UniqueIdRegistry.AdSlot.getIdSlot392();
                        break;
                    case 3:
                        this.showCount = adInfo.getSettingShowTime();
                        this.lastShowTime = adInfo.getSettingLastTimestamp();
                        this.adId = UniqueIdRegistry.AdSlot.getIdSlot392();
                        break;
                    default:
                        // Any other type reports false, but this.adType and the callbacks have
                        // already been replaced.
                        isShowVideo.invoke(false);
                        return;
                }

                // 1800000 ms is 30 minutes: a last show 20 minutes ago is refused, while a stored
                // timestamp of 0 always passes.
                if (System.currentTimeMillis() - this.lastShowTime < (long)1800000) {
                    isShowVideo.invoke(false);
                    LogUtil.e(this.TAG, "与上一次展示时间少于30分钟");
                } else if (this.showCount >= 2) {
                    LogUtil.e(this.TAG, "当天展示次数大于2次");
                    isShowVideo.invoke(false);
                } else {
                    // The bundle tags the request with the type and the requesting activity's
                    // simple name, which isCurrentAd reads back from the ad's request extras.
                    Bundle args = new Bundle();
                    args.putInt(this.typeTagKey, adType);
                    args.putString(this.activityTagKey, act.getClass().getSimpleName());
                    SparseArray<Object> slotExtras = new SparseArray<>();
                    slotExtras.append(DataStringAdLoader.readTypeId(), args);
                    SparseArray<Object> extras = slotExtras;
                    IAdWrapper adWrapper = AppAdManager.getInstance().getAd(this.adId);
                    // Cleared before either path so this request can deliver exactly one result.
                    this.adShown = false;
                    if (adWrapper != null) {
                        // A cached ad skips the load and the timer and is handled synchronously as
                        // a success.
                        this.onVideoAdLoadSuccess(new AdSucEvent(this.adId));
                    } else {
                        // Cancels an earlier request's timer so that a stale timeout cannot fail
                        // this request.
                        Disposable previousTimeout = this.timeoutDisposable;
                        if (previousTimeout != null && !previousTimeout.isDisposed()) {
                            previousTimeout.dispose();
                        }

                        // The timer and any error it emits both land on the main thread and end in
                        // dismissAndNotifyFalse; if success came first, adShown makes this a
                        // no-op.
                        this.timeoutDisposable = Observable.timer(this.timeoutMillis, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public final void accept(Long it) {
                                LogUtil.e(FullVideoAdPresenter.this.TAG, "请求超时");
                                FullVideoAdPresenter.this.dismissAndNotifyFalse();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable it) {
                                LogUtil.e(FullVideoAdPresenter.this.TAG, "请求超时");
                                FullVideoAdPresenter.this.dismissAndNotifyFalse();
                            }
                        });
                        CompositeDisposable compositeDisposable = this.disposables;
                        Disposable timeout = this.timeoutDisposable;
                        // Adding the timer to the composite lets onStopAd and onDestroyAd cancel
                        // it.
                        compositeDisposable.add(timeout);
                        AppAdManager.getInstance().loadAd(this.adId, extras);
                        this.loadingDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Idempotent through adShown: only the first call reports false and dismisses the dialog.
     */
    public final void dismissAndNotifyFalse() {
        if (!this.adShown) {
            this.adShown = true;
            Function1<? super Boolean, Unit> callback = this.showCallback;
            if (callback != null) {
                callback.invoke(false);
            }

            this.loadingDialog.dismiss();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdDismiss(AdDismissEvent event) {
        // The handler runs only for this slot and only when the dismissed ad was requested for the
        // current type and activity.
        if (event.id == this.adId) {
            AdWrapper adObject = event.adObject;
            AdRequestParam adRequestParam = adObject.getAdRequestParam();
            if (!this.isCurrentAd(adRequestParam)) {
                return;
            }

            Function0<Unit> handler = this.adRequestHandler;
            if (handler != null) {
                handler.invoke();
            }
        }

    }

    /**
     * Returns true when the request bundle's type equals adType and its activity tag equals the
     * live activity's simple name. For example, with adType 2, a stored type of 2 and matching
     * names, the result is true. A missing bundle gives a null type and false. A bundle without
     * the type key yields 0 from getInt, which matches adType 0. If the activity has been
     * collected, only a null tag matches.
     */
    public final boolean isCurrentAd(AdRequestParam param) {
        Bundle extraBundle = param.getExtra().getBundle(DataStringAdLoader.readTypeName());
        Integer type = extraBundle != null ? extraBundle.getInt(this.typeTagKey) : null;
        extraBundle = param.getExtra().getBundle(DataStringAdLoader.readTypeName());
        String activityTag = extraBundle != null ? extraBundle.getString(this.activityTagKey) : null;
        int currentType = this.adType;
        if (type != null && currentType == type) {
            Activity activity = this.activityRef.get();
            Class activityClass;
            String activityName;
            if (activity != null) {
                activityClass = activity.getClass();
                activityName = activityClass.getSimpleName();
            } else {
                activityClass = null;
                activityName = null;
            }

            return Objects.equals(activityName, activityTag);
        } else {
            return false;
        }
    }

    public void onStartAd() {
    }

    /**
     * Unregisters without the isRegistered check that onDestroyAd performs.
     */
    public void onStopAd() {
        this.disposables.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * register, onCreateAd and initAd all register this object, so call only one of them per
     * registration, because a second registration makes EventBus throw.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * Same as register: the screen starts hearing its ad events.
     */
    public void onCreateAd() {
        register();
    }

    public void onResumeAd() {
    }

    /**
     * Same as register.
     */
    public void initAd() {
        register();
    }

    /**
     * The screen is gone: pending work stops and the events are no longer heard.
     */
    public void onDestroyAd() {
        this.disposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void pauseAd() {
    }

    public final void showAd(Activity act, int adType, Function1<? super Boolean, Unit> isShowVideo) {
        showFullVideoAd(act, adType, isShowVideo, null);
    }

    public final void showAd(Activity act, int adType, Function1<? super Boolean, Unit> isShowVideo, Function0<Unit> adRequestHandler) {
        showFullVideoAd(act, adType, isShowVideo, adRequestHandler);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdLoadFail(AdFailedEvent event) {
        if (event.id == this.adId) {
            this.dismissAndNotifyFalse();
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdLoadSuccess(AdSucEvent event) {
        // The timeout is disposed first so that it cannot report false after the ad is handled
        // here.
        if (event.id == this.adId) {
            Disposable timeout = this.timeoutDisposable;
            if (timeout != null && !timeout.isDisposed()) {
                timeout.dispose();
            }

            IAdWrapper adWrapper = AppAdManager.getInstance().getAd(this.adId);
            // Without a cached ad, or without a live activity, the request ends as not shown.
            if (adWrapper != null && this.activityRef.get() != null) {
                if (adWrapper instanceof AdWrapper) {
                    AdRequestParam param = ((AdWrapper)adWrapper).getAdRequestParam();
                    // An ad that was requested for another type or screen is reported as not shown
                    // for this request.
                    if (!this.isCurrentAd(param)) {
                        this.dismissAndNotifyFalse();
                        return;
                    }

                    // A result was already delivered, for example by the timeout, so this late
                    // success is ignored.
                    if (this.adShown) {
                        return;
                    }

                    this.adShown = true;
                    Function1<? super Boolean, Unit> callback = this.showCallback;
                    if (callback != null) {
                        callback.invoke(true);
                    }

                    // The counter and timestamp of the shown type are raised and saved as JSON,
                    // which feeds the gates in showFullVideoAd. For example, a count of 1 becomes
                    // 2, and that type is then refused.
                    FullVideoAdInfo adsInfo = UserDataProvider.INSTANCE.getHomeVideoAdInfo();
                    switch(this.adType) {
                        case 0:
                            adsInfo.setHomeShowTime(adsInfo.getHomeShowTime() + 1);
                            adsInfo.setHomeLastTimestamp(System.currentTimeMillis());
                            break;
                        case 1:
                            adsInfo.setLotteryPhoneShowTime(adsInfo.getLotteryPhoneShowTime() + 1);
                            adsInfo.setLotteryPhoneLastTimestamp(System.currentTimeMillis());
                            break;
                        case 2:
                            adsInfo.setAdFullVideoTime(adsInfo.getAdFullVideoTime() + 1);
                            adsInfo.setAdFullVideoLastTimestamp(System.currentTimeMillis());
                            break;
                        case 3:
                            adsInfo.setSettingShowTime(adsInfo.getSettingShowTime() + 1);
                            adsInfo.setSettingLastTimestamp(System.currentTimeMillis());
                    }

                    LogUtil.e("CCC", "this json ,  " + new Gson().toJson(adsInfo));
                    PrefsStore.putString("HOME_PAGE_VIDEO_AD_INFO", (new Gson()).toJson(adsInfo));
                    this.loadingDialog.dismiss();
                    Activity activity = this.activityRef.get();
                    if (activity != null) {
                        // The ad is shown through an extension function whose completion callback
                        // does nothing.
                        AppExtensionsKt.showRewardAd(activity, event.id, ShowAdCallbackHolder.INSTANCE);
                    }

                    return;
                }

                this.dismissAndNotifyFalse();
                return;
            }

            this.dismissAndNotifyFalse();
        }

    }

    // Uses a null handler when bit 3 of the mask marks the argument as omitted.
    public static void showFullVideoAdWithDefaults(FullVideoAdPresenter presenter, Activity act, int adType, Function1 isShowVideo, Function0 adRequestHandler, int mask, Object marker) {
        presenter.showFullVideoAd(act, adType, isShowVideo, (mask & 8) != 0 ? null : adRequestHandler);
    }

    /**
     * A static entry point to the instance method, with the same one-shot behaviour.
     */
    public static final void dismissAndNotifyFalse(FullVideoAdPresenter presenter) {
        presenter.dismissAndNotifyFalse();
    }

    public static final String tagOf(FullVideoAdPresenter presenter) {
        return presenter.TAG;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
