/*
 * Shows a retention dialog that brings its content in with timed reveals, reports which control
 * the user chose, and places a native ad once one is delivered. Setup happens in
 * onActivityCreated: it hides the views, wires click, back-key and home-press handlers, schedules
 * two main-thread timers held in one CompositeDisposable, and requests an ad. Each exit control
 * dismisses, invokes its caller-supplied callback and submits and reports a "retain_window_click"
 * action tagged with a tab code and the entry string. Ad delivery arrives later as an EventBus
 * event, so bus registration spans onCreate to onDestroy, while timers and the home listener are
 * dropped in dismiss or onDestroyView.
 */
package com.alnolix.magictest.ui.functionback;

import app.ad.setup.UniqueIdRegistry;
import app.clean.scan.AppExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.earn.network.utils.LogUtil;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.BaseDialog;
import com.eltetix.commerce.adhelper.AdUtils;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.adhelper.receiver.HomeWatcherReceiver;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Callers configure entry and the callbacks through the setters before the dialog is shown; every
 * callback is optional and is skipped when null.
 */
public final class RetainDialog extends BaseDialog {
    public Function0<Unit> backKeyCallback;
    public Function0<Unit> cancelCallback;
    public Function0<Unit> dismissCallback;
    /**
     * Copied into every reported action through setEntry, so analytics can tell which caller
     * opened the dialog; defaults to "0" when never set.
     */
    public String entry = "0";
    /**
     * A home press reports tab "4"; a recent-apps press does nothing beyond the superclass. The
     * listener is added in onActivityCreated and removed in both dismiss and onDestroyView.
     */
    public final HomeWatcherReceiver.HomePressListener homePressListener = new HomeWatcherReceiver.HomePressListener() {
        @Override
        public void onHomePressed() {
            super.onHomePressed();
            ProtocolActionEntity event = (new ProtocolActionEntity("retain_window_click")).setTab("4").setEntry(RetainDialog.this.getEntry());
            AppExtensionsKt.submitAction(event);
            AppExtensionsKt.reportAction(event);
        }

        @Override
        public void onRecentPressed() {
            super.onRecentPressed();
        }
    };
    /**
     * Emptied with clear() rather than dispose(): clear disposes the current timers but leaves the
     * composite usable, whereas a disposed composite would immediately dispose anything added
     * later.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Replaced on every loop of the coin animation, so it always holds the most recently started
     * animator.
     */
    public Animator rewardAnimator;
    public Function0<Unit> rewardCallback;
    public Function0<Unit> splashButtonCallback;
    /**
     * Maps view id to the looked-up view; created lazily on the first lookup.
     */
    public HashMap viewCache;

    /**
     * Static bridge so the anonymous animation listener in onActivityCreated can start the coin
     * loop; same effect as calling startRewardAnimation directly.
     */
    public static final void runRewardAnimation(RetainDialog dialog) {
        dialog.startRewardAnimation();
    }

    /**
     * Static bridge used by the loop listener to build the listener for the next animator.
     */
    public static final Animator.AnimatorListener getRewardAnimatorListener(RetainDialog dialog) {
        return dialog.createRewardAnimatorListener();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns the view for id from the cache, falling back to findViewById on the fragment's root
     * view and storing the result.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A stored null counts as a miss, so an id that was not found is searched again on the
        // next call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            // No root means the view is not yet created or already destroyed; null is returned
            // without caching, which is what stops the coin loop after teardown.
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void setCancelCallback(Function0<Unit> callback) {
        this.cancelCallback = callback;
    }

    public final void setSplashButtonCallback(Function0<Unit> callback) {
        this.splashButtonCallback = callback;
    }

    /**
     * Each end loads a fresh animator instead of restarting the old one and attaches a fresh
     * listener from this same method, so the loop is a chain of one-shot animators that runs until
     * the context or the coin view is gone.
     */
    public final Animator.AnimatorListener createRewardAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // restart the coin animation each time it ends, as long as the view is still there
                if (RetainDialog.this.getContext() != null) {
                    // After onDestroyView clears the cache and getView returns null, this lookup
                    // yields null and the chain ends without starting another animator.
                    if ((ImageView)RetainDialog.this._$_findCachedViewById(R.id.ivCoin) != null) {
                        RetainDialog.this.setRewardAnimator(AnimatorInflater.loadAnimator(RetainDialog.this.getContext(), R.animator.retain_coin_jump));
                        Animator animator = RetainDialog.this.getRewardAnimator();
                        if (animator != null) {
                            animator.setTarget((ImageView)RetainDialog.this._$_findCachedViewById(R.id.ivCoin));
                        }

                        animator = RetainDialog.this.getRewardAnimator();
                        if (animator != null) {
                            animator.addListener(RetainDialog.getRewardAnimatorListener(RetainDialog.this));
                        }

                        animator = RetainDialog.this.getRewardAnimator();
                        if (animator != null) {
                            animator.start();
                        }

                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        };
    }

    /**
     * Starts the first link of the coin-jump chain; it returns without doing anything when the
     * fragment has no context.
     */
    public final void startRewardAnimation() {
        if (this.getContext() == null) {
            return;
        }

        this.rewardAnimator = AnimatorInflater.loadAnimator(this.getContext(), R.animator.retain_coin_jump);
        Animator animator = this.rewardAnimator;
        if (animator != null) {
            // Targets the coin view; if it cannot be found the animator still starts but has
            // nothing to move.
            animator.setTarget((ImageView)this._$_findCachedViewById(R.id.ivCoin));
        }

        animator = this.rewardAnimator;
        if (animator != null) {
            animator.addListener(this.createRewardAnimatorListener());
        }

        animator = this.rewardAnimator;
        if (animator != null) {
            animator.start();
        }

    }

    public final Function0<Unit> getRewardCallback() {
        return this.rewardCallback;
    }

    public final Function0<Unit> getBackKeyCallback() {
        return this.backKeyCallback;
    }

    public final Animator getRewardAnimator() {
        return this.rewardAnimator;
    }

    public final Function0<Unit> getDismissCallback() {
        return this.dismissCallback;
    }

    public final Function0<Unit> getCancelCallback() {
        return this.cancelCallback;
    }

    public final Function0<Unit> getSplashButtonCallback() {
        return this.splashButtonCallback;
    }

    public final String getEntry() {
        return this.entry;
    }

    /**
     * Every click handler calls this before its callback, so the timers are disposed and home
     * presses stop being reported as soon as the user picks an option.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        this.disposables.clear();
        HomeWatcherReceiver.removeHomePressListener(this.homePressListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Installs the key listener 100 ms after setup, on the main thread; if getDialog returns
        // null by then, no listener is set and back keeps its default handling.
        Disposable dis = Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long it) {
                Dialog dialog = RetainDialog.this.getDialog();
                if (dialog != null) {
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                            // 4 is the back key
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                ProtocolActionEntity actionEvent = (new ProtocolActionEntity("retain_window_click")).setTab("3").setEntry(RetainDialog.this.getEntry());
                                AppExtensionsKt.submitAction(actionEvent);
                                AppExtensionsKt.reportAction(actionEvent);
                                Function0<Unit> callback = RetainDialog.this.getBackKeyCallback();
                                if (callback != null) {
                                    callback.invoke();
                                }

                                // Returning true consumes the back press, so it never reaches
                                // default handling; it only reports tab "3" and runs
                                // backKeyCallback.
                                return true;
                            }

                            return false;
                        }
                    });
                }

            }
        });
        this.disposables.add(dis);
        ((ConstraintLayout)this._$_findCachedViewById(R.id.cl_new_user_reward)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Order on the reward card: dismiss, then rewardCallback, then report tab "2".
                RetainDialog.this.dismiss();
                Function0<Unit> callback = RetainDialog.this.getRewardCallback();
                if (callback != null) {
                    callback.invoke();
                }

                ProtocolActionEntity event = (new ProtocolActionEntity("retain_window_click")).setTab("2").setEntry(RetainDialog.this.getEntry());
                AppExtensionsKt.submitAction(event);
                AppExtensionsKt.reportAction(event);
            }
        });
        ((TextView)this._$_findCachedViewById(R.id.tvCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The cancel text is the only control here that also runs dismissCallback, and it
                // does so after reporting tab "1".
                RetainDialog.this.dismiss();
                Function0<Unit> callback = RetainDialog.this.getCancelCallback();
                if (callback != null) {
                    callback.invoke();
                }

                ProtocolActionEntity event = (new ProtocolActionEntity("retain_window_click")).setTab("1").setEntry(RetainDialog.this.getEntry());
                AppExtensionsKt.submitAction(event);
                AppExtensionsKt.reportAction(event);
                callback = RetainDialog.this.getDismissCallback();
                if (callback != null) {
                    callback.invoke();
                }

            }
        });
        // All six views start hidden for the staged entrance; INVISIBLE keeps their layout space,
        // so nothing shifts when they reappear.
        TextView textView = (TextView)this._$_findCachedViewById(R.id.splash_button);
        textView.setVisibility(View.INVISIBLE);
        textView = (TextView)this._$_findCachedViewById(R.id.tvCancel);
        textView.setVisibility(View.INVISIBLE);
        ImageView imageView = (ImageView)this._$_findCachedViewById(R.id.ivCoin);
        imageView.setVisibility(View.INVISIBLE);
        textView = (TextView)this._$_findCachedViewById(R.id.tvTitle);
        textView.setVisibility(View.INVISIBLE);
        imageView = (ImageView)this._$_findCachedViewById(R.id.iv_red_package);
        imageView.setVisibility(View.INVISIBLE);
        View background = this._$_findCachedViewById(R.id.viewBg);
        background.setVisibility(View.INVISIBLE);
        // Entrance timeline: at 0 ms everything is hidden, at 300 ms the red package and
        // background appear and both start the same pop-in animation, and when it ends the button,
        // cancel text, coin and title are shown and the coin loop begins.
        Disposable showDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long it) {
                ImageView redPackage = (ImageView)RetainDialog.this._$_findCachedViewById(R.id.iv_red_package);
                if (redPackage != null) {
                    redPackage.setVisibility(View.VISIBLE);
                }

                View bg = RetainDialog.this._$_findCachedViewById(R.id.viewBg);
                if (bg != null) {
                    bg.setVisibility(View.VISIBLE);
                }

                Context context = RetainDialog.this.getContext();
                if (context != null) {
                    // When the context is already gone, the package and background stay visible
                    // but the pop-in never runs, so the remaining views stay hidden.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.reward_package_pop_in);
                    if (animation != null) {
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                TextView text = (TextView)RetainDialog.this._$_findCachedViewById(R.id.splash_button);
                                text.setVisibility(View.VISIBLE);
                                text = (TextView)RetainDialog.this._$_findCachedViewById(R.id.tvCancel);
                                text.setVisibility(View.VISIBLE);
                                ImageView coin = (ImageView)RetainDialog.this._$_findCachedViewById(R.id.ivCoin);
                                coin.setVisibility(View.VISIBLE);
                                text = (TextView)RetainDialog.this._$_findCachedViewById(R.id.tvTitle);
                                text.setVisibility(View.VISIBLE);
                                // The coin loop starts only after the pop-in finishes, so it never
                                // runs while the coin is still invisible.
                                RetainDialog.runRewardAnimation(RetainDialog.this);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                        });
                        ImageView animatedPackage = (ImageView)RetainDialog.this._$_findCachedViewById(R.id.iv_red_package);
                        if (animatedPackage != null) {
                            // Both views share one Animation instance; its end listener is what
                            // reveals the rest of the content.
                            animatedPackage.startAnimation(animation);
                        }

                        View animatedBg = RetainDialog.this._$_findCachedViewById(R.id.viewBg);
                        if (animatedBg != null) {
                            animatedBg.startAnimation(animation);
                        }
                    }
                }
            }
        });
        // Added to the same composite as the key-listener timer, so dismiss or onDestroyView
        // cancels a reveal that has not fired yet.
        this.disposables.add(showDisposable);
        ((AppCompatImageView)this._$_findCachedViewById(R.id.iv_red_package)).setOnClickListener(NoOpClickListener.instance);
        ((TextView)this._$_findCachedViewById(R.id.splash_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The main button dismisses, runs splashButtonCallback and reports tab "0".
                RetainDialog.this.dismiss();
                Function0<Unit> callback = RetainDialog.this.getSplashButtonCallback();
                if (callback != null) {
                    callback.invoke();
                }

                ProtocolActionEntity event = (new ProtocolActionEntity("retain_window_click")).setTab("0").setEntry(RetainDialog.this.getEntry());
                AppExtensionsKt.submitAction(event);
                AppExtensionsKt.reportAction(event);
            }
        });
        // Paired with the removals in dismiss and onDestroyView; a home press between now and
        // dismissal reports tab "4".
        HomeWatcherReceiver.addHomePressListeners(this.homePressListener);
        // Integer-keyed parameters for AppAdManager.loadAd: key 0 carries this dialog and key 2 a
        // Point of (256, 0); how they are read is up to the ad manager.
        SparseArray<Object> adParams = new SparseArray<>();
        adParams.put(0, this);
        StringBuilder builder = (new StringBuilder()).append("dp:");
        Context context = this.getContext();
        // getDimension returns a float in pixels and the cast truncates it, so 300.7 would be
        // logged as "dp:300".
        builder = builder.append((int)context.getResources().getDimension(R.dimen.retain_dialog_logged_size));
        LogUtil.d("nemo", builder.toString());
        Point point = new Point();
        point.set(256, 0);
        adParams.put(2, point);
        // The ad is requested under the registry id; its result arrives asynchronously through
        // onAdSucEvent, not as a return value.
        AppAdManager.getInstance().loadAd(UniqueIdRegistry.instance.getId(), adParams);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onAdSucEvent(AdSucEvent adSuccessEvent) {
        // The event bus is shared, so success events for other ad ids are ignored here.
        if (adSuccessEvent.id == UniqueIdRegistry.instance.getId()) {
            // adShown may return null, and only a wrapper holding a TikTok native express ad is
            // placed; any other result leaves the ad container hidden.
            IAdWrapper adWrapper = AppAdManager.getInstance().adShown(UniqueIdRegistry.instance.getId());
            if (adWrapper != null && adWrapper.optTikTokNativeExpressAd() != null) {
                AdUtils.detachAd(adWrapper.optTikTokNativeExpressAd().getExpressView());
                ((CardView)this._$_findCachedViewById(R.id.adContainer)).addView(adWrapper.optTikTokNativeExpressAd().getExpressView());
                // Binds the dislike handling for the same ad id against the hosting activity.
                AdUtils.bindDislike(adWrapper.optTikTokNativeExpressAd(), UniqueIdRegistry.instance.getId(), this.getActivity(), true);
                CardView adContainer = (CardView)this._$_findCachedViewById(R.id.adContainer);
                // The container becomes visible only after the express view has been added to it.
                adContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so ad events can arrive while the view is
        // being rebuilt; onAdSucEvent runs on the main thread because of its ThreadMode.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Releases the callbacks, timers and home listener, then clears the view cache so later
        // lookups cannot return views from the destroyed hierarchy.
        super.onDestroyView();
        this.splashButtonCallback = null;
        this.cancelCallback = null;
        this.backKeyCallback = null;
        this.rewardCallback = null;
        this.disposables.clear();
        HomeWatcherReceiver.removeHomePressListener(this.homePressListener);
        this._$_clearFindViewByIdCache();
    }

    @Override
    public int getMainView() {
        // Layout that supplies every view id looked up through the cache.
        return R.layout.dialog_retain;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    public final void setEntry(String entry) {
        this.entry = entry;
    }

    public final void setDismissCallback(Function0<Unit> callback) {
        this.dismissCallback = callback;
    }

    public final void setBackKeyCallback(Function0<Unit> callback) {
        this.backKeyCallback = callback;
    }

    /**
     * Called by the loop listener to store each newly loaded coin animator.
     */
    public final void setRewardAnimator(Animator animator) {
        this.rewardAnimator = animator;
    }
}
