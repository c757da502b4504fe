/*
 * Shows a red-packet reward dialog whose content appears in stages. After 300 ms a light starts
 * rotating and the red packet pops in. When that animation ends, the splash button appears and
 * pulses on every other tick of a one-second interval. Each user action reports a
 * retain_window_click action with the entry field and a tab telling which action it was: 0 splash
 * button, 1 close icon, 2 reward area, 3 back key, 4 home press. The timers share one
 * CompositeDisposable, and the home listener added in onActivityCreated is removed again in
 * dismiss and onDestroyView.
 */
package com.alnolix.magictest.ui.functionback;

import app.clean.scan.AppExtensionsKt;

import app.enter.tip.rx.ErrorLogConsumer;
import app.enter.tip.rx.UnitFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.BaseDialog;
import com.alnolix.magictest.widget.SplashButton;
import com.eltetix.commerce.adhelper.receiver.HomeWatcherReceiver;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 红包奖励弹窗，关闭方式以 retain_window_click 事件上报
 */
public final class BackUserRewardDialog
        extends BaseDialog {

    /**
     * 上报事件时使用的入口
     */
    public String entry = "0";

    /**
     * Optional callbacks, each run by one handler after dismiss(), guarded by a null check;
     * onDestroyView sets all four to null, so any handler firing later does nothing.
     */
    public Function0<Unit> splashCallback;
    public Function0<Unit> dismissCallback;
    public Function0<Unit> backCallback;
    public Function0<Unit> rewardCallback;

    public final Function0<Unit> getSplashCallback() {
        return splashCallback;
    }

    public final Function0<Unit> getDismissCallback() {
        return dismissCallback;
    }

    public final Function0<Unit> getBackCallback() {
        return backCallback;
    }

    public final Function0<Unit> getRewardCallback() {
        return rewardCallback;
    }

    public final String getEntry() {
        return entry;
    }

    /**
     * Makes iv_light visible and starts the rotate animator on it; returns without doing anything
     * when the dialog has no context.
     */
    public final void showLightAnimation() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        AppCompatImageView iv_light = (AppCompatImageView) _$_findCachedViewById(R.id.iv_light);
        if (iv_light != null) {
            iv_light.setVisibility(View.VISIBLE);
        }

        Animator loadAnimator = AnimatorInflater.loadAnimator(context, R.animator.back_user_light_rotate);
        loadAnimator.setTarget(_$_findCachedViewById(R.id.iv_light));
        loadAnimator.start();
    }

    /**
     * Holds the 100 ms key-listener timer, the 300 ms intro timer and the button interval; clear()
     * disposes them but leaves the container usable for later adds.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Timers are cleared after super.dismiss() so the interval stops starting button animations,
     * and the home listener is removed so later home presses are not reported for a closed dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        disposables.clear();
        HomeWatcherReceiver.removeHomePressListener(homePressListener);
    }

    /**
     * A home press only reports tab 4 and leaves the dialog open; a recents press does nothing
     * beyond the super call.
     */
    public final HomeWatcherReceiver.HomePressListener homePressListener = new HomeWatcherReceiver.HomePressListener() {
        @Override
        public void onHomePressed() {
            super.onHomePressed();
            ProtocolActionEntity protocolActionEntity = new ProtocolActionEntity("retain_window_click")
                    .setTab("4")
                    .setEntry(getEntry());
            AppExtensionsKt.submitAction(protocolActionEntity);
            AppExtensionsKt.reportAction(protocolActionEntity);
        }

        @Override
        public void onRecentPressed() {
            super.onRecentPressed();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 延迟设置返回键监听
        Observable<Long> observableSource = Observable.timer(100, TimeUnit.MILLISECONDS);
        // Until this timer fires, back presses skip this listener and are not reported.
        Disposable subscribe = observableSource.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long it) {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning true consumes the back key so the default handling does
                            // not act on it again; every other key returns false and passes
                            // through.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                ProtocolActionEntity protocolActionEntity = new ProtocolActionEntity("retain_window_click")
                                        .setTab("3")
                                        .setEntry(getEntry());
                                AppExtensionsKt.submitAction(protocolActionEntity);
                                AppExtensionsKt.reportAction(protocolActionEntity);
                                dismiss();
                                Function0<Unit> backCallback = BackUserRewardDialog.this.getBackCallback();
                                if (backCallback != null) {
                                    backCallback.invoke();
                                }
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                }
            }
        });
        disposables.add(subscribe);

        // Tapping the reward area dismisses, runs rewardCallback, then reports tab 2.
        _$_findCachedViewById(R.id.cl_new_user_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
                Function0<Unit> rewardCallback = BackUserRewardDialog.this.getRewardCallback();
                if (rewardCallback != null) {
                    rewardCallback.invoke();
                }
                ProtocolActionEntity protocolActionEntity = new ProtocolActionEntity("retain_window_click")
                        .setTab("2")
                        .setEntry(getEntry());
                AppExtensionsKt.submitAction(protocolActionEntity);
                AppExtensionsKt.reportAction(protocolActionEntity);
            }
        });
        _$_findCachedViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
                Function0<Unit> dismissCallback = BackUserRewardDialog.this.getDismissCallback();
                if (dismissCallback != null) {
                    dismissCallback.invoke();
                }
                ProtocolActionEntity protocolActionEntity = new ProtocolActionEntity("retain_window_click")
                        .setTab("1")
                        .setEntry(getEntry());
                AppExtensionsKt.submitAction(protocolActionEntity);
                AppExtensionsKt.reportAction(protocolActionEntity);
            }
        });

        // Both views start invisible so they appear only through the timed intro below.
        View button = _$_findCachedViewById(R.id.splash_button);
        button.setVisibility(View.INVISIBLE);
        View iconView = _$_findCachedViewById(R.id.iv_red_package);
        iconView.setVisibility(View.INVISIBLE);

        Observable<Long> observableSource1 = Observable.timer(300, TimeUnit.MILLISECONDS);
        // The intro starts 300 ms after creation: light animation first, then the red packet is
        // shown and popped in.
        Disposable subscribe1 = observableSource1.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long it) {
                showLightAnimation();
                ImageView iv_red_package = (AppCompatImageView) _$_findCachedViewById(R.id.iv_red_package);
                if (iv_red_package != null) {
                    iv_red_package.setVisibility(View.VISIBLE);
                }
                Context ctx = getContext();
                // Without a context the red packet stays visible but unanimated, and the splash
                // button never becomes visible.
                if (ctx == null) {
                    return;
                }
                Animation loadAnimation2 = AnimationUtils.loadAnimation(ctx, R.anim.reward_package_pop_in);
                if (loadAnimation2 != null) {
                    loadAnimation2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The splash button becomes visible only once the pop-in has finished.
                            View button2 = _$_findCachedViewById(R.id.splash_button);
                            button2.setVisibility(View.VISIBLE);

                            // 每两秒播放一次按钮动画
                            Ref.IntRef counter = new Ref.IntRef();
                            counter.element = 0;
                            // Ticks arrive at 0, 1000, 2000 ms and so on; counter values 0, 2, 4
                            // pass the even check, so 800 ms animations start at 0 s, 2 s and 4 s,
                            // and ticks 1, 3 and 5 are skipped.
                            Disposable subscribe = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public final void accept(Long it) {
                                    if (counter.element % 2 == 0) {
                                        SplashButton splash_button = (SplashButton) _$_findCachedViewById(R.id.splash_button);
                                        splash_button.startAnimation(1, 800L, UnitFunction.INSTANCE);
                                    }
                                    counter.element++;
                                }
                            }, ErrorLogConsumer.INSTANCE);
                            // Adding it to disposables stops the pulsing when the dialog is
                            // dismissed or its view destroyed.
                            disposables.add(subscribe);
                        }
                    });

                    AppCompatImageView redPackageView = (AppCompatImageView) _$_findCachedViewById(R.id.iv_red_package);
                    if (redPackageView != null) {
                        redPackageView.startAnimation(loadAnimation2);
                    }
                }
            }
        });
        disposables.add(subscribe1);

        AppCompatImageView iv_redPackage = (AppCompatImageView) _$_findCachedViewById(R.id.iv_red_package);
        // A listener that does nothing still makes the red packet clickable, so it consumes its
        // own taps without any effect.
        iv_redPackage.setOnClickListener(NoOpClickListener.instance);

        // Tapping the splash button dismisses, runs splashCallback, then reports tab 0.
        _$_findCachedViewById(R.id.splash_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
                Function0<Unit> splashCallback = BackUserRewardDialog.this.getSplashCallback();
                if (splashCallback != null) {
                    splashCallback.invoke();
                }
                ProtocolActionEntity protocolActionEntity = new ProtocolActionEntity("retain_window_click")
                        .setTab("0")
                        .setEntry(getEntry());
                AppExtensionsKt.submitAction(protocolActionEntity);
                AppExtensionsKt.reportAction(protocolActionEntity);
            }
        });

        HomeWatcherReceiver.addHomePressListeners(homePressListener);
    }

    /**
     * The callbacks are set to null so the dialog keeps no reference to the caller's lambdas, and
     * the view cache is cleared because its entries belong to the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Also covers a close by a tap outside the dialog, which does not go through dismiss().
        disposables.clear();
        HomeWatcherReceiver.removeHomePressListener(homePressListener);
        splashCallback = null;
        dismissCallback = null;
        backCallback = null;
        rewardCallback = null;
        _$_clearFindViewByIdCache();
    }

    /**
     * Maps a layout id to its View; it is created lazily on the first lookup.
     */
    public HashMap viewCache12;

    /**
     * If the view is not cached and there is no root view yet, returns null and caches nothing; if
     * findViewById returns null, that null is stored, but the next get misses again and the id is
     * looked up once more.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache12 == null) {
            this.viewCache12 = new HashMap();
        }

        Integer key = id;
        View view = (View) this.viewCache12.get(key);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache12.put(key, view);
        }

        return view;
    }

    /**
     * Returns true, so this dialog is cancelable, unlike LoadingSignInDialog.
     */
    public boolean cancelable() {
        return true;
    }

    public int getMainView() {
        return R.layout.dialog_back_user_reward;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache12;
        if (cache != null) {
            cache.clear();
        }
    }
}
