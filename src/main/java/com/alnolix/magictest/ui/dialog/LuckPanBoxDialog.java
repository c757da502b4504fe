/*
 * Shows a reward-box dialog that plays a fixed chain of animations, then places an ad view and
 * runs a short countdown before offering a close button. onActivityCreated starts a looping-style
 * light animation alongside the box load animation, and each stage's end listener starts the next:
 * box load, lid lift, lid open, box slide and scale, ad reveal, countdown. The static run* helpers
 * are the calls the listeners use to reach the next stage. The ad view and its index are set from
 * outside before the chain reaches the ad stage, and an EventBus dislike event for the same index
 * closes the dialog. Views are looked up through a per-instance id cache that is emptied when the
 * view is destroyed.
 */
package com.alnolix.magictest.ui.dialog;

import lib.common.ui.util.DensityUtil;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.widget.GlideImageView;
import com.eltetix.commerce.adhelper.evnet.AdDislikeClickEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LuckPanBoxDialog extends BaseDialog {
    /**
     * Holds the countdown subscription so that dismiss can stop pending ticks by clearing it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Ad content attached into linear_ad when the reveal animation ends; cleared in onDestroyView
     * so the dialog does not keep it after its views are gone.
     */
    public View adView;
    /**
     * Compared with the index carried by AdDislikeClickEvent in closeAd; stays 0 unless setAdIndex
     * is called.
     */
    public int adIndex;

    public final View getAdView() {
        return adView;
    }

    public final void setAdView(View view) {
        this.adView = view;
    }

    public final void setAdIndex(int index) {
        this.adIndex = index;
    }

    /**
     * First stage of the chain, started from onActivityCreated; when it ends it moves on to
     * lifting the box lid.
     */
    public final void startBoxLoadAnimation() {
        // box load animator resource
        Animator boxAnimation = AnimatorInflater.loadAnimator(this.getContext(), R.animator.luck_pan_box_load);
        // Set after loading, so this interpolator replaces any interpolator given in the animator
        // resource.
        boxAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        boxAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LuckPanBoxDialog.runBoxTopTranslation(LuckPanBoxDialog.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        // The whole box layout is the target, so all box parts move together in this stage.
        boxAnimation.setTarget((ConstraintLayout) _$_findCachedViewById(R.id.cl_box));
        boxAnimation.start();
    }

    /**
     * Fourth stage, reached after the lid-open animation ends; returns at once without a context,
     * which also stops the rest of the chain.
     */
    public final void startBoxSlideAnimation() {
        if (this.getContext() == null) {
            return;
        }
        // The ad container is made visible but fully transparent here, so it takes part in the
        // slide without being seen until animateAdIn sets its alpha back to 1.
        LinearLayoutCompat adLayout = (LinearLayoutCompat) this._$_findCachedViewById(R.id.linear_ad);
        if (adLayout != null) {
            adLayout.setVisibility(View.VISIBLE);
        }

        LinearLayoutCompat hiddenAdLayout = (LinearLayoutCompat) this._$_findCachedViewById(R.id.linear_ad);
        if (hiddenAdLayout != null) {
            hiddenAdLayout.setAlpha(0.0F);
        }

        GlideImageView boxBottom = (GlideImageView) this._$_findCachedViewById(R.id.iv_box_bottom);
        float[] bottomValues = new float[2];
        bottomValues[0] = 0.0F;
        Context context = this.getContext();
        // With no context the end value is 0, so the view stays in place; otherwise the bottom
        // moves down 100 dp, while the center, coin and ad container below move 60, 70 and 85 dp.
        bottomValues[1] = context != null ? DensityUtil.dpToPx(context, 100.0F) : 0.0F;
        ObjectAnimator bottomTranslation = ObjectAnimator.ofFloat(boxBottom, "translationY", bottomValues);

        AppCompatImageView boxCenter = (AppCompatImageView) this._$_findCachedViewById(R.id.iv_box_center);
        float[] centerValues = new float[2];
        centerValues[0] = 0.0F;
        context = this.getContext();
        centerValues[1] = context != null ? DensityUtil.dpToPx(context, 60.0F) : 0.0F;
        ObjectAnimator centerTranslation = ObjectAnimator.ofFloat(boxCenter, "translationY", centerValues);

        GlideImageView boxCoin = (GlideImageView) this._$_findCachedViewById(R.id.iv_box_bottom_coin);
        float[] coinValues = new float[2];
        coinValues[0] = 0.0F;
        context = this.getContext();
        coinValues[1] = context != null ? DensityUtil.dpToPx(context, 70.0F) : 0.0F;
        ObjectAnimator coinTranslation = ObjectAnimator.ofFloat(boxCoin, "translationY", coinValues);

        LinearLayoutCompat adContainer = (LinearLayoutCompat) this._$_findCachedViewById(R.id.linear_ad);
        float[] adValues = new float[2];
        adValues[0] = 0.0F;
        context = this.getContext();
        adValues[1] = context != null ? DensityUtil.dpToPx(context, 85.0F) : 0.0F;
        ObjectAnimator adTranslation = ObjectAnimator.ofFloat(adContainer, "translationY", adValues);

        AnimatorSet animatorSet = new AnimatorSet();
        // Bottom, center and coin images all grow by the same factor on both axes, keeping their
        // proportions while they slide down.
        ObjectAnimator bottomScaleX = ObjectAnimator.ofFloat((GlideImageView) this._$_findCachedViewById(R.id.iv_box_bottom), "scaleX", new float[]{1.0F, 1.6428572F});
        ObjectAnimator bottomScaleY = ObjectAnimator.ofFloat((GlideImageView) this._$_findCachedViewById(R.id.iv_box_bottom), "scaleY", new float[]{1.0F, 1.6428572F});
        ObjectAnimator centerScaleX = ObjectAnimator.ofFloat((AppCompatImageView) this._$_findCachedViewById(R.id.iv_box_center), "scaleX", new float[]{1.0F, 1.6428572F});
        ObjectAnimator centerScaleY = ObjectAnimator.ofFloat((AppCompatImageView) this._$_findCachedViewById(R.id.iv_box_center), "scaleY", new float[]{1.0F, 1.6428572F});
        ObjectAnimator coinScaleX = ObjectAnimator.ofFloat((GlideImageView) this._$_findCachedViewById(R.id.iv_box_bottom_coin), "scaleX", new float[]{1.0F, 1.6428572F});
        ObjectAnimator coinScaleY = ObjectAnimator.ofFloat((GlideImageView) this._$_findCachedViewById(R.id.iv_box_bottom_coin), "scaleY", new float[]{1.0F, 1.6428572F});
        // A duration set on the AnimatorSet applies to every child, so all ten animators run for
        // 300 ms.
        animatorSet.setDuration(300L);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LuckPanBoxDialog.runAdIn(LuckPanBoxDialog.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        // Chaining with() on one play() starts every scale and translation animator at the same
        // moment.
        animatorSet.play(bottomScaleX).with(bottomScaleY).with(centerScaleX).with(centerScaleY).with(coinScaleX).with(coinScaleY)
                .with(bottomTranslation).with(centerTranslation).with(coinTranslation).with(adTranslation);
        animatorSet.start();
    }

    /**
     * Called from the lid-open end listener to start the slide stage.
     */
    public static final void runBoxSlideAnimation(LuckPanBoxDialog dialog) {
        dialog.startBoxSlideAnimation();
    }

    /**
     * Second stage: lifts the box top 35 dp upward (a negative translationY) over 200 ms after a
     * 100 ms delay, then starts the lid-open resource animation.
     */
    public final void animateBoxTopUp() {
        GlideImageView boxTop = (GlideImageView) this._$_findCachedViewById(R.id.iv_box_top);
        float[] values = new float[2];
        values[0] = 0.0F;
        Context context = this.getContext();
        values[1] = context != null ? -(float) DensityUtil.dpToPx(context, 35.0F) : 0.0F;
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(boxTop, "translationY", values);
        translationYAnimator.setDuration(200L);
        translationYAnimator.setStartDelay(100L);
        translationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LuckPanBoxDialog.runBoxTopAnimation(LuckPanBoxDialog.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        translationYAnimator.start();
    }

    /**
     * Called from the box load end listener to start the lid lift.
     */
    public static final void runBoxTopTranslation(LuckPanBoxDialog dialog) {
        dialog.animateBoxTopUp();
    }

    /**
     * Third stage; if the lid view, the context or the loaded animator is missing it returns
     * without a listener, so the chain stops here.
     */
    public final void playBoxTopAnimation() {
        GlideImageView boxTop = (GlideImageView) this._$_findCachedViewById(R.id.iv_box_top);
        if (boxTop == null) {
            return;
        } else {
            Context context = this.getContext();
            if (context != null) {
                // box top animator resource
                Animator animator = AnimatorInflater.loadAnimator(context, R.animator.luck_pan_box_top_open);
                if (animator != null) {
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LuckPanBoxDialog.runBoxSlideAnimation(LuckPanBoxDialog.this);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                    });
                    animator.setTarget((GlideImageView) this._$_findCachedViewById(R.id.iv_box_top));
                    animator.start();
                }
            }
        }
    }

    /**
     * Called from the lid-lift end listener to start the lid-open stage.
     */
    public static final void runBoxTopAnimation(LuckPanBoxDialog dialog) {
        dialog.playBoxTopAnimation();
    }

    /**
     * Runs the light rotation resource on iv_light in parallel with the box chain; no listener is
     * attached, so nothing waits on it.
     */
    public final void startLightAnimation() {
        GlideImageView light = (GlideImageView) this._$_findCachedViewById(R.id.iv_light);
        if (light == null) {
            return;
        } else {
            Context context = this.getContext();
            if (context != null) {
                // light animator resource
                Animator animator = AnimatorInflater.loadAnimator(context, R.animator.luck_pan_box_light_rotate);
                if (animator != null) {
                    animator.setTarget((GlideImageView) this._$_findCachedViewById(R.id.iv_light));
                    animator.start();
                }
            }
        }
    }

    /**
     * Fifth stage, reached after the slide ends; grows the ad container vertically from 0 to full
     * height, then attaches the ad view and starts the countdown.
     */
    public final void animateAdIn() {
        LinearLayoutCompat adLayout = (LinearLayoutCompat) this._$_findCachedViewById(R.id.linear_ad);
        if (adLayout != null) {
            // Undoes the alpha of 0 set during the slide, so the container becomes visible as the
            // scale begins.
            adLayout.setAlpha(1.0F);
        }

        Context context = this.getContext();
        float pivotY = context != null ? DensityUtil.dpToPx(context, 365.0F) : 0.0F;
        // Y scales from 0 to 1 while X stays at 1; pivot X type 1 is relative to the view at 0,
        // and pivot Y type 0 is an absolute 365 dp (or 0 without a context), so growth is anchored
        // at that vertical point.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, 1, 0.0F, 0, pivotY);
        scaleAnimation.setDuration(300L);
        // Keeps the 0 height transform applied before the animation starts, so the now-opaque
        // container does not flash at full size.
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                View ad = LuckPanBoxDialog.this.getAdView();
                if (ad != null) {
                    LinearLayoutCompat container = (LinearLayoutCompat) LuckPanBoxDialog.this._$_findCachedViewById(R.id.linear_ad);
                    if (container != null) {
                        // Empties the container first so that repeated reveals never leave an
                        // earlier child next to the ad.
                        container.removeAllViews();
                    }

                    // detach the ad view from any previous parent before adding it here
                    if (ad.getParent() != null) {
                        ViewParent parent = ad.getParent();
                        ViewGroup oldParent = (ViewGroup) (!(parent instanceof ViewGroup) ? null : parent);
                        if (oldParent != null) {
                            oldParent.removeView(ad);
                        }
                    }

                    ViewGroup newParent = (LinearLayoutCompat) LuckPanBoxDialog.this._$_findCachedViewById(R.id.linear_ad);
                    if (newParent != null) {
                        newParent.addView(ad);
                    }
                }

                // The countdown starts whether or not an ad view was set.
                LuckPanBoxDialog.runCountdown(LuckPanBoxDialog.this);
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        LinearLayoutCompat animatedLayout = (LinearLayoutCompat) this._$_findCachedViewById(R.id.linear_ad);
        if (animatedLayout != null) {
            animatedLayout.startAnimation(scaleAnimation);
        }

    }

    /**
     * Called from the slide end listener to start the ad reveal.
     */
    public static final void runAdIn(LuckPanBoxDialog dialog) {
        dialog.animateAdIn();
    }

    /**
     * Last stage: shows tv_count and ticks it down, then hides it and shows the dismiss button.
     */
    public final void startCountdown() {
        TextView countView = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_count);
        if (countView != null) {
            countView.setVisibility(View.VISIBLE);
        }

        // Emits 0, 1, 2, 3 with the first at once and then every 1433 ms, so the final tick comes
        // at 3 × 1433 = 4299 ms before completion.
        Flowable<Long> ticks = Flowable.intervalRange(0L, 4L, 0L, 1433L, TimeUnit.MILLISECONDS);
        Disposable countdown = ticks.observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public final void accept(Long aLong) {
                TextView countText = (AppCompatTextView) LuckPanBoxDialog.this._$_findCachedViewById(R.id.tv_count);
                if (countText != null) {
                    // Each tick n shows 3 − n, giving "3s", "2s", "1s", "0s".
                    countText.setText(3 - aLong.longValue() + "s");
                }
            }
        }).doOnComplete(new Action() {
            @Override
            public final void run() {
                TextView countText = (AppCompatTextView) LuckPanBoxDialog.this._$_findCachedViewById(R.id.tv_count);
                if (countText != null) {
                    countText.setVisibility(View.GONE);
                }

                AppCompatImageView dismissView = (AppCompatImageView) LuckPanBoxDialog.this._$_findCachedViewById(R.id.iv_dismiss);
                if (dismissView != null) {
                    dismissView.setVisibility(View.VISIBLE);
                }

            }
        }).subscribe();
        // Adding the subscription here lets dismiss cancel it, so completion does not touch views
        // of a dismissed dialog.
        this.disposables.add(countdown);
    }

    /**
     * Called from the ad reveal end listener to start the countdown.
     */
    public static final void runCountdown(LuckPanBoxDialog dialog) {
        dialog.startCountdown();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void closeAd(AdDislikeClickEvent event) {
        // Only the dislike event whose index equals adIndex closes this dialog; events for other
        // ads are ignored.
        if (event.getAdIndex() == this.adIndex) {
            this.dismiss();
        }

    }

    @Override
    public int getMainView() {
        // dialog layout resource
        return R.layout.dialog_luck_pan_box;
    }

    @Override
    public boolean cancelable() {
        // Returns false, so the ways this class offers to close the dialog are the dismiss button
        // shown after the countdown and a matching dislike event.
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing disposes the countdown so its remaining ticks and completion do not run after
        // dismissal.
        this.disposables.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The light animation and the box chain start together; the chain then proceeds on its own
        // through the end listeners.
        this.startLightAnimation();
        this.startBoxLoadAnimation();
        ((AppCompatImageView) this._$_findCachedViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LuckPanBoxDialog.this.dismiss();
            }
        });
        // Registration is what lets closeAd receive dislike events on the main thread; dismiss and
        // onDestroyView undo it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.adView = null;
        // Guarded because dismiss may already have unregistered this dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this._$_clearFindViewByIdCache();
    }

    /**
     * Maps view ids to views found under getView(); created lazily by the lookup and emptied when
     * the view is destroyed.
     */
    public HashMap viewCache7;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache7 != null) {
            this.viewCache7.clear();
        }

    }

    /**
     * Returns the cached view for an id, searching the root view on a miss; returns null without
     * caching when there is no root, and a null result from findViewById is stored but searched
     * again on the next call.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache7 == null) {
            this.viewCache7 = new HashMap<>();
        }

        View view = (View) this.viewCache7.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache7.put(id, view);
        }

        return view;
    }
}
