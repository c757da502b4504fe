/*
 * Shows a reward dialog whose entrance, idle animations and taps are tied together through RxJava
 * timers and Android animators, and it logs each user action as stats events. Once the activity is
 * created, handlers are wired on the back key and on the views, and a 300 ms timer calls
 * showEntrance. The body animation there in turn starts startRotation and the repeating
 * startBlinking loop. Every subscription lives in the shared disposables container, which dismiss
 * and onDestroyView clear. Views are looked up through a per-instance id cache that onDestroyView
 * empties, and the home-press listener is registered in showInActivity and removed again on
 * dismiss and destroy.
 */
package com.alnolix.magictest.ui.functionback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.clean.scan.AppExtensionsKt;
import app.stats.StatsTracker;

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
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 新用户奖励翻倍弹窗
 */
public final class NewUserRewardDoubleDialog extends BaseDialog {

    /**
     * Runs after the dialog dismisses itself when the button, the foreground image or the
     * background image is tapped. When it is null, the tap only dismisses and logs.
     */
    public Function0<Unit> clickCallback;
    /**
     * Runs after dismissal on the back key and on the dismiss icon; null means there is no
     * follow-up.
     */
    public Function0<Unit> keyBackCallback;
    /**
     * One listener object per dialog, so the same instance that showInActivity adds is the one
     * that dismiss and onDestroyView remove.
     */
    public final HomePressStatsListener homePressListener;
    /**
     * Holds the entrance timer and the blinking interval. clear() disposes them but leaves the
     * container usable, so a later showing can add new subscriptions.
     */
    public CompositeDisposable disposables;
    /**
     * Maps view ids, boxed as Integer keys, to views found under the fragment's root view. It is
     * created lazily on the first lookup.
     */
    public HashMap _$_findViewCache;

    public final Function0<Unit> getClickCallback() {
        return clickCallback;
    }

    public final void setClickCallback(Function0<Unit> callback) {
        this.clickCallback = callback;
    }

    public final Function0<Unit> getKeyBackCallback() {
        return keyBackCallback;
    }

    public final void setKeyBackCallback(Function0<Unit> callback) {
        this.keyBackCallback = callback;
    }

    @Override
    public int getMainView() {
        // Layout resource handed to the base dialog; every id looked up through the cache below is
        // expected under it.
        return R.layout.layout_new_user_reward_double;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are bound here rather than in the constructor because the lookups need getView(),
        // which is null until the fragment's view exists.
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        // getDialog() can return null, so the back-key hook is installed only when a dialog is
        // present.
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    boolean handled = false;
                    // Only the back key is consumed. Returning false for any other key leaves it
                    // to the dialog's default handling.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // A back press logs decentre_click with tab "2" and dbcentre_click
                            // with tab "0", then dismisses, then runs keyBackCallback.
                            ProtocolActionEntity action = new ProtocolActionEntity("decentre_click")
                                    .setTab("2");
                            StatsTracker.uploadAction(action);
                            ProtocolActionEntity action2 = new ProtocolActionEntity("dbcentre_click")
                                    .setTab("0");
                            AppExtensionsKt.reportAction(action2);
                            AppExtensionsKt.submitAction(action2);
                            NewUserRewardDoubleDialog.this.dismiss();
                            Function0<Unit> keyBackCallback = NewUserRewardDoubleDialog.this.getKeyBackCallback();
                            if (null != keyBackCallback) {
                                keyBackCallback.invoke();
                            }

                            // Returning true stops the dialog's own back handling, so the dialog
                            // closes only through the dismiss call above.
                            handled = true;
                            break;
                        default:
                            handled = false;
                    }

                    return handled;
                }
            });
        }

        // Clicks on the root are consumed and do nothing
        ((ConstraintLayout) this._$_findCachedViewById(R.id.cl_user_reward_double))
                .setOnClickListener(NoOpClickListener.instance);
        ((AppCompatImageView) this._$_findCachedViewById(R.id.iv_dismiss))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The dismiss icon dismisses first, then logs decentre_click tab "0",
                        // dbcentre_click tab "2" and a closed_dbcentre action. Last, it runs
                        // keyBackCallback, the same callback the back key uses.
                        NewUserRewardDoubleDialog.this.dismiss();
                        ProtocolActionEntity action = new ProtocolActionEntity("decentre_click")
                                .setTab("0");
                        StatsTracker.uploadAction(action);
                        ProtocolActionEntity action2 = new ProtocolActionEntity("dbcentre_click")
                                .setTab("2");
                        AppExtensionsKt.reportAction(action2);
                        AppExtensionsKt.submitAction(action2);
                        ProtocolActionEntity action3 = new ProtocolActionEntity("closed_dbcentre");
                        AppExtensionsKt.submitAction(action3);
                        AppExtensionsKt.reportAction(action3);
                        Function0<Unit> keyBackCallback = NewUserRewardDoubleDialog.this.getKeyBackCallback();
                        if (null != keyBackCallback) {
                            keyBackCallback.invoke();
                        }

                    }
                });
        ((SplashButton) this._$_findCachedViewById(R.id.splash_button))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The button, foreground and background taps share this order: dismiss,
                        // run clickCallback if one is set, then log decentre_click with tab "3" to
                        // StatsTracker only.
                        NewUserRewardDoubleDialog.this.dismiss();
                        Function0<Unit> clickCallback = NewUserRewardDoubleDialog.this.getClickCallback();
                        if (null != clickCallback) {
                            clickCallback.invoke();
                        }

                        ProtocolActionEntity action = new ProtocolActionEntity("decentre_click")
                                .setTab("3");
                        StatsTracker.uploadAction(action);
                    }
                });
        ((AppCompatImageView) this._$_findCachedViewById(R.id.iv_foreground))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Same sequence as a button tap.
                        NewUserRewardDoubleDialog.this.dismiss();
                        Function0<Unit> clickCallback = NewUserRewardDoubleDialog.this.getClickCallback();
                        if (null != clickCallback) {
                            clickCallback.invoke();
                        }

                        ProtocolActionEntity action = new ProtocolActionEntity("decentre_click")
                                .setTab("3");
                        StatsTracker.uploadAction(action);
                    }
                });
        ((AppCompatImageView) this._$_findCachedViewById(R.id.iv_background))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Same sequence as a button tap.
                        NewUserRewardDoubleDialog.this.dismiss();
                        Function0<Unit> clickCallback = NewUserRewardDoubleDialog.this.getClickCallback();
                        if (null != clickCallback) {
                            clickCallback.invoke();
                        }

                        ProtocolActionEntity action = new ProtocolActionEntity("decentre_click")
                                .setTab("3");
                        StatsTracker.uploadAction(action);
                    }
                });
        // Delays the entrance by 300 ms. observeOn moves completion onto the main thread, where
        // showEntrance touches views, and timer emits once and then completes, so doOnComplete
        // fires once per subscription.
        Observable<Long> timer = Observable.timer(300L, TimeUnit
                .MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public final void run() {
                        NewUserRewardDoubleDialog.this.showEntrance();
                    }
                });
        // Subscribed without handlers. Keeping the Disposable in disposables lets dismiss cancel
        // the entrance if the dialog closes within the 300 ms.
        this.disposables.add(timer.subscribe());

    }

    /**
     * Starts a loop with no end that alternates two animations every 1500 ms, beginning at once.
     * It runs until disposables is cleared.
     */
    public final void startBlinking() {
        // Tick counter shared with the consumer. Ref.IntRef gives the anonymous class a mutable
        // int that it can increment.
        final Ref.IntRef i = new Ref.IntRef();
        i.element = 0;
        // Ticks arrive on the main thread so the animators can touch views. Stream errors are only
        // printed, through ErrorLogConsumer.
        Disposable disposable = Flowable.interval(0L, 1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long it) {
                        // getContext() is null once the fragment is detached. In that case the
                        // tick plays nothing but still advances the counter.
                        Context context = NewUserRewardDoubleDialog.this.getContext();
                        if (null != context) {
                            Animator animator = null;
                            // Even ticks play the toss-coin animator on the splash button for 400
                            // ms, and odd ticks run the button's own animation plus the finger
                            // animator. Trace: tick 0 at 0 ms tosses, tick 1 at 1500 ms presses,
                            // tick 2 at 3000 ms tosses again, so each pattern repeats every 3000
                            // ms.
                            if (i.element % 2 == 0) {
                                animator = AnimatorInflater.loadAnimator(context, R.animator.toss_coin_animator);
                                if (null != animator) {
                                    animator.setDuration(400L);
                                    animator.setTarget(NewUserRewardDoubleDialog.this._$_findCachedViewById(R.id.splash_button));
                                    animator.start();
                                }
                            } else {
                                SplashButton button = (SplashButton) NewUserRewardDoubleDialog.this._$_findCachedViewById(R.id.splash_button);
                                if (button != null) {
                                    // NoOpAction fills the completion callback that startAnimation
                                    // requires.
                                    button.startAnimation(1, 800L, NoOpAction.INSTANCE);
                                }

                                animator = AnimatorInflater.loadAnimator(context, R.animator.finger_long_clicking_animator);
                                if (null != animator) {
                                    animator.setTarget(NewUserRewardDoubleDialog.this._$_findCachedViewById(R.id.iv_finger));
                                    animator.start();
                                }
                            }
                        }

                        ++i.element;
                    }
                }, ErrorLogConsumer.INSTANCE);
        disposables.add(disposable);

    }

    @Override
    public void showInActivity(AppCompatActivity activity) {
        super.showInActivity(activity);
        // Paired with the removal in dismiss and onDestroyView, so home presses are logged only
        // while the dialog is shown.
        HomeWatcherReceiver.addHomePressListeners(this.homePressListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing stops the pending entrance timer and the blinking interval, so no animator
        // keeps targeting views of a closed dialog.
        this.disposables.clear();

        HomeWatcherReceiver.removeHomePressListener(this.homePressListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both callbacks releases whatever they capture once the view is gone.
        this.clickCallback = (Function0)null;
        this.keyBackCallback = (Function0)null;
        // Repeats the cleanup from dismiss, so it also happens when the view is destroyed without
        // dismiss having run.
        this.disposables.clear();
        HomeWatcherReceiver.removeHomePressListener(this.homePressListener);
        // Cached views belong to the destroyed view tree. Emptying the cache keeps a recreated
        // view from being served those old instances.
        this._$_clearFindViewByIdCache();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A cache hit returns the view without walking the hierarchy again.
        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Before the view exists or after it is destroyed, null is returned and nothing is
            // cached.
            if (root == null) {
                return (View)null;
            }

            view = root.findViewById(id);
            // A missing id is stored as null. The next call treats that as a miss and searches
            // again.
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Reveals the light, the top text and the body, making each visible just before its animation
     * starts. The light and the top text each load entrance_open_light_animator separately,
     * because one Animator holds a single target.
     */
    public final void showEntrance() {
        Context context = this.getContext();
        // Without a context, as in a detached fragment, nothing is shown or animated.
        if (null != context) {
            AppCompatImageView lightView = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_light);
            if (lightView != null) {
                lightView.setVisibility(View.VISIBLE);
            }

            Animator animator = AnimatorInflater.loadAnimator(context, R.animator.entrance_open_light_animator);
            if (null != animator) {
                animator.setTarget(NewUserRewardDoubleDialog.this._$_findCachedViewById(R.id.iv_light));
                animator.start();
            }

            animator = AnimatorInflater.loadAnimator(context, R.animator.entrance_open_light_animator);
            if (null != animator) {
                AppCompatImageView topTextView = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_top_text);
                if (topTextView != null) {
                    topTextView.setVisibility(View.VISIBLE);
                }

                animator.setTarget(NewUserRewardDoubleDialog.this._$_findCachedViewById(R.id.iv_top_text));
                animator.start();
            }

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.double_user_show_animator);
            if (animation != null) {
                ViewGroup body = (ViewGroup)this._$_findCachedViewById(R.id.cl_body);
                if (body != null) {
                    body.setVisibility(View.VISIBLE);
                }

                // Rotation and blinking start only when the body's entrance animation ends, so the
                // idle loop never overlaps the entrance.
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startRotation();
                        startBlinking();
                    }

                    @Override
                    public void onAnimationRepeat( Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                // The same body view, fetched again through the cache.
                body = (ConstraintLayout)this._$_findCachedViewById(R.id.cl_body);
                if (body != null) {
                    body.startAnimation(animation);
                }
            }
        }

    }

    /**
     * Tilts the foreground to -4 degrees and the background to 12 degrees together over 400 ms. It
     * runs once, and only when both images are found.
     */
    public final void startRotation() {
        AppCompatImageView view = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_foreground);
        if (view != null) {
            view = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_background);
            if (view != null) {
                ObjectAnimator foregroundAnimator = ObjectAnimator.ofFloat(this._$_findCachedViewById(R.id.iv_foreground), "rotation",
                        0.0F, -4.0F);
                ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(this._$_findCachedViewById(R.id.iv_background), "rotation",
                        0.0F, 12.0F);
                // Both views pivot around the bottom center of the foreground
                ImageView target = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_foreground);
                ImageView reference = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_foreground);
                // With a 200 x 300 px foreground, both pivots become (100, 300). Sizes are read
                // when this runs after the entrance, and a width of 0 would put the pivot at the
                // left edge.
                target.setPivotX((float)reference.getWidth() / 2.0F);
                target = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_foreground);
                reference = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_foreground);
                target.setPivotY((float)reference.getHeight());
                target = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_background);
                reference = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_foreground);
                target.setPivotX((float)reference.getWidth() / 2.0F);
                target = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_background);
                reference = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_foreground);
                target.setPivotY((float)reference.getHeight());
                // playTogether starts both rotations at the same moment with the shared 400 ms
                // duration.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(foregroundAnimator, backgroundAnimator);
                animatorSet.setDuration(400L);
                animatorSet.start();
            }
        }

    }

    public NewUserRewardDoubleDialog() {
        // Created here so the container and the listener exist before any lifecycle callback or
        // showInActivity uses them.
        this.disposables = new CompositeDisposable();
        this.homePressListener = new HomePressStatsListener();
    }
}
