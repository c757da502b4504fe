/*
 * Runs the daily sign-in flow for one activity. A tap checks the seven-day reward list and the
 * last sign-in day, then startSignIn shows a loading dialog and loads a reward video. EventBus ad
 * events drive onAdSuccess, onAdFailure and the reward and dismiss handlers, and a watched video
 * leads to requestLottery, which records the sign-in and shows the award dialog. attach must run
 * before a sign-in so the ad events arrive; detach unregisters and cancels the pending request and
 * timeout. signInIndex, handled and rewarded hold the current attempt's state, shared by these
 * callbacks and the consumer classes.
 */
package app.enter.tip.rx;

import app.lottery.luckypan.NetCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import a.earn.network.utils.LogUtil;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import app.clean.scan.AppExtensionsKt;
import app.ad.setup.UniqueIdRegistry;
import app.mvp.presenter.ShopApi;
import app.lifecycle.init.AppInitializer2;
import app.lottery2.LotteryRepository;
import app.lottery2.UserDataProvider;
import app.ui.loading.LoadingDialog;
import app.common.util.TimeUtils;

import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.HeightSignEvent;
import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.bean.LotteryResultBean;
import com.alnolix.magictest.bean.LotterySignListBean;
import com.alnolix.magictest.event.RefreshSignInEvent;
import com.alnolix.magictest.event.RefreshUserData;
import com.alnolix.magictest.ui.dialog.GaoJiSignInDialog;
import com.alnolix.magictest.ui.dialog.SignInDialog;
import com.alnolix.magictest.ui.functionback.LoadingSignInDialog;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.controller.AdRequestParam;
import com.eltetix.commerce.commercelib.params.base.ILoaderParam;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.base.common.utils.ToastHelper;

/**
 * Drives the sign-in flow: sign-in dialog, reward video and the sign-in lottery request.
 */
public final class SignInProxy implements EnterTipCallback {

  public final String TAG = "SignInProxy";

  /**
   * Holds the lottery request and the sign-in timeout timer. detach clears it, which disposes both
   * but keeps the container usable for a later attempt.
   */
  public CompositeDisposable disposables = new CompositeDisposable();

  public SignInDialog signInDialog;


  /**
   * Type tag passed to requestLottery. Only this type updates the stored sign-in record and shows
   * the award dialog.
   */
  public final String signInType = "TYPE_GAO_JI_SIGN_IN";


  /**
   * Loading dialog of the current attempt. The ad outcome handlers and the Loading*Consumer
   * classes dismiss it and reset this field to null.
   */
  public LoadingSignInDialog loadingSignInDialog;


  public final LoadingDialog progressDialog;

  /**
   * Ad id of the current attempt, -1 until startSignIn sets it to the slot 19 id. Events and calls
   * carrying any other id are ignored by the handlers that compare against it.
   */
  public int signInIndex = -1;

  /**
   * Set by whichever of onAdSuccess or onAdFailure runs first in an attempt, so the other does
   * nothing. An example is the timeout timer firing after a successful load.
   */
  public boolean handled;

  /**
   * Set when the reward event for the current ad arrives. onVideoAdDismiss reads it to choose
   * between drawing the lottery and ending without a reward.
   */
  public boolean rewarded;

  /**
   * Timer of the current attempt that reports failure when the ad is not ready in time. It is kept
   * so a new attempt or a failure can cancel it.
   */
  public Disposable timeoutDisposable;

  public final ShopApi shopApi = new ShopApi();

  /**
   * Held weakly so the proxy does not keep the activity alive. Each use checks for null and skips
   * the UI work once the activity has been collected.
   */
  public final WeakReference<AppCompatActivity> activityRef;

  /**
   * Run when the video is closed without a reward, and by the award and sign-in dialogs' close
   * callbacks. It is null until setDismissCallback sets it.
   */
  public Function0<Unit> dismissCallback;

  public final Function0<Unit> getDismissCallback() {
    return dismissCallback;
  }

  public SignInProxy(final AppCompatActivity activity) {
    progressDialog = new LoadingDialog(activity);
    activityRef = new WeakReference<>(activity);
  }

  public final CompositeDisposable getDisposables() {
    return disposables;
  }


  /**
   * Returns true when TimeUtils counts zero days between the stored last sign-in time and now.
   * With no stored record the user counts as not signed in.
   */
  public final boolean isSignedToday() {
    LotterySignListBean lotterySignList = UserDataProvider.INSTANCE.getLotterySignList();
    if (lotterySignList != null) {
      long lastSignInTimeMillis = lotterySignList.getLastSignInTimeMillis();
      int differDays = TimeUtils.INSTANCE.daysBetween(lastSignInTimeMillis,
              System.currentTimeMillis());

      return differDays == 0;
    }
    return false;
  }


  /**
   * Shows the progress dialog and draws lottery activityId through ShopApi; the callback below
   * runs the rest of the flow. The request's disposable joins disposables, so detach cancels a
   * request still in flight.
   */
  public final void requestLottery(final int activityId, final String type) {
    progressDialog.show();
    NetCallback callback = new NetCallback<LotteryResultBean>(
            LotteryResultBean.class) {

      @Override
      public void onSuccess(LotteryResultBean t) {
        progressDialog.dismiss();
        // User data is refreshed after every response, including a null result and results of
        // other types.
        EventBus.getDefault().post(new RefreshUserData());
        if (t == null) {
          return;
        }
        if (Intrinsics.areEqual(type, signInType)) {
          final LotterySignListBean lotterySignList =
                  UserDataProvider.INSTANCE.getLotterySignList();
          // Without a stored record the sign-in cannot be recorded, so a data_error toast replaces
          // the award dialog and no refresh event is posted.
          if (lotterySignList == null) {
            final AppCompatActivity activity = activityRef.get();
            if (activity != null) {
              String string = activity.getString(R.string.data_error);
              Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.data_error)");
              AppExtensionsKt.showToast(activity, string, 0, 2, null);
            }
            return;
          } else {
            // Record the sign-in with the current time and the next day number, for example stored
            // day 2 becomes 3. It is then saved so isSignedToday now returns true.
            lotterySignList.setLastSignInTimeMillis(System.currentTimeMillis());
            lotterySignList.setSignInDayOfWeek(lotterySignList.getSignInDayOfWeek() + 1);
            UserDataProvider.INSTANCE.saveLotterySignList(lotterySignList);
          }
          final Context context = activityRef.get();
          if (context != null) {
            ProtocolActionEntity entity = new ProtocolActionEntity("SignIn_result");
            AppExtensionsKt.reportAction(entity);
            AppExtensionsKt.submitAction(entity);
            GaoJiSignInDialog lotterySignInDialog = new GaoJiSignInDialog();
            // Uses the first award's content as the amount, so a sign-in result needs at least one
            // award. Closing the award dialog runs dismissCallback through AmountCallbackAction.
            lotterySignInDialog.setAmount(t.getAwards().get(0).getContent());
            lotterySignInDialog.setCallback(new AmountCallbackAction(t));
            lotterySignInDialog.showInActivity(activityRef.get());
          }

          // Posted even when the activity is gone, so listeners still refresh the sign-in state.
          EventBus.getDefault().post(new RefreshSignInEvent());

        }
      }

      @Override
      public void onSubscribe(Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
        getDisposables().add(d);
      }
    };
    Observable observable = shopApi.drawLottery(activityId);
    if (observable != null) {
      observable.subscribe(callback);
    }
  }


  @Override
  public void onPause() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void detach() {
    EventBus.getDefault().unregister(this);
    // Cancels the pending request and the timeout timer. The dialogs are only dropped from the
    // fields here, not dismissed.
    getDisposables().clear();
    loadingSignInDialog = null;
    signInDialog = null;
  }

  @Override
  public void attach() {
    // Must run before startSignIn, because the ad load, reward and dismiss results arrive only as
    // EventBus events.
    EventBus.getDefault().register(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onVideoAdReward(AdRewardEvent event) {
    Intrinsics.checkParameterIsNotNull(event, "event");
    // Only the reward for the current attempt counts. It is reported as "VideoAD_finish" with the
    // same tab and entry layout as AdStartAction's start report.
    if (event.id == signInIndex) {
      rewarded = true;

      final AdRequestParam adRequestParam = event.adObject.getAdRequestParam();
      Intrinsics.checkExpressionValueIsNotNull(adRequestParam, "event.adObject.adRequestParam");
      final int modelId = adRequestParam.getModuleId();

      final ILoaderParam loaderParam = event.adObject.getLoaderParam();
      Intrinsics.checkExpressionValueIsNotNull(loaderParam, "event.adObject.loaderParam");
      final String adId = loaderParam.getAdId();

      LogUtil.e(TAG, "onVideoAdReward moduleId : " + modelId + " , adId : " + adId);
      ProtocolActionEntity entity = new ProtocolActionEntity("VideoAD_finish").setTab(
              String.valueOf(modelId)).setEntry(adId);
      Intrinsics.checkExpressionValueIsNotNull(entity,
              "ProtocolActionEntity(\n  …oString()).setEntry(adId)");
      AppExtensionsKt.reportAction(entity);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onVideoAdDismiss(AdDismissEvent event) {
    Intrinsics.checkParameterIsNotNull(event, "event");
    LogUtil.e(TAG, "AdDismissEvent");
    // Compares with the slot 19 id directly rather than with signInIndex, which startSignIn sets
    // to that same id.
    if (event.id == UniqueIdRegistry.instance.getIdSlot19()) {
      // A watched video draws the sign-in lottery. A skipped one shows a toast and runs
      // dismissCallback, and the day stays unsigned.
      if (rewarded) {
        requestLottery(LotteryRepository.INSTANCE.getSlotCodeB(), signInType);
      } else {
        final AppCompatActivity activity = activityRef.get();
        if (activity != null) {
          AppExtensionsKt.showToast(activity, "观看完视频可获得奖励", 0, 2, null);
        }
        Function0<Unit> callback = dismissCallback;
        if (callback != null) {
          callback.invoke();
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onVideoAdLoadSuccess(AdSucEvent event) {
    Intrinsics.checkParameterIsNotNull(event, "event");
    onAdSuccess(event.id);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onVideoAdLoadFail(AdFailedEvent event) {
    Intrinsics.checkParameterIsNotNull(event, "event");
    onAdFailure(event.id);
  }

  /**
   * Entry point for a sign-in tap. It needs exactly seven tiered reward items, one per day. If the
   * user already signed in today, it shows the sign-in dialog whose show callback opens a game.
   * Otherwise it works out the next day number and starts the sign-in when the time check passes.
   */
  public final void onSignInClicked() {
    final WeakReference<AppCompatActivity> weakReference = activityRef;
    List<LotteryItem> tieredItems = LotteryRepository.INSTANCE.getTieredItems(weakReference.get());
    if (tieredItems.size() != 7) {
      LogUtil.e(TAG, "签到信息 !=7 ");
      Context context = activityRef.get();
      AppCompatActivity hostActivity = activityRef.get();
      ToastHelper.showToast(context, hostActivity != null ?
              hostActivity.getString(R.string.data_error) : null);
    } else {
      if (isSignedToday()) {
        AppCompatActivity activity = activityRef.get();
        if (activity == null) {
          return;
        }
        final SignInDialog signDialog = new SignInDialog();
        signDialog.setShowCallback(new GoGameAction(activity));
        signInDialog = signDialog;
        signInDialog.showInActivity(activityRef.get());
      } else {
        // With seven items, a stored 3 gives dayIndex 4, while a stored 7 matches no index and
        // gives 1.
        final int signInDayOfWeek =
                UserDataProvider.INSTANCE.getLotterySignList().getSignInDayOfWeek();
        int dayIndex = 0;
        int index = 0;

        // next day number: signInDayOfWeek + 1 when it lies within the list, otherwise 1
        for (int count = tieredItems.size(); index < count; ++index) {
          if (index == signInDayOfWeek) {
            dayIndex = index;
          }
        }

        ++dayIndex;
        // When the time check fails only a toast is shown; with no activity nothing happens.
        if (!TimeUtils.INSTANCE.isWithin20Hours()) {
          AppCompatActivity activity2 = activityRef.get();
          if (activity2 != null) {
            String toastString = activity2.getString(R.string.time_un_sync);
            Intrinsics.checkExpressionValueIsNotNull(toastString,
                    "getString(R.string.time_un_sync)");
            AppExtensionsKt.showToast(activity2, toastString, 0, 2, null);
            return;
          }
        } else {
          startSignIn(dayIndex);
        }
      }
    }
  }

  /**
   * Starts one attempt. It replaces the loading dialog, resets the attempt state and arms the
   * timeout. Then it skips the video when ads are disabled, handles a cached ad at once, or loads
   * one and waits for AdSucEvent or AdFailedEvent. The state is reset before the timer and the
   * handlers run, because they all read it.
   */
  public final void startSignIn(final int dayIndex) {
    AppCompatActivity activity = activityRef.get();
    if (activity != null) {
      EventBus.getDefault().post(new HeightSignEvent());
      // A dialog left from an earlier attempt is closed so two loading dialogs are not shown at
      // once.
      if (loadingSignInDialog != null) {
        loadingSignInDialog.dismiss();
      }
      loadingSignInDialog = new LoadingSignInDialog();
      loadingSignInDialog.showInActivity(activityRef.get());
      signInIndex = UniqueIdRegistry.instance.getIdSlot19();
      rewarded = false;
      handled = false;
      // Cancel the previous attempt's timer, which would otherwise report failure against this
      // attempt's id.
      if (timeoutDisposable != null && timeoutDisposable != null && !timeoutDisposable
              .isDisposed()) {
        timeoutDisposable.dispose();
      }

      // treat the ad as failed when it is not ready before the loading dialog runs out
      Disposable disposable = Observable.timer(loadingSignInDialog.getTotalDuration(),
              TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long it) {
                  onAdFailure(signInIndex);
                }
              });
      getDisposables().add(disposable);
      timeoutDisposable = disposable;
      // With ads disabled the flow goes straight to onAdDismissed, which requests the lottery
      // without a video.
      if (!UserDataProvider.INSTANCE.isAdEnabled()) {
        onAdDismissed(signInIndex);
      } else {
        if (AppAdManager.getInstance().getAd(signInIndex) == null) {
          AppAdManager.getInstance().loadAd(signInIndex);
        } else {
          onAdSuccess(signInIndex);
        }
      }
    }
  }

  /**
   * Ends an attempt that used no video. It closes the loading dialog, waiting out its delay
   * duration if needed, and requests the sign-in lottery.
   */
  public final void onAdDismissed(int id) {
    if (id == signInIndex) {
      progressDialog.dismiss();
      int idSlot11 = UniqueIdRegistry.instance.getIdSlot19();
      if (id == idSlot11) {
        LoadingSignInDialog mLoadingSignInDialog = loadingSignInDialog;
        if (mLoadingSignInDialog != null) {
          // keep the loading dialog up for at least its delay duration
          if (System.currentTimeMillis() - mLoadingSignInDialog.getStartTime() <=
                  mLoadingSignInDialog
                          .getDelayDuration()) {
            // Wait for the rest of the delay. For example, with a 1500 ms delay and 400 ms already
            // shown, LoadingErrorConsumer closes the dialog 1100 ms later.
            Disposable mDisposable = Observable.timer(
                    mLoadingSignInDialog.getDelayDuration() -
                            (System.currentTimeMillis() -
                                    mLoadingSignInDialog.getStartTime()),
                    TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer) (new LoadingErrorConsumer(mLoadingSignInDialog, this)));
            // Tracked by the dialog's own disposables rather than the proxy's, so detach's clear
            // does not reach it.
            mLoadingSignInDialog.getDisposables().add(mDisposable);
          } else {
            mLoadingSignInDialog.dismiss();
            AppInitializer2.config.setReservedId(mLoadingSignInDialog.getActivity() != null ?
                    mLoadingSignInDialog.getActivity().getString(
                            R.string.ad_unit_6) : null);
            loadingSignInDialog = (LoadingSignInDialog) null;
          }
        }
      }
    }

    // This check does not depend on signInIndex: any call with the slot 19 id requests the
    // lottery.
    if (id == UniqueIdRegistry.instance.getIdSlot19()) {
      requestLottery(LotteryRepository.INSTANCE.getSlotCodeB(), signInType);
    }
  }

  /**
   * Called from AdFailedEvent and from the timeout timer. The first call in an attempt closes the
   * loading dialog, after its delay duration if needed, and shows a net_error toast. Later calls
   * in the same attempt return at once.
   */
  public final void onAdFailure(int id) {
    if (id == signInIndex) {
      if (handled) {
        return;
      }

      handled = true;
      progressDialog.dismiss();
      int idSlot19 = UniqueIdRegistry.instance.getIdSlot19();
      if (id == idSlot19) {
        LoadingSignInDialog mLoadingSignInDialog = loadingSignInDialog;
        if (mLoadingSignInDialog != null) {
          if (System.currentTimeMillis() - mLoadingSignInDialog.getStartTime() <= mLoadingSignInDialog
                  .getDelayDuration()) {
            // Same remaining-delay wait as in onAdDismissed; here LoadingTimeoutConsumer closes
            // the dialog and shows the toast.
            Disposable mDisposable = Observable.timer(
                    mLoadingSignInDialog.getDelayDuration()
                            - (System.currentTimeMillis()
                            - mLoadingSignInDialog.getStartTime()), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)
                            (new LoadingTimeoutConsumer(mLoadingSignInDialog, this)));
            mLoadingSignInDialog.getDisposables().add(mDisposable);
          } else {
            mLoadingSignInDialog.dismiss();
            FragmentActivity activity = mLoadingSignInDialog.getActivity();
            if (activity != null) {
              String toastString = activity.getString(R.string.net_error);
              Intrinsics.checkExpressionValueIsNotNull(
                      toastString, "getString(R.string.net_error)");
              AppExtensionsKt.showToast(activity, toastString, 0, 2, null);
            }
          }
        }
      } else {
        AppCompatActivity activity = activityRef.get();
        if (activity != null) {
          String toastString = activity.getString(R.string.net_error);
          Intrinsics.checkExpressionValueIsNotNull(toastString, "getString(R.string.net_error)");
          AppExtensionsKt.showToast(activity, toastString, 0, 2, null);
        }
      }

      // Stops the timeout timer, which has nothing left to report once the attempt has failed.
      if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
        timeoutDisposable.dispose();
      }
    }
  }

  /**
   * Called when the ad is loaded or already cached. The first outcome of the attempt closes the
   * loading dialog, through LoadingCompleteConsumer when its delay duration has not yet passed,
   * and then shows the reward ad. The timeout timer keeps running; handled turns its later
   * onAdFailure call into a no-op.
   */
  public final void onAdSuccess(int id) {
    if (id == signInIndex) {

      if (handled) {
        return;
      }
      handled = true;
      progressDialog.dismiss();
      int idSlot11 = UniqueIdRegistry.instance.getIdSlot19();
      if (id == idSlot11) {
        LoadingSignInDialog signInDialog = loadingSignInDialog;
        if (signInDialog != null) {

          if (System.currentTimeMillis() - signInDialog.getStartTime() <= signInDialog
                  .getDelayDuration()) {
            Disposable mDisposable = Observable.timer(signInDialog.getDelayDuration() -
                    (System.currentTimeMillis() -
                            signInDialog.getStartTime()), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)
                            (new LoadingCompleteConsumer(signInDialog, this)));
            signInDialog.getDisposables().add(mDisposable);

          } else {
            signInDialog.dismiss();
            AppInitializer2.config.setReservedId(signInDialog.getActivity() != null ?
                    signInDialog.getActivity().getString(
                            R.string.ad_unit_6) : null);
            loadingSignInDialog = (LoadingSignInDialog) null;
            showAd();
          }
        }
      } else {
        // An id other than slot 19 shows the ad right away, with no loading dialog to close.
        showAd();
      }
    }
  }

  /**
   * Besides storing the callback, builds and shows a new sign-in dialog. Tapping a day runs
   * SignInCheckAction, and closing the dialog runs the stored callback through
   * DismissCallbackAction.
   */
  public final void setDismissCallback(Function0<Unit> signDismiss) {
    Intrinsics.checkParameterIsNotNull(signDismiss, "signDismiss");
    dismissCallback = signDismiss;
    AppCompatActivity activity = activityRef.get();
    if (activity != null) {
      SignInDialog swSignInDialog = new SignInDialog();
      swSignInDialog.setShowCallback(EmptyAction.INSTANCE);
      swSignInDialog.setIndexCallback((Function1) (new SignInCheckAction(swSignInDialog, this,
              signDismiss)));
      swSignInDialog.setDismissCallback((Function0) (new DismissCallbackAction(this)));
      signInDialog = swSignInDialog;
      signInDialog.showInActivity(activityRef.get());
    }
  }

  public final void showAd() {
    LogUtil.e(TAG, "showAd");
    AppCompatActivity activity = activityRef.get();
    if (activity != null) {
      // AdStartAction reports the video start. The reward and dismiss results come back to this
      // proxy as EventBus events.
      AppExtensionsKt.showRewardAd(activity, signInIndex, (Function1) AdStartAction.INSTANCE);
    }
  }

  public final int getSignInDayOfWeek() {
    LotterySignListBean lotterySignList =
            UserDataProvider.INSTANCE.getLotterySignList();
    return lotterySignList.getSignInDayOfWeek();
  }

  /**
   * Close callback of the award dialog. It reads the outer proxy's current dismissCallback when
   * run and does nothing when none is set.
   */
  public final class AmountCallbackAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
      this.invokeCallback();
      return Unit.INSTANCE;
    }

    public final void invokeCallback() {
      Function0 callback = getDismissCallback();
      if (callback != null) {
        callback.invoke();
      }
    }

    AmountCallbackAction(LotteryResultBean result) {
      super(0);
    }
  }

  /**
   * Close callback of the sign-in dialog built by setDismissCallback, which assigns a non-null
   * dismissCallback just before creating it.
   */
  static final class DismissCallbackAction extends Lambda implements Function0 {
    final SignInProxy proxy;

    @Override
    public Object invoke() {
      this.invokeCallback();
      return Unit.INSTANCE;
    }

    public final void invokeCallback() {
      this.proxy.getDismissCallback().invoke();
    }

    DismissCallbackAction(SignInProxy signInProxy) {
      super(0);
      this.proxy = signInProxy;
    }
  }
}
