/*
 * Runs a new-user red-package reward. A dialog offers the reward, the user watches a video ad for
 * the getIdSlot45 slot and can then watch one for the getIdSlot44 slot to get a doubled prize, and
 * a lottery request grants the prize and shows it. Control moves from showRewardFlow or
 * showRetainDialog through requestAd, then through ad events delivered by EventBus, then
 * requestLottery, and on to showRewardResult, which can lead back into requestAd for the double
 * slot. The flags currentType, isHandled, isLoadingVideo, canShowAd and awaitingHomeReturn, plus
 * the static rewardRunning, stop the home-key listener, the ad events and the load timer from
 * acting twice in one round. registerEventBus must run before ad events can reach the object, and
 * unregister cancels pending timers and requests.
 */
package app.enter.tip.rx;

import app.clean.scan.AppExtensionsKt;
import app.ad.setup.UniqueIdRegistry;
import app.analytics.ActionConstants;
import app.lottery2.LotteryRepository;
import app.lottery2.UserDataProvider;
import app.lifecycle.init.AppInitializer2;
import app.mvp.presenter.ShopApi;
import app.receiver.HomeKeyWatcher;
import app.ui.loading.LoadingDialog;
import app.lottery.luckypan.NetCallback;

import lib.common.prefs.util.SPUtils;
import lib.base.common.utils.ToastHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.LotteryResultBean;
import com.alnolix.magictest.event.HomeUpEvent;
import com.alnolix.magictest.event.RefreshUserData;
import com.alnolix.magictest.ui.MainActivity;
import com.alnolix.magictest.ui.functionback.NewUserRewardDialog;
import com.alnolix.magictest.ui.functionback.NewUserRewardDoubleDialog;
import com.alnolix.magictest.ui.functionback.NewUserRewardResultDialog;
import com.alnolix.magictest.ui.functionback.RetainDialog;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.controller.AdRequestParam;
import com.eltetix.commerce.commercelib.params.base.ILoaderParam;
import com.eltetix.commerce.commercelib.result.AdWrapper;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.commerce.commercelib.result.TiktokFullScreenAdWrapper;
import com.eltetix.commerce.commercelib.result.TiktokRewardAdWrapper;
import com.eltetix.commerce.utils.AppUtils;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds its MainActivity only through a WeakReference, so most UI steps first read
 * activityRef.get() and stop without error when the activity is gone.
 */
public final class NewUserRewardController implements EnterTipCallback {
    /**
     * Static, so every instance and the Companion share it. It is set when the dialog's next
     * button is clicked or when an ad is about to be shown, and cleared by the dismissal,
     * home-return and reset paths. homeUpActivity acts only while both this and awaitingHomeReturn
     * are true.
     */
    public static boolean rewardRunning;
    public static final Companion companion;

    @NotNull
    public final Function0<Unit> signInChecker;
    /**
     * Cleared by showAdForType just before an ad is shown, and set again only by an AdRewardEvent
     * for either slot. If an ad is dismissed while this is still false, onVideoAdDismiss shows a
     * toast instead of requesting the lottery. Starts as true.
     */
    public boolean canShowAd;
    /**
     * Holds one of the four type strings below and is compared by value with Intrinsics.areEqual.
     * It tells dismissRewardDialog and homeUpActivity which reward step is in progress.
     */
    public String currentType;
    public final String typeNo;
    public final String typeRedPackageDialog;
    public final String typeVideoShowing;
    public final String typeVideoDoubleShowing;
    /**
     * Kept so that a home-key press can close the dialog through dismissRewardDialog. unregister
     * sets it to null.
     */
    public NewUserRewardDialog rewardDialog;
    /**
     * Chooses the non-double branch of showRewardResult. When true, that branch shows the plain
     * result dialog; when false, it offers the double-reward video. dismissRewardDialog sets it
     * when the first video is left, and it is cleared before each first-slot lottery that shows a
     * result.
     */
    public boolean isRedPackageFlow;
    /**
     * True while a round should react to the user coming back from the home screen. It is set in
     * showRewardFlow and onAdShownResult, and cleared once the round ends.
     */
    public boolean awaitingHomeReturn;
    /**
     * One-shot guard shared by dismissRewardDialog and onVideoAdDismiss, so a home-key exit and an
     * ad dismissal in the same round don't both request the lottery. showRewardFlow,
     * showRetainDialog and the double-dialog click reset it.
     */
    public boolean isHandled;
    /**
     * Settles the race between a successful ad load and the load timeout. Whichever of
     * onAdShownResult and showNetworkError runs first sets this flag, and the other then returns
     * early. requestAd clears it before each load.
     */
    public boolean isLoadingVideo;
    /**
     * Collects the load-timeout timer and the lottery subscriptions, so unregister can cancel them
     * together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered with HomeKeyWatcher in showRewardFlow. It is unregistered once a video reward is
     * granted or the result flow ends.
     */
    public final HomeKeyWatcher.HomeKeyListener adCallback;
    public final WeakReference<MainActivity> activityRef;
    public LoadingDialog loadingDialog;
    /**
     * Used as the ad-load timeout, in milliseconds, for Observable.timer in requestAd. The
     * constructor sets it to 6300.
     */
    public long getGlobalRewardCount;
    /**
     * Issues the drawLottery request in requestLottery.
     */
    public final ShopApi rewardRequester;

    /**
     * Intent extra that homeUpActivity sets to true when it brings the activity's task back to the
     * front.
     */
    public static String homeBackExtraKey;
    public static String newUserRedTag;

    /**
     * Shared callback that does nothing. showRetainDialog uses it as the back-key hook, so the
     * back key triggers nothing through that hook.
     */
    private static final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
        static final NoOpAction instance = new NoOpAction();

        NoOpAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    }

    @NotNull
    public static String getHomeBackKey() {
        return homeBackExtraKey;
    }

    @NotNull
    public static String getNewUserRedTag() {
        return newUserRedTag;
    }

    public static final boolean isRewardRunning() {
        return rewardRunning;
    }

    /**
     * Writes rewardRunning directly. Companion.setRewardPending forwards here.
     */
    public static final void setRewardPending(boolean value) {
        rewardRunning = value;
    }

    static {
        // Set in the static initializer, before the Companion instance is created, so its
        // accessors never see these keys unset.
        homeBackExtraKey = "HOME_BACK";
        newUserRedTag = "NewUserRed";
        companion = new Companion((DefaultConstructorMarker)null);
    }

    /**
     * Runs on the main thread for each HomeUpEvent. It acts only while the red-package dialog or
     * one of the two videos is current and both rewardRunning and awaitingHomeReturn are set. It
     * then clears those flags, relaunches the activity's task, reports a home_window action and
     * ends the round through dismissRewardDialog. Because the flags are cleared first, a second
     * HomeUpEvent in the same round does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void homeUpActivity(@NotNull HomeUpEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Runs before any check, so the reserved id is reset even when the activity is gone or no
        // round is active.
        AppInitializer2.config.resetReserved();
        Activity activity = (Activity)this.activityRef.get();
        if (activity == null) {
            return;
        }

        Intrinsics.checkNotNullExpressionValue(activity, "activity.get() ?: return");
        if (!Intrinsics.areEqual(this.currentType, this.typeRedPackageDialog) && !Intrinsics.areEqual(this.currentType, this.typeVideoShowing) && !Intrinsics.areEqual(this.currentType, this.typeVideoDoubleShowing)) {
            return;
        }

        if (rewardRunning && this.awaitingHomeReturn) {
            rewardRunning = false;
            this.awaitingHomeReturn = false;
            if (!activity.isFinishing()) {
                // The relaunch intent targets the activity's own class and marks the launch by
                // setting homeBackExtraKey to true.
                Intent intent = new Intent(activity, activity.getClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(homeBackExtraKey, true);
                AppUtils.moveTaskToFront(activity, intent);
                ProtocolActionEntity entity = new ProtocolActionEntity("home_window");
                AppExtensionsKt.reportAction(entity);
                AppExtensionsKt.submitAction(entity);
                // currentType still holds the active type here, so dismissRewardDialog either
                // closes the dialog or grants the video reward without a result dialog.
                this.dismissRewardDialog();
            }
        }
    }

    /**
     * Handles the close of either slot's ad. If the round was already handled, for example by the
     * home-key path, it does nothing more. Otherwise it marks the round handled, resets the type
     * and flags, and requests the lottery with its result shown. The first slot runs with
     * isRedPackageFlow false, so the result offers the double video. The second slot runs with
     * showDouble true, so the doubled result is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdDismiss(@NotNull AdDismissEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.id == UniqueIdRegistry.instance.getIdSlot45()) {
            // rewardRunning is cleared for the first slot even when the round was already handled.
            rewardRunning = false;
            if (this.isHandled) {
                return;
            }

            this.isHandled = true;
            this.currentType = this.typeNo;
            rewardRunning = false;
            this.awaitingHomeReturn = false;
            // Example: the user closes the ad early, so no AdRewardEvent arrives and canShowAd is
            // still false from showAdForType. The toast is shown, no lottery is requested, and
            // isHandled stays true.
            if (!this.canShowAd) {
                MainActivity activity = this.activityRef.get();
                if (activity != null) {
                    AppExtensionsKt.showToastWithDefaults(activity, "观看完视频可获得奖励", 0, 2, null);
                }
                return;
            }

            // With this false, showRewardResult goes on to offer the double-reward video rather
            // than the plain result dialog.
            this.isRedPackageFlow = false;
            // Mask 2 forces showResult to true, so the lottery result is displayed.
            requestLotteryWithDefaults(this, false, false, 2, null);
        } else if (event.id == UniqueIdRegistry.instance.getIdSlot44()) {
            if (this.isHandled) {
                return;
            }

            this.isHandled = true;
            rewardRunning = false;
            this.currentType = this.typeNo;
            rewardRunning = false;
            this.awaitingHomeReturn = false;
            if (!this.canShowAd) {
                MainActivity activity = this.activityRef.get();
                if (activity != null) {
                    AppExtensionsKt.showToastWithDefaults(activity, "观看完视频可获得奖励", 0, 2, null);
                }
                return;
            }

            // showDouble is true, so the prize is shown in NewUserRewardResultDialog and the flow
            // ends with signInChecker when that dialog closes.
            requestLotteryWithDefaults(this, true, false, 2, null);
        }
    }

    /**
     * Forwarded for any ad id. showNetworkError sets isLoadingVideo whatever the id, but shows the
     * toast only for the two reward slots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadFail(@NotNull AdFailedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.showNetworkError(event.id);
    }

    /**
     * The loaded ad is shown only if the timeout has not already fired, because onAdShownResult
     * checks isLoadingVideo first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadSuccess(@NotNull AdSucEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.id == UniqueIdRegistry.instance.getIdSlot45() || event.id == UniqueIdRegistry.instance.getIdSlot44()) {
            this.onAdShownResult(event.id);
        }
    }

    /**
     * Both this method and onVideoReward subscribe to AdRewardEvent, so EventBus calls both for
     * each reward. This one only reports a VideoAD_finish action, tagged with the ad's module id
     * and ad id, to pair with VideoAD_start from showAdStartEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdReward(@NotNull AdRewardEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.id == UniqueIdRegistry.instance.getIdSlot45() || event.id == UniqueIdRegistry.instance.getIdSlot44()) {
            AdWrapper adObject = event.adObject;
            Intrinsics.checkNotNullExpressionValue(adObject, "event.adObject");
            AdRequestParam requestParam = adObject.getAdRequestParam();
            Intrinsics.checkNotNullExpressionValue(requestParam, "event.adObject.adRequestParam");
            int moduleId = requestParam.getModuleId();
            adObject = event.adObject;
            Intrinsics.checkNotNullExpressionValue(adObject, "event.adObject");
            ILoaderParam loaderParam = adObject.getLoaderParam();
            Intrinsics.checkNotNullExpressionValue(loaderParam, "event.adObject.loaderParam");
            String adId = loaderParam.getAdId();
            ProtocolActionEntity entity = (new ProtocolActionEntity("VideoAD_finish")).setTab(String.valueOf(moduleId)).setEntry(adId);
            Intrinsics.checkNotNullExpressionValue(entity, "ProtocolActionEntity(\n  …oString()).setEntry(adId)");
            AppExtensionsKt.reportAction(entity);
        }
    }

    /**
     * Records that the video was watched through, which onVideoAdDismiss checks before granting
     * the lottery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoReward(@NotNull AdRewardEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.id == UniqueIdRegistry.instance.getIdSlot45() || event.id == UniqueIdRegistry.instance.getIdSlot44()) {
            this.canShowAd = true;
        }
    }

    /**
     * Called by the home-key and recent-apps listener, and by homeUpActivity. It clears the user
     * type and reserved id on every call, then acts at most once per round under isHandled. For
     * the red-package dialog it only closes the dialog. During the first video it grants the
     * reward with isRedPackageFlow set. During the double video it grants the doubled reward. Both
     * video branches stop the home-key listener and store that the reward was received.
     */
    public final void dismissRewardDialog() {
        AppInitializer2.config.setUserType("");
        AppInitializer2.config.resetReserved();
        if (this.isHandled) {
            return;
        }

        this.isHandled = true;
        if (Intrinsics.areEqual(this.currentType, this.typeRedPackageDialog)) {
            NewUserRewardDialog dialog = this.rewardDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (Intrinsics.areEqual(this.currentType, this.typeVideoShowing)) {
            this.isRedPackageFlow = true;
            // showResult is false, so the lottery still runs and posts RefreshUserData, but no
            // result dialog is shown while the user is away.
            requestLottery(false, false);
            HomeKeyWatcher.unregisterListener(this.adCallback);
            SPUtils.put("IS_GET_NEW_USER_RED_PACKAGE", true);
        } else if (Intrinsics.areEqual(this.currentType, this.typeVideoDoubleShowing)) {
            requestLottery(true, false);
            HomeKeyWatcher.unregisterListener(this.adCallback);
            SPUtils.put("IS_GET_NEW_USER_RED_PACKAGE", true);
        }

        this.currentType = this.typeNo;
    }

    /**
     * Becomes true once IS_GET_NEW_USER_RED_PACKAGE is stored, either by a video branch of
     * dismissRewardDialog or by the non-double branch of showRewardResult.
     */
    public final boolean hasReceivedReward() {
        return SPUtils.getBoolean("IS_GET_NEW_USER_RED_PACKAGE", false);
    }

    /**
     * Defaults to true until showRewardFlow stores false after building the dialog.
     */
    public final boolean shouldShowRedPackage() {
        return SPUtils.getBoolean("IS_SHOW_NEW_USER_RED_PACKAGE", true);
    }

    @NotNull
    public final Function0<Unit> getSignInChecker() {
        return this.signInChecker;
    }

    /**
     * Takes the ready ad for the slot from AppAdManager. It shows the ad as a rewarded video if it
     * can, otherwise as a full-screen video, and cleans the slot if the ad is neither. canShowAd
     * is cleared first, so only a later reward event allows the dismissal to grant a prize. A null
     * wrapper leaves everything as it was, with canShowAd false.
     */
    public final void showAdForType(int slotId) {
        this.canShowAd = false;
        IAdWrapper adWrapper = AppAdManager.getInstance().adShown(slotId);
        if (adWrapper != null) {
            TiktokRewardAdWrapper rewardAd = adWrapper.optTikTokRewardVideo();
            Activity activity;
            if (rewardAd != null) {
                AppInitializer2.AppConfig config = AppInitializer2.config;
                activity = (Activity)this.activityRef.get();
                // The reserved id becomes null when the activity is already gone.
                config.setReservedId(activity != null ? activity.getString(R.string.reward_video_ad_id) : null);
                this.showAdStartEvent(adWrapper);
                TiktokRewardAdWrapper rewardVideo = adWrapper.optTikTokRewardVideo();
                MainActivity showActivity = this.activityRef.get();
                if (showActivity != null) {
                    rewardVideo.show(showActivity);
                }
            } else if (adWrapper.optTikTokFullScreenVideoAd() != null) {
                AppInitializer2.AppConfig config = AppInitializer2.config;
                activity = (Activity)this.activityRef.get();
                config.setReservedId(activity != null ? activity.getString(R.string.reward_video_ad_id) : null);
                TiktokFullScreenAdWrapper fullScreenAd = adWrapper.optTikTokFullScreenVideoAd();
                MainActivity showActivity = this.activityRef.get();
                if (showActivity != null) {
                    fullScreenAd.show(showActivity);
                }

                this.showAdStartEvent(adWrapper);
            } else {
                // The wrapper holds neither supported ad type, so the slot's entry is cleaned and
                // nothing is shown. currentType keeps the video type set by onAdShownResult.
                AppAdManager.getInstance().clean(slotId);
            }
        }
    }

    /**
     * Entry point once an ad is ready, reached from the cached path of requestAd or from
     * AdSucEvent. It returns early if the timeout or an earlier call has already set
     * isLoadingVideo. For the two slots it marks the round as running and records which video is
     * showing, so homeUpActivity and dismissRewardDialog know what to grant. It then closes the
     * loading dialog and shows the ad. Any other id only sets the guard.
     */
    public final void onAdShownResult(int slotId) {
        if (this.isLoadingVideo) {
            return;
        }

        this.isLoadingVideo = true;
        if (slotId == UniqueIdRegistry.instance.getIdSlot45() || slotId == UniqueIdRegistry.instance.getIdSlot44()) {
            rewardRunning = true;
            this.awaitingHomeReturn = true;
            if (slotId == UniqueIdRegistry.instance.getIdSlot45()) {
                this.currentType = this.typeVideoShowing;
            }

            if (slotId == UniqueIdRegistry.instance.getIdSlot44()) {
                this.currentType = this.typeVideoDoubleShowing;
            }

            Dialog dialog = (Dialog)this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }

            this.showAdForType(slotId);
        }
    }

    /**
     * When ads are enabled, it clears isLoadingVideo and either shows a cached ad at once, or
     * shows the loading dialog, starts loadAd and arms a timeout. When ads are disabled, it grants
     * the reward directly through showRewardFlowForSlot, without a video.
     */
    public final void requestAd(final int slotId) {
        IAdWrapper cachedAd = AppAdManager.getInstance().getAd(slotId);
        if (UserDataProvider.INSTANCE.isAdEnabled()) {
            this.isLoadingVideo = false;
            if (cachedAd == null) {
                Dialog dialog = this.loadingDialog;
                if (dialog != null) {
                    dialog.show();
                }

                // Example: if the load succeeds after 2000 ms, onAdShownResult sets
                // isLoadingVideo, so the timer returns at 6300 ms without a toast. If nothing has
                // loaded by 6300 ms, the timer shows the toast and a later AdSucEvent is ignored.
                AppAdManager.getInstance().loadAd(slotId);
                // Reports a network error if the ad has not finished loading when the timer fires
                Disposable timeout = Observable.timer(this.getGlobalRewardCount, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public final void accept(Long it) {
                                NewUserRewardController.this.showNetworkError(slotId);
                            }
                        });

                // Added to disposables so unregister can cancel a pending timeout.
                if (timeout != null) {
                    this.disposables.add(timeout);
                }
            } else {
                this.onAdShownResult(slotId);
            }
        } else {
            this.showRewardFlowForSlot(slotId);
        }
    }

    /**
     * Must be called before requestAd, or the ad load, reward and dismiss events never reach this
     * object. unregister undoes it.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Resets the round flags so the next round can act, reports a retain_window action and shows
     * the retain dialog. Its main button starts the first-slot video, or grants the reward
     * directly when ads are off. The dialog's cancel callback runs dismissClickM and its dismiss
     * callback runs cancelClickM, while the back key does nothing.
     */
    public final void showRetainDialog(@NotNull final Function0<Unit> dismissClickM, @NotNull final Function0<Unit> cancelClickM) {
        Intrinsics.checkNotNullParameter(dismissClickM, "dismissClickM");
        Intrinsics.checkNotNullParameter(cancelClickM, "cancelClickM");
        final MainActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }

        Intrinsics.checkNotNullExpressionValue(activity, "activity.get() ?: return");
        rewardRunning = false;
        this.isHandled = false;
        this.awaitingHomeReturn = false;
        ProtocolActionEntity entity = (new ProtocolActionEntity("retain_window")).setEntry("1");
        Intrinsics.checkNotNullExpressionValue(entity, "ProtocolActionEntity(\n  …W\n        ).setEntry(\"1\")");
        AppExtensionsKt.reportAction(entity);
        AppExtensionsKt.submitAction(entity);
        RetainDialog dialog = new RetainDialog();
        dialog.setEntry("1");
        dialog.setSplashButtonCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                activity.getModel();
                if (UserDataProvider.INSTANCE.isAdEnabled()) {
                    NewUserRewardController.this.requestAd(UniqueIdRegistry.instance.getIdSlot45());
                } else {
                    NewUserRewardController.this.showRewardFlowForSlot(UniqueIdRegistry.instance.getIdSlot45());
                }
                return Unit.INSTANCE;
            }
        });
        dialog.setCancelCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                dismissClickM.invoke();
                return Unit.INSTANCE;
            }
        });
        dialog.setBackKeyCallback(NoOpAction.instance);
        dialog.setDismissCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                cancelClickM.invoke();
                return Unit.INSTANCE;
            }
        });
        dialog.showInActivity(activity);
    }

    /**
     * CompositeDisposable.clear disposes the pending timer and lottery subscriptions but leaves
     * the container usable. Nulling the dialogs makes later show and dismiss calls skip them
     * through their null checks.
     */
    public void unregister() {
        this.disposables.clear();
        EventBus.getDefault().unregister(this);
        this.rewardDialog = null;
        this.loadingDialog = null;
    }

    /**
     * Path with no video, used when ads are disabled. For the first slot it ends with currentType
     * at typeNo, both flags false and isRedPackageFlow false, then requests the lottery with its
     * result shown. For the second slot it requests the doubled result. Any other id does nothing.
     */
    public final void showRewardFlowForSlot(int slotId) {
        if (slotId == UniqueIdRegistry.instance.getIdSlot45()) {
            this.currentType = this.typeVideoShowing;
            this.awaitingHomeReturn = true;
            rewardRunning = false;
            this.currentType = this.typeNo;
            rewardRunning = false;
            this.awaitingHomeReturn = false;
            this.isRedPackageFlow = false;
            requestLotteryWithDefaults(this, false, false, 2, null);
        } else if (slotId == UniqueIdRegistry.instance.getIdSlot44()) {
            this.currentType = this.typeVideoDoubleShowing;
            this.awaitingHomeReturn = true;
            this.currentType = this.typeNo;
            rewardRunning = false;
            this.awaitingHomeReturn = false;
            requestLotteryWithDefaults(this, true, false, 2, null);
        }
    }

    /**
     * Shows the loading dialog, asks rewardRequester.drawLottery for the slot code from
     * LotteryRepository and subscribes the callback below. If drawLottery returns null, no request
     * is made.
     */
    public final void requestLottery(final boolean showDouble, final boolean showResult) {
        Dialog loading = (Dialog)this.loadingDialog;
        if (loading != null) {
            loading.show();
        }

        NetCallback callback = new NetCallback<LotteryResultBean>(LotteryResultBean.class) {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
                // Registering the subscription lets unregister cancel a request still in flight.
                NewUserRewardController.this.disposables.add(d);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // After the base class handling, it closes the loading dialog and shows the
                // net_error toast if the activity is still alive.
                super.onError(e);
                Dialog dialog = (Dialog)NewUserRewardController.this.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                MainActivity activity = NewUserRewardController.this.activityRef.get();
                if (activity != null) {
                    String message = activity.getString(R.string.net_error);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.net_error)");
                    AppExtensionsKt.showToastWithDefaults(activity, message, 0, 2, null);
                }
            }

            @Override
            public void onComplete() {
                // A completed request closes the loading dialog here; a failed one closes it in
                // onError.
                super.onComplete();
                Dialog dialog = (Dialog)NewUserRewardController.this.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onSuccess(@Nullable LotteryResultBean bean) {
                if (bean != null) {
                    EventBus.getDefault().post(new RefreshUserData(false, 1, (DefaultConstructorMarker)null));
                    if (showResult) {
                        showRewardResult(bean, showDouble);
                    }
                }
            }
        };
        Observable lotteryRequest = this.rewardRequester.drawLottery(LotteryRepository.INSTANCE.getSlotCodeS());
        if (lotteryRequest != null) {
            lotteryRequest.subscribe(callback);
        }

    }

    // Bit 2 of the mask makes showResult default to true
    static void requestLotteryWithDefaults(NewUserRewardController controller, boolean showDouble, boolean showResult, int mask, Object marker) {
        // Example: requestLotteryWithDefaults(this, false, false, 2, null) ends up calling
        // requestLottery(false, true).
        if ((mask & 2) != 0) {
            showResult = true;
        }

        controller.requestLottery(showDouble, showResult);
    }

    /**
     * Picks one of three endings. A doubled prize shows the result dialog and ends with
     * signInChecker. A non-double prize with isRedPackageFlow set shows the result dialog and then
     * asks for sign-in. Any other non-double prize reports an award action and offers the
     * second-slot video for a double reward.
     */
    public final void showRewardResult(LotteryResultBean lotteryResult, boolean showDouble) {
        MainActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }

        Intrinsics.checkNotNullExpressionValue(activity, "activity.get() ?: return");
        // Only the first award's content is shown. The awards list needs at least one entry, or
        // get(0) throws.
        String content = lotteryResult.getAwards().get(0).getContent();
        if (showDouble) {
            NewUserRewardResultDialog resultDialog = new NewUserRewardResultDialog();
            resultDialog.setExtraPoints(content);
            resultDialog.setDismissCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    HomeKeyWatcher.unregisterListener(NewUserRewardController.this.adCallback);
                    NewUserRewardController.this.getSignInChecker().invoke();
                    return Unit.INSTANCE;
                }
            });
            resultDialog.showInActivity(activity);
            HashMap userMap = new HashMap();
            userMap.put("user", "0");
            // Tab "0" marks the doubled result; the plain result below reports "1".
            ProtocolActionEntity entity = (new ProtocolActionEntity("results_centre")).setTab((String)userMap.get("user"));
            Intrinsics.checkNotNullExpressionValue(entity, "ProtocolActionEntity(\n  …).setTab(hashMap[\"user\"])");
            AppExtensionsKt.reportAction(entity);
            AppExtensionsKt.submitAction(entity);
        } else {
            // Stored before either dialog, so the reward counts as received even if the user
            // leaves the next dialog.
            SPUtils.put("IS_GET_NEW_USER_RED_PACKAGE", true);
            ProtocolActionEntity entity;
            HashMap userMap;
            if (this.isRedPackageFlow) {
                NewUserRewardResultDialog resultDialog = new NewUserRewardResultDialog();
                resultDialog.setExtraPoints(content);
                // On close, RewardDismissAction asks the activity to request sign-in.
                resultDialog.setDismissCallback(new RewardDismissAction(content, activity));
                resultDialog.showInActivity(activity);
                userMap = new HashMap();
                userMap.put("user", "1");
                entity = (new ProtocolActionEntity("results_centre")).setTab((String)userMap.get("user"));
                Intrinsics.checkNotNullExpressionValue(entity, "ProtocolActionEntity(\n  …).setTab(hashMap[\"user\"])");
                AppExtensionsKt.reportAction(entity);
                AppExtensionsKt.submitAction(entity);
            } else {
                entity = new ProtocolActionEntity(ActionConstants.INSTANCE.getAiDistributionAwards());
                AppExtensionsKt.reportAction(entity);
                AppExtensionsKt.submitAction(entity);
                NewUserRewardDoubleDialog doubleDialog = new NewUserRewardDoubleDialog();
                doubleDialog.setClickCallback(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // isHandled is reset so the coming second-slot round can be closed by
                        // onVideoAdDismiss or the home-key path.
                        isHandled = false;
                        requestAd(UniqueIdRegistry.instance.getIdSlot44());
                        ProtocolActionEntity clickEntity = new ProtocolActionEntity(ActionConstants.INSTANCE.getGiveDbCentre());
                        AppExtensionsKt.reportAction(clickEntity);
                        AppExtensionsKt.submitAction(clickEntity);
                        return Unit.INSTANCE;
                    }
                });
                doubleDialog.setKeyBackCallback(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Leaving the double offer with the back key ends the flow: the home-key
                        // listener is removed and the sign-in check runs, with no second video.
                        HomeKeyWatcher.unregisterListener(adCallback);
                        NewUserRewardController.this.getSignInChecker().invoke();
                        return Unit.INSTANCE;
                    }
                });
                doubleDialog.showInActivity(this.activityRef.get());
            }
        }

    }

    /**
     * Reached from the load timeout and from AdFailedEvent, and guarded by the same flag as
     * onAdShownResult, so the first caller wins. For the two slots it closes the loading dialog
     * and shows a toast. For any other id it still sets isLoadingVideo, so a later load result for
     * the slots is ignored until requestAd clears the flag.
     */
    public final void showNetworkError(int slotId) {
        if (this.isLoadingVideo) {
            return;
        }

        this.isLoadingVideo = true;
        if (slotId == UniqueIdRegistry.instance.getIdSlot45() || slotId == UniqueIdRegistry.instance.getIdSlot44()) {
            Dialog dialog = (Dialog)this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }

            ToastHelper.showToast(this.activityRef.get(), "网络不稳定，请稍后重试");
        }

    }

    /**
     * Only AdWrapper instances carry the module id and ad id. Any other IAdWrapper reports
     * nothing. The VideoAD_start action pairs with VideoAD_finish from onVideoAdReward.
     */
    public final void showAdStartEvent(IAdWrapper adWrapper) {
        if (adWrapper instanceof AdWrapper) {
            AdWrapper wrapper = (AdWrapper)adWrapper;
            AdRequestParam requestParam = wrapper.getAdRequestParam();
            Intrinsics.checkNotNullExpressionValue(requestParam, "adWrapper.adRequestParam");
            int moduleId = requestParam.getModuleId();
            ILoaderParam loaderParam = wrapper.getLoaderParam();
            Intrinsics.checkNotNullExpressionValue(loaderParam, "adWrapper.loaderParam");
            String adId = loaderParam.getAdId();
            ProtocolActionEntity entity = (new ProtocolActionEntity("VideoAD_start")).setTab(String.valueOf(moduleId)).setEntry(adId);
            Intrinsics.checkNotNullExpressionValue(entity, "ProtocolActionEntity(\n  …oString()).setEntry(adId)");
            AppExtensionsKt.reportAction(entity);
        }
    }

    /**
     * Starts a round. It resets the flags and, if the activity is alive, marks the red-package
     * dialog as current, with awaitingHomeReturn set so a home return ends the round. It then
     * reports give_centre, registers the home-key listener and builds the dialog through chained
     * setters, each returning the dialog for the next call. A null from any setter stops the chain
     * before the dialog is shown.
     */
    public final void showRewardFlow(@NotNull final Function0<Unit> backUserDismiss, @Nullable final Function0<Unit> secondaryCallback, @Nullable Function0<Unit> thirdCallback, @Nullable final Function0<Unit> fourthCallback, @Nullable final Boolean isLoadAd) {
        Intrinsics.checkNotNullParameter(backUserDismiss, "backUserDismiss");
        rewardRunning = false;
        this.isHandled = false;
        this.awaitingHomeReturn = false;
        MainActivity activity = this.activityRef.get();
        if (activity != null) {
            this.currentType = this.typeRedPackageDialog;
            this.awaitingHomeReturn = true;
            // Example: on the first call the stored flag is absent, so the default true gives tab
            // "1". The put below then makes every later call report "0".
            String packageEntry = SPUtils.getBoolean("FIRST_TIME_SHOW_REDPACKAGE", true).booleanValue() ? "1" : "0";
            ProtocolActionEntity entity = (new ProtocolActionEntity("give_centre")).setTab(packageEntry);
            Intrinsics.checkNotNullExpressionValue(entity, "ProtocolActionEntity(\n  …ackageEntry\n            )");
            AppExtensionsKt.reportAction(entity);
            AppExtensionsKt.submitAction(entity);
            SPUtils.put("FIRST_TIME_SHOW_REDPACKAGE", false);
            HomeKeyWatcher.registerListener(this.adCallback);
            this.rewardDialog = new NewUserRewardDialog();
            NewUserRewardDialog dialog = this.rewardDialog;
            if (dialog != null) {
                NewUserRewardDialog nextDialog = dialog.setClickNextCallback(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        EventBus.getDefault().post(new RefreshUserData(false, 1, (DefaultConstructorMarker)null));
                        Dialog loading = (Dialog)loadingDialog;
                        if (loading != null) {
                            loading.show();
                        }

                        // Set before requestAd, so a home return while the ad is still loading is
                        // handled by homeUpActivity as part of this round.
                        companion.setRewardPending(true);
                        requestAd(UniqueIdRegistry.instance.getIdSlot45());
                        ProtocolActionEntity receiveEntity;
                        if (isLoadAd != null) {
                            // The tab reports whether the reward was already received. The entry
                            // is added only when isLoadAd was passed.
                            receiveEntity = (new ProtocolActionEntity("receive_centre")).setTab(hasReceivedReward() ? "1" : "0").setEntry(isLoadAd.booleanValue() ? "1" : "0");
                            Intrinsics.checkNotNullExpressionValue(receiveEntity, "ProtocolActionEntity(\n  … (isLoadAd) \"1\" else \"0\")");
                            AppExtensionsKt.reportAction(receiveEntity);
                            AppExtensionsKt.submitAction(receiveEntity);
                        } else {
                            receiveEntity = (new ProtocolActionEntity("receive_centre")).setTab(hasReceivedReward() ? "1" : "0");
                            Intrinsics.checkNotNullExpressionValue(receiveEntity, "ProtocolActionEntity(\n  …dPackage()) \"1\" else \"0\")");
                            AppExtensionsKt.reportAction(receiveEntity);
                            AppExtensionsKt.submitAction(receiveEntity);
                        }

                        // secondaryCallback runs after the ad request has started and the click
                        // has been reported.
                        Function0 callback = secondaryCallback;
                        if (callback != null ) {
                            callback.invoke();
                        }
                        return Unit.INSTANCE;
                    }
                });
                if (nextDialog != null) {
                    NewUserRewardDialog closeDialog = nextDialog.setClickDismissCallback(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            backUserDismiss.invoke();
                            return Unit.INSTANCE;
                        }
                    });
                    if (closeDialog != null) {
                        NewUserRewardDialog dismissDialog = closeDialog.setDialogDismissCallback(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Closing the dialog clears the round's type and both home-return
                                // flags.
                                currentType = typeNo;
                                companion.setRewardPending(false);
                                awaitingHomeReturn = false;
                                return Unit.INSTANCE;
                            }
                        });
                        if (dismissDialog != null) {
                            NewUserRewardDialog createDialog = dismissDialog.setDialogCreateCallback(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    Function0 callback = fourthCallback;
                                    if (callback != null) {
                                        callback.invoke();
                                    }

                                    return Unit.INSTANCE;
                                }
                            });
                            if (createDialog != null) {
                                createDialog.showInActivity(this.activityRef.get());
                            }
                        }
                    }
                }
            }

            // Stored once the dialog has been built, so shouldShowRedPackage returns false
            // afterwards.
            SPUtils.put("IS_SHOW_NEW_USER_RED_PACKAGE", false);
        }
    }

    // Bits 2, 4, 8 and 16 of the mask make the matching optional argument default to null
    static void showRewardFlowWithDefaults(NewUserRewardController controller, Function0 backUserDismiss, Function0 secondaryCallback, Function0 thirdCallback, Function0 fourthCallback, Boolean isLoadAd, int mask, Object marker) {
        // Example: mask 30 (2 + 4 + 8 + 16) sets all four optional arguments to null and keeps
        // only backUserDismiss.
        if ((mask & 2) != 0) {
            secondaryCallback = null;
        }

        if ((mask & 4) != 0) {
            thirdCallback = null;
        }

        if ((mask & 8) != 0) {
            fourthCallback = null;
        }

        if ((mask & 16) != 0) {
            isLoadAd = null;
        }

        controller.showRewardFlow(backUserDismiss, secondaryCallback, thirdCallback, fourthCallback, isLoadAd);
    }

    public void onResumeHook() {
    }

    public void onPauseHook() {
    }

    /**
     * canShowAd starts as true and currentType as typeNo. The home-key and recent-apps events both
     * route to dismissRewardDialog. The listener is created here but registered only in
     * showRewardFlow.
     */
    public NewUserRewardController(@NotNull MainActivity act, @NotNull Function0<Unit> checkSignIn) {
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(checkSignIn, "checkSignIn");
        this.signInChecker = checkSignIn;
        this.canShowAd = true;
        this.typeRedPackageDialog = "TYPE_RED_PACKAGE_DIALOG";
        this.typeVideoShowing = "TYPE_VIDEO_SHOWING";
        this.typeVideoDoubleShowing = "TYPE_VIDEO_DOUBLE_SHOWING";
        this.typeNo = "TYPE_NO";
        this.currentType = this.typeNo;
        this.adCallback = new HomeKeyWatcher.HomeKeyListener() {
            @Override
            public void onRecentApps() {
                super.onRecentApps();
                NewUserRewardController.this.dismissRewardDialog();
            }

            @Override
            public void onHomeKey() {
                super.onHomeKey();
                NewUserRewardController.this.dismissRewardDialog();
            }
        };
        this.activityRef = new WeakReference(act);
        // Created once and reused by the ad-loading and lottery steps until unregister drops it.
        this.loadingDialog = new LoadingDialog((Activity)act);
        // 6300 ms ad-load timeout, read by requestAd.
        this.getGlobalRewardCount = 6300L;
        this.rewardRequester = new ShopApi();
    }

    /**
     * Accessors that forward to the outer class's static fields and methods, so callers through
     * the Companion share the single rewardRunning flag.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final String getHomeBackKey() {
            return NewUserRewardController.homeBackExtraKey;
        }

        @NotNull
        public final String getNewUserRedTag() {
            return NewUserRewardController.newUserRedTag;
        }

        public final boolean isRewardRunning() {
            return NewUserRewardController.isRewardRunning();
        }

        public final void setRewardPending(boolean value) {
            NewUserRewardController.setRewardPending(value);
        }
    }

    /**
     * Dismiss callback for the plain result dialog in showRewardResult. It keeps only the activity
     * and asks it for sign-in when invoked.
     */
    private static final class RewardDismissAction extends Lambda<Unit> implements Function0<Unit> {
        final MainActivity activity;

        @Override
        public Unit invoke() {
            activity.requestSignIn();
            return Unit.INSTANCE;
        }

        RewardDismissAction(String content, MainActivity activity) {
            super(0);
            this.activity = activity;
        }
    }
}
