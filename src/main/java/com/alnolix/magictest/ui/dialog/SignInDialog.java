/*
 * Shows a seven-day sign-in reward dialog, with a native express ad under the card when ads are
 * enabled, and reports show, click and close actions. Once the view exists, onActivityCreated sets
 * up the close paths and starts a 300 ms timer. That timer chains the reward animator, the line
 * drawing, and then the countdown and coin bounce. Separately, refreshSignInState and
 * bindSignInData fill the grid from the stored sign-in record. Ads go through showOrLoadAd, the
 * AdSucEvent handler and showExpressAd, which lifts the card with MoveUpConsumer and keeps the
 * shift in moveY for the dislike handler. Timers share one CompositeDisposable that dismiss
 * clears, and the EventBus registration made in onActivityCreated is undone in onDestroyView.
 */
package com.alnolix.magictest.ui.dialog;

import app.daemon.util.MainHandler;
import app.clean.scan.AppExtensionsKt;
import app.ad.setup.UniqueIdRegistry;
import app.lottery2.LotteryRepository;
import app.lottery2.UserDataProvider;
import app.common.util.TimeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import lib.common.ui.util.DensityUtil;
import storage.prefs.local.core.PrefsStore;
import lib.base.common.utils.ToastHelper;
import lib.base.common.utils.decoration.GridSpaceItemDecoration;

import a.earn.network.utils.LogUtil;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.adapter.SignInAdapter;
import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.bean.LotterySignListBean;
import com.alnolix.magictest.bean.SignInBean;
import com.alnolix.magictest.widget.DrawLineFgView;
import com.eltetix.commerce.adhelper.AdUtils;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdDislikeClickEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.adhelper.receiver.HomeWatcherReceiver;
import com.eltetix.commerce.commercelib.controller.AdRequestParam;
import com.eltetix.commerce.commercelib.result.AdWrapper;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.commerce.commercelib.result.TikTokExpressAdWrapper;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SignInDialog extends BaseDialog {

    /**
     * Lazily created map from view id to the view found under getView(). onDestroyView empties it
     * so views from a destroyed hierarchy are not handed back.
     */
    public HashMap viewCache11;

    /**
     * Upward shift in pixels that MoveUpConsumer picks when the ad is placed, reused by the
     * dislike handler. It stays 0 if no ad was ever laid out.
     */
    public float moveY;

    /**
     * Put into the load extras and compared with the loaded ad's AD_TAG_STRING extra in
     * showExpressAd, so only an ad requested with this tag is placed in this dialog.
     */
    public static String adTag = "SignInD";

    /**
     * Holds the startup timer, the countdown and the ad-layout timer. dismiss clears it, which
     * disposes each one so no callback reaches the views after closing.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Run only by the button shown when today is already signed, just before dismissCallback.
     */
    public Function0<Unit> showCallback = null;

    /**
     * Back-key gate: each handled back press turns it off, and a posted runnable turns it on again
     * 300 ms later.
     */
    public boolean key = true;

    public final HomeKeyCloseListener homeKeyCloseListener = new HomeKeyCloseListener();

    /**
     * Receives the 1-based day number of today's cell when the unsigned-state button is pressed;
     * for example, today's cell at index 3 is passed as 4.
     */
    public Function1<? super Integer, Unit> indexCallback = null;

    /**
     * Run on back press, on the close icon and on the signed-state button, but not by the
     * unsigned-state button, which calls indexCallback instead.
     */
    public Function0<Unit> dismissCallback = null;

    /**
     * Uses an ad the manager already holds for the slot when there is one. Otherwise it requests
     * one and relies on adSuc to call showExpressAd when the load succeeds.
     */
    public final void showOrLoadAd() {
        if (AppAdManager.getInstance().getAd(UniqueIdRegistry.AdSlot.getIdSlot49()) != null) {
            showExpressAd();
        } else {
            Point parames = new Point();
            parames.set(280, 0);
            SparseArray<Object> extras = new SparseArray<>();
            // The point and this dialog's tag go in under keys 2 and 3; the tag comes back on the
            // ad's request extras and is checked in showExpressAd.
            extras.put(2, parames);
            extras.put(3, adTag);
            AppAdManager.getInstance().loadAd(UniqueIdRegistry.AdSlot.getIdSlot49(), extras);
        }
    }

    /**
     * Last stage of the animator chain: the countdown and coin bounce start only after the line
     * finishes drawing, and if the view is missing neither of them starts.
     */
    public final void setupDrawLine() {
        DrawLineFgView pd = (DrawLineFgView) _$_findCachedViewById(R.id.drawLineFgView);
        if (pd != null) {
            pd.startDraw(new DrawLineFgView.OnDrawFinishListener() {
                @Override
                public void onDrawFinish() {
                    SignInDialog.this.startCountdown();
                    SignInDialog.this.showCoinAnimation();
                }
            }, 0L);
        }
    }

    public final Function0<Unit> getShowCallback() {
        return SignInDialog.this.showCallback;
    }

    public final Function0<Unit> getDismissCallback() {
        return SignInDialog.this.dismissCallback;
    }

    public final Function1<Integer, Unit> getIndexCallback() {
        return (Function1<Integer, Unit>) SignInDialog.this.indexCallback;
    }

    public final boolean getKeyEnabled() {
        return SignInDialog.this.key;
    }

    public final float getMoveY() {
        return moveY;
    }

    public final void setShowCallback(Function0<Unit> function0) {
        this.showCallback = function0;
    }

    public final void setKeyEnabled(boolean enabled) {
        this.key = enabled;
    }

    public final void setIndexCallback(Function1<? super Integer, Unit> function1) {
        this.indexCallback = function1;
    }

    public final void setDismissCallback(Function0<Unit> function0) {
        this.dismissCallback = function0;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_sign_in;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    /**
     * Undoes the EventBus registration from onActivityCreated and drops the host's callbacks so
     * the destroyed dialog keeps no references to them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        SignInDialog.this.setShowCallback(null);
        SignInDialog.this.setIndexCallback(null);
        SignInDialog.this.setDismissCallback(null);
        _$_clearFindViewByIdCache();
    }

    /**
     * Looks each id up under getView() once and caches the result, returning null when the
     * fragment has no view. A null result is stored too, but it reads back as a miss and is looked
     * up again on the next call.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (SignInDialog.this.viewCache11 == null) {
            SignInDialog.this.viewCache11 = new HashMap();
        }
        View view = (View) SignInDialog.this.viewCache11.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = SignInDialog.this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            SignInDialog.this.viewCache11.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = SignInDialog.this.viewCache11;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Sets up everything that needs the view. EventBus registration comes before the ad request so
     * a success event for that load can reach adSuc. Then come the close handlers, the delayed
     * reward animation, the grid binding and the show report.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        EventBus.getDefault().register(this);
        // The ad is requested only when user data says ads are on; without it the card keeps its
        // layout position and moveY stays 0.
        if (UserDataProvider.INSTANCE.isAdEnabled()) {
            showOrLoadAd();
        }
        Dialog dialog = SignInDialog.this.getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Back key; further presses are ignored for 300 ms.
                    if (keyCode != KeyEvent.KEYCODE_BACK || !SignInDialog.this.getKeyEnabled()) {
                        return false;
                    }
                    SignInDialog.this.setKeyEnabled(false);
                    MainHandler.get().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            SignInDialog.this.setKeyEnabled(true);
                        }
                    }, 300);
                    Function0<Unit> dismissCallback = SignInDialog.this.getDismissCallback();
                    if (dismissCallback != null) {
                        dismissCallback.invoke();
                    }
                    // The three close paths report the same action with different tabs: 0 for
                    // back, 1 for the home key and 2 for the close icon.
                    ProtocolActionEntity entity = new ProtocolActionEntity("SignIn_close").setTab("0");
                    AppExtensionsKt.reportAction(entity);
                    AppExtensionsKt.submitAction(entity);
                    // Closing through dismiss runs its cleanup, so the key is consumed here.
                    SignInDialog.this.dismiss();
                    return true;
                }
            });
        }
        ((AppCompatImageView) SignInDialog.this._$_findCachedViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProtocolActionEntity entity = new ProtocolActionEntity("SignIn_close").setTab("2");
                AppExtensionsKt.reportAction(entity);
                AppExtensionsKt.submitAction(entity);
                Function0<Unit> dismissCallback = SignInDialog.this.getDismissCallback();
                if (dismissCallback != null) {
                    dismissCallback.invoke();
                }
                SignInDialog.this.dismiss();
            }
        });
        // Waits 300 ms before starting the animation chain. The error consumer starts it as well,
        // so a timer failure still shows the reward.
        Disposable subscribe = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long l) {
                SignInDialog.this.playRewardAnimation();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                SignInDialog.this.playRewardAnimation();
            }
        });
        SignInDialog.this.disposables.add(subscribe);
        // The grid is bound right away, while the reward animations wait for the timer above.
        SignInDialog.this.refreshSignInState();
        // Tab is "1" when the stored new-user flag is true, and "0" when it is false or absent.
        Boolean isGetNewUserRedPackage = PrefsStore.get("IS_GET_NEW_USER_RED_PACKAGE", Boolean.valueOf(false));
        String str = "0";
        String str2 = "1";
        if (isGetNewUserRedPackage != null ? isGetNewUserRedPackage.booleanValue() : false) {
            str = str2;
        }
        ProtocolActionEntity entity = new ProtocolActionEntity("SignIn_show").setTab(str);
        AppExtensionsKt.reportAction(entity);
        AppExtensionsKt.submitAction(entity);
    }

    /**
     * Makes the reward background visible and plays the inflated animator on it with an
     * anticipate-overshoot curve, moving on to setupDrawLine in onAnimationEnd. With no context
     * nothing animates and the chain stops here.
     */
    public final void playRewardAnimation() {
        ConstraintLayout constraintLayout2 = (ConstraintLayout) _$_findCachedViewById(R.id.cl_reward_bg);
        if (constraintLayout2 != null) {
            constraintLayout2.setVisibility(View.VISIBLE);
        }
        Context context = getContext();
        if (context != null) {
            Animator loadAnimator = AnimatorInflater.loadAnimator(context, R.animator.show_reward_animator);
            if (loadAnimator != null) {
                loadAnimator.setInterpolator(new AnticipateOvershootInterpolator());
                loadAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        SignInDialog.this.setupDrawLine();
                    }
                });
                loadAnimator.setTarget((ConstraintLayout) _$_findCachedViewById(R.id.cl_reward_bg));
                loadAnimator.start();
            }
        }
    }

    /**
     * Shows the counter and ticks it down on the main thread; disposing the set on dismiss stops
     * it partway.
     */
    public final void startCountdown() {
        TextView textView = (AppCompatTextView) _$_findCachedViewById(R.id.tv_count);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        // Counts 3..0 seconds, then swaps the counter for the close button.
        Flowable<Long> doOnComplete = Flowable.intervalRange(0, 4, 0, 1433L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public final void accept(Long l) {
                TextView textView = (AppCompatTextView) SignInDialog.this._$_findCachedViewById(R.id.tv_count);
                if (textView != null) {
                    // The label is 3 minus the value: values 0, 1, 2 and 3 arrive at 0, 1433, 2866
                    // and 4299 ms and show 3s, 2s, 1s and 0s, and completion follows the last one.
                    textView.setText("" + (((long) 3) - l.longValue()) + "s");
                }
            }
        }).doOnComplete(new Action() {
            @Override
            public final void run() {
                TextView textView = (AppCompatTextView) SignInDialog.this._$_findCachedViewById(R.id.tv_count);
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                AppCompatImageView appCompatImageView = (AppCompatImageView) SignInDialog.this._$_findCachedViewById(R.id.iv_dismiss);
                if (appCompatImageView != null) {
                    appCompatImageView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Subscribing starts the sequence, and the disposable joins the shared set so dismiss can
        // stop it.
        disposables.add(doOnComplete.subscribe());
    }

    /**
     * Shows the coin view and starts its bounce; a context is needed to load the animation, so
     * without one the coin stays as it was.
     */
    public final void showCoinAnimation() {
        Context context = getContext();
        if (context != null) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) _$_findCachedViewById(R.id.iv_coin);
            if (appCompatImageView != null) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }
            Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_coin_bounce);
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) _$_findCachedViewById(R.id.iv_coin);
            if (appCompatImageView2 != null) {
                appCompatImageView2.startAnimation(loadAnimation);
            }
        }
    }

    /**
     * Works out from the stored record which day of the cycle it is and whether today is done,
     * then binds the grid. Example: last sign-in yesterday with 3 days binds (3, false), and the
     * same day binds (3, true). Two or more days ago, or a time in the future, resets to (0,
     * false) and saves that.
     */
    public final void refreshSignInState() {
        List<LotteryItem> tieredItems = LotteryRepository.INSTANCE.getTieredItems(getContext());
        // Needs exactly seven tiers; otherwise it shows the network-error toast (null text without
        // a context) and leaves the grid unbound.
        if (tieredItems.size() != 7) {
            Context context = getContext();
            Context context2 = getContext();
            ToastHelper.show(context, context2 != null ? context2.getString(R.string.net_error) : null);
            return;
        }
        LotterySignListBean lotterySignList = UserDataProvider.INSTANCE.getLotterySignList();
        long lastSignInTimeMillis = lotterySignList.getLastSignInTimeMillis();
        int daysBetween = TimeUtils.INSTANCE.daysBetween(lastSignInTimeMillis, System.currentTimeMillis());
        if (daysBetween < 0 || daysBetween > 1) {
            lotterySignList.setLastSignInTimeMillis(0);
            lotterySignList.setSignInDayOfWeek(0);
            UserDataProvider.INSTANCE.saveLotterySignList(lotterySignList);
            bindSignInData(lotterySignList.getSignInDayOfWeek(), false, tieredItems);
        } else if (daysBetween == 1) {
            // After a finished seven-day cycle the next day starts a new cycle at day 0 instead of
            // binding day 7 as unsigned.
            if (lotterySignList.getSignInDayOfWeek() == 7) {
                lotterySignList.setLastSignInTimeMillis(0);
                lotterySignList.setSignInDayOfWeek(0);
            }
            UserDataProvider.INSTANCE.saveLotterySignList(lotterySignList);
            bindSignInData(lotterySignList.getSignInDayOfWeek(), false, tieredItems);
        } else if (daysBetween == 0) {
            bindSignInData(lotterySignList.getSignInDayOfWeek(), true, tieredItems);
        }
    }

    /**
     * Takes the slot's ad from the manager and places it only if it is a TikTok express ad
     * requested with this dialog's tag; any other ad is cleaned from the slot. If the sign-in card
     * view is missing, the taken ad is neither placed nor cleaned.
     */
    public final void showExpressAd() {
        ViewGroup expressView;
        if (AppAdManager.getInstance().getAd(UniqueIdRegistry.AdSlot.getIdSlot49()) != null) {
            IAdWrapper adShown = AppAdManager.getInstance().adShown(UniqueIdRegistry.AdSlot.getIdSlot49());
            String str = SignInDialog.adTag;
            String str2 = null;
            AdWrapper adWrapper = adShown instanceof AdWrapper ? (AdWrapper) adShown : null;
            AdRequestParam adRequestParam = adWrapper != null ? adWrapper.getAdRequestParam() : null;
            if (adRequestParam != null) {
                Bundle extra = adRequestParam.getExtra();
                if (extra != null) {
                    str2 = extra.getString("AD_TAG_STRING");
                }
            }
            // Intrinsics.areEqual is null-safe, so an ad whose request carried no tag extra simply
            // fails the match.
            boolean z = Intrinsics.areEqual(str, str2);
            if (adShown.optTikTokNativeExpressAd() != null && z) {
                TikTokExpressAdWrapper optTikTokNativeExpressAd = adShown.optTikTokNativeExpressAd();
                if (optTikTokNativeExpressAd != null) {
                    expressView = optTikTokNativeExpressAd.getExpressView();
                } else {
                    expressView = null;
                }
                AdUtils.bindDislike(optTikTokNativeExpressAd, UniqueIdRegistry.AdSlot.getIdSlot49(), getActivity(), false);
                // An Android view can have only one parent and addView throws if the child is
                // still attached, so the express view is detached from any earlier parent first.
                if ((expressView != null ? expressView.getParent() : null) != null) {
                    ViewParent parent = expressView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(expressView);
                    }
                }
                ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.cl_sign);
                if (constraintLayout != null) {
                    ((FrameLayout) _$_findCachedViewById(R.id.cv_ad)).removeAllViews();
                    ((FrameLayout) _$_findCachedViewById(R.id.cv_ad)).addView(expressView);
                    Space space = (Space) _$_findCachedViewById(R.id.space1);
                    Object layoutParams = space != null ? space.getLayoutParams() : null;
                    if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
                        layoutParams = null;
                    }
                    ConstraintLayout.LayoutParams spaceParams = (ConstraintLayout.LayoutParams) layoutParams;
                    if (spaceParams != null) {
                        Context context = getContext();
                        // The space above gets 90 percent of 5 dp, or 20 px without a context; if
                        // dp2px(5) returned 15, the height would be (int) 13.5 = 13. The second
                        // space uses 10 dp the same way.
                        spaceParams.height = context != null ? (int) (((float) DensityUtil.dp2px(context, 5.0f)) * 0.9f) : 20;
                    }
                    Space space2 = (Space) _$_findCachedViewById(R.id.space2);
                    Object layoutParams2 = space2 != null ? space2.getLayoutParams() : null;
                    if (!(layoutParams2 instanceof ConstraintLayout.LayoutParams)) {
                        layoutParams2 = null;
                    }
                    ConstraintLayout.LayoutParams spaceParams2 = (ConstraintLayout.LayoutParams) layoutParams2;
                    if (spaceParams2 != null) {
                        Context context2 = getContext();
                        spaceParams2.height = context2 != null ? (int) (((float) DensityUtil.dp2px(context2, 10.0f)) * 0.9f) : 20;
                    }
                    // The 200 ms wait lets the added ad view and new space heights be laid out
                    // before MoveUpConsumer reads view positions.
                    Disposable subscribe = Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new MoveUpConsumer(constraintLayout, this, expressView));
                    if (subscribe != null) {
                        disposables.add(subscribe);
                        return;
                    }
                    return;
                }
                return;
            }
            AppAdManager.getInstance().clean(UniqueIdRegistry.AdSlot.getIdSlot49());
        }
    }

    /**
     * On a dislike for this slot, empties the ad container and widens both spaces to 90 percent of
     * 28 dp (56 px without a context). It then moves the three views to half of moveY; for
     * example, moveY 340 puts all three at translationY 170. The event is matched on slot only,
     * not on tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void aDislikeClickEvent(AdDislikeClickEvent adDislikeClickEvent) {
        if (adDislikeClickEvent.getAdIndex() == UniqueIdRegistry.AdSlot.getIdSlot49()) {
            Space space = (Space) _$_findCachedViewById(R.id.space1);
            Object obj = null;
            Object layoutParams = space != null ? space.getLayoutParams() : null;
            boolean z = layoutParams instanceof ConstraintLayout.LayoutParams;
            if (z) {
                obj = layoutParams;
            }
            ConstraintLayout.LayoutParams spaceParams = (ConstraintLayout.LayoutParams) obj;
            if (spaceParams != null) {
                Context context = getContext();
                spaceParams.height = context != null ? (int) (((float) DensityUtil.dp2px(context, 28.0f)) * 0.9f) : 56;
            }
            Space space2 = (Space) _$_findCachedViewById(R.id.space2);
            Object obj2 = null;
            Object layoutParams2 = space2 != null ? space2.getLayoutParams() : null;
            if (layoutParams2 instanceof ConstraintLayout.LayoutParams) {
                obj2 = layoutParams2;
            }
            ConstraintLayout.LayoutParams spaceParams2 = (ConstraintLayout.LayoutParams) obj2;
            if (spaceParams2 != null) {
                Context context2 = getContext();
                spaceParams2.height = context2 != null ? (int) (((float) DensityUtil.dp2px(context2, 28.0f)) * 0.9f) : 56;
            }
            FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(R.id.cv_ad);
            if (frameLayout != null) {
                frameLayout.removeAllViews();
            }
            LogUtil.e("OOPPOP", "moveY1 = " + this.moveY);
            ConstraintLayout signLayout = (ConstraintLayout) _$_findCachedViewById(R.id.cl_sign);
            if (signLayout != null) {
                ViewPropertyAnimator duration = signLayout.animate().translationY(this.moveY / 2f).setDuration(200);
                if (duration != null) {
                    duration.start();
                }
                ViewPropertyAnimator duration2 = ((ConstraintLayout) _$_findCachedViewById(R.id.v_bottom)).animate().translationY(this.moveY / 2f).setDuration(200);
                if (duration2 != null) {
                    duration2.start();
                }
                ViewPropertyAnimator duration3 = ((ConstraintLayout) _$_findCachedViewById(R.id.cl_reward_bg)).animate().translationY(this.moveY / 2f).setDuration(200);
                if (duration3 != null) {
                    duration3.start();
                }
            }
        }
    }

    /**
     * Runs showExpressAd when a load for this slot succeeds; showExpressAd then makes its own tag
     * check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void adSuc(AdSucEvent adSucEvent) {
        if (adSucEvent.id == UniqueIdRegistry.AdSlot.getIdSlot49()) {
            SignInDialog.this.showExpressAd();
        }
    }

    /**
     * signedDays is the number of days signed in this cycle, and signedToday says whether today is already signed.
     * The grid has exactly seven cells, one per tier.
     */
    public final void bindSignInData(int signedDays, boolean signedToday, List<? extends LotteryItem> list) {
        boolean z2;
        // Same seven-tier check as refreshSignInState, but on failure it also overwrites the
        // stored JSON_LOTTERY_SIGN_IN value with an empty string before returning.
        if (list.size() != 7) {
            Context context = getContext();
            Context context2 = getContext();
            ToastHelper.show(context, context2 != null ? context2.getString(R.string.net_error) : null);
            PrefsStore.put("JSON_LOTTERY_SIGN_IN", "");
            return;
        }
        // Today's cell index: if today is signed it is the last signed day (signedDays - 1), otherwise the
        // next one (signedDays). Example: signedDays = 3 gives cell 2 when signed and cell 3 when not. With signedToday and signedDays
        // = 0 the index is -1, so no cell is marked today.
        int i2 = signedToday ? signedDays - 1 : signedDays;
        ArrayList arrayList = new ArrayList();
        arrayList.add(new SignInBean("第一天", true, false));
        arrayList.add(new SignInBean("第二天", false, true));
        arrayList.add(new SignInBean("第三天", false, false));
        arrayList.add(new SignInBean("第四天", false, false));
        arrayList.add(new SignInBean("第五天", false, false));
        arrayList.add(new SignInBean("第六天", false, false));
        arrayList.add(new SignInBean("第七天", false, false));
        // The holder lets the click listener read today's index after the loop. It stays 0 when no
        // cell matches, as with signedToday and signedDays 0; that case takes the signed branch,
        // which never reads it.
        final Ref.IntRef intRef = new Ref.IntRef();
        intRef.element = 0;
        int size = list.size();
        // Cells before today are signed, today's cell takes signedToday, and later cells are unsigned.
        // intRef keeps today's index for the click handler.
        for (int i3 = 0; i3 < size; i3++) {
            Object obj = arrayList.get(i3);
            SignInBean signInBean = (SignInBean) obj;
            // Example with signedDays 3, not signed today: cells 0 to 2 are signed, cell 3 is
            // today and unsigned, cells 4 to 6 are unsigned, and intRef becomes 3.
            if (i3 == i2) {
                intRef.element = i3;
                signInBean.setToday(true);
                signInBean.setSign(signedToday);
            } else {
                if (i3 < i2) {
                    signInBean.setToday(false);
                    z2 = true;
                } else {
                    signInBean.setToday(false);
                    z2 = false;
                }
                signInBean.setSign(z2);
            }
        }
        // The signed state hides the double icon and turns the button into a continue action that
        // runs showCallback and then dismissCallback. The unsigned state shows the icon, and its
        // button reports today's day to indexCallback.
        if (signedToday) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) _$_findCachedViewById(R.id.iv_double);
            appCompatImageView.setVisibility(View.GONE);
            AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(R.id.tv_gaoji_sign_in);
            appCompatTextView.setText("已签到，赚更多金币");
            ((AppCompatTextView) _$_findCachedViewById(R.id.tv_gaoji_sign_in)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ProtocolActionEntity entity;
                    // Same flag-to-tab rule as the show report: 1 when the new-user flag is true,
                    // 0 otherwise.
                    Boolean isGetNewUserRedPackage = PrefsStore.get("IS_GET_NEW_USER_RED_PACKAGE", Boolean.valueOf(false));
                    String str = "0";
                    String str2 = "1";
                    if (!(isGetNewUserRedPackage != null ? isGetNewUserRedPackage.booleanValue() : false)) {
                        str2 = str;
                    }
                    entity = new ProtocolActionEntity("SignIn_click").setTab(str2);
                    AppExtensionsKt.reportAction(entity);
                    AppExtensionsKt.submitAction(entity);
                    Function0<Unit> showCallback = SignInDialog.this.getShowCallback();
                    if (showCallback != null) {
                        showCallback.invoke();
                    }
                    Function0<Unit> dismissCallback = SignInDialog.this.getDismissCallback();
                    if (dismissCallback != null) {
                        dismissCallback.invoke();
                    }
                    SignInDialog.this.dismiss();
                }
            });
        } else {
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) _$_findCachedViewById(R.id.iv_double);
            appCompatImageView2.setVisibility(View.VISIBLE);
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_gaoji_sign_in);
            appCompatTextView2.setText("现金签到");
            ((AppCompatTextView) _$_findCachedViewById(R.id.tv_gaoji_sign_in)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ProtocolActionEntity entity;
                    Boolean isGetNewUserRedPackage = PrefsStore.get("IS_GET_NEW_USER_RED_PACKAGE", Boolean.valueOf(false));
                    String str = "0";
                    String str2 = "1";
                    if (!(isGetNewUserRedPackage != null ? isGetNewUserRedPackage.booleanValue() : false)) {
                        str2 = str;
                    }
                    entity = new ProtocolActionEntity("SignIn_click").setTab(str2);
                    AppExtensionsKt.reportAction(entity);
                    AppExtensionsKt.submitAction(entity);
                    Function1<Integer, Unit> indexCallback = SignInDialog.this.getIndexCallback();
                    if (indexCallback != null) {
                        // Adding 1 turns the 0-based cell index into the day number passed to the
                        // host.
                        indexCallback.invoke(Integer.valueOf(intRef.element + 1));
                    }
                    SignInDialog.this.dismiss();
                }
            });
        }
        SignInAdapter signInAdapter = new SignInAdapter(arrayList);
        // Four columns with the seventh cell spanning two: days 1 to 4 fill the first row, and
        // days 5 and 6 plus day 7 across the last two columns fill the second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new SignInSpanSizeLookup());
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        // The decoration is added only when none is present, so binding again does not stack extra
        // spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            GridSpaceItemDecoration.Builder builder = new GridSpaceItemDecoration.Builder(recyclerView.getContext());
            builder.setHorizontalSpacingRes(R.dimen.dp_10);
            builder.setVerticalSpacingRes(R.dimen.dp_10);
            builder.setColorRes(R.color.colorPrimary);
            recyclerView.addItemDecoration(builder.build());
        }
        recyclerView.setAdapter(signInAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Refuses to show when the tier list is not seven long, showing the network-error toast
     * instead. The home listener is registered only when the dialog is actually shown.
     */
    @Override
    public void showInActivity(AppCompatActivity appCompatActivity) {
        if (LotteryRepository.INSTANCE.getTieredItems(appCompatActivity).size() != 7) {
            ToastHelper.show(appCompatActivity, appCompatActivity != null ? appCompatActivity.getString(R.string.net_error) : null);
        } else {
            super.showInActivity(appCompatActivity);
            HomeWatcherReceiver.addHomePressListeners(this.homeKeyCloseListener);
        }
    }

    /**
     * Clearing the set disposes the countdown and timers, and removing the listener pairs with its
     * registration in showInActivity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        SignInDialog.this.disposables.clear();
        HomeWatcherReceiver.removeHomePressListener(this.homeKeyCloseListener);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * While registered, reports a close with tab 1 when home is pressed; it does not dismiss the
     * dialog itself.
     */
    public static final class HomeKeyCloseListener extends HomeWatcherReceiver.HomePressListener {
        @Override
        public void onHomePressed() {
            ProtocolActionEntity entity = new ProtocolActionEntity("SignIn_close").setTab("1");
            AppExtensionsKt.reportAction(entity);
            AppExtensionsKt.submitAction(entity);
        }
    }

    // Lifts the sign-in card so that it and the ad below it fit on the screen.
    public static final class MoveUpConsumer<T> implements Consumer<Long> {
        public final SignInDialog dialog;
        public final ConstraintLayout layout;

        public MoveUpConsumer(ConstraintLayout constraintLayout, SignInDialog signInDialog, ViewGroup viewGroup) {
            this.dialog = signInDialog;
            this.layout = constraintLayout;
        }

        /**
         * Reads the reward background's top and the bottom view's bottom from their layout
         * positions. If that span is at least the screen height, the shift is top, which moves the
         * top to 0. Otherwise it is (top + bottom - screenHeight) / 2, which puts the top at
         * (screenHeight - span) / 2. Example: top 600, bottom 2000, screen 1920 gives f 520, f2
         * 260, moveY 340, new top 260 and new bottom 1660.
         */
        @Override
        public final void accept(Long l) {
            ConstraintLayout constraintLayout = (ConstraintLayout) this.dialog._$_findCachedViewById(R.id.cl_reward_bg);
            int top = constraintLayout != null ? constraintLayout.getTop() : 0;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) this.dialog._$_findCachedViewById(R.id.v_bottom);
            int bottom = constraintLayout2 != null ? constraintLayout2.getBottom() : 0;
            int screenHeight = DensityUtil.getScreenHeight(this.dialog.getContext());
            LogUtil.e("DDDDDD", "top = " + top + " , v_bottom.bottom = " + bottom + " , screenHeight = " + screenHeight);
            if (bottom - top >= screenHeight) {
                this.dialog.moveY = (float) top;
            } else {
                float f = (float) ((top + screenHeight) - bottom);
                float f2 = f / 2f;
                LogUtil.e("DDDDDD", "positionY = " + f2);
                this.dialog.moveY = ((float) top) - f2;
            }
            // All three views get the same negative translation so they stay aligned, and the
            // value stays in moveY for the dislike handler.
            ViewPropertyAnimator duration = this.layout.animate().translationY(-this.dialog.moveY).setDuration(200);
            if (duration != null) {
                duration.start();
            }
            ViewPropertyAnimator duration2 = ((ConstraintLayout) this.dialog._$_findCachedViewById(R.id.v_bottom)).animate().translationY(-this.dialog.moveY).setDuration(200);
            if (duration2 != null) {
                duration2.start();
            }
            ViewPropertyAnimator duration3 = ((ConstraintLayout) this.dialog._$_findCachedViewById(R.id.cl_reward_bg)).animate().translationY(-this.dialog.moveY).setDuration(200);
            if (duration3 != null) {
                duration3.start();
            }
        }
    }

    public static final class SignInSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        // The seventh day takes two columns.
        @Override
        public int getSpanSize(int position) {
            return position == 6 ? 2 : 1;
        }
    }
}
