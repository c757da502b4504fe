/*
 * Frame layout that shows one ad from AppAdManager in one of two forms: a native ad rendered into
 * a WifiNativeBannerView, or an express ad view placed in a CardView that slides up and fades in.
 * showAd tries the native form first and falls back to the express form. It then marks the ad as
 * shown with the manager and sets adShowing, so later calls do nothing. For a native ad it also
 * blurs the ad's first image into an ImageView the caller supplies. Every animation it starts is
 * kept in a list and cancelled on detach.
 */
package com.alnolix.magictest.clean.ad.view;

import app.request.policy.CacheScalingMarker;
import app.effects.BlurUtil;
import app.anim.scene.BezierInterpolator;
import app.effects.ViewFader;
import app.ad.util.DisplayUtils;
import app.packages.RequestQueue;
import app.daemon.util.MainHandler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eltetix.commerce.ad.R;
import com.eltetix.commerce.adhelper.AdUtils;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.commerce.commercelib.result.TikTokExpressAdWrapper;
import com.eltetix.commerce.commercelib.result.TikTokNativeAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class TikTokNativeAnimationAdView extends FrameLayout {
    public CardView cardView;
    public WifiNativeBannerView nativeBannerView;
    public View loadingView;

    /**
     * Set once an ad is displayed and never reset in this class, so each instance shows at most
     * one ad.
     */
    public boolean adShowing = false;
    /**
     * Holds every animator this view starts, so onDetachedFromWindow can cancel them.
     */
    public List<Animator> animators = new ArrayList<>();

    public TikTokNativeAnimationAdView(Context context) {
        this(context, null);
    }

    public TikTokNativeAnimationAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokNativeAnimationAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Background resources set on this view are ignored.
     */
    @Override
    public void setBackgroundResource(int resId) {

    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_res_wifi_native, this);
        // Starts invisible; showing an ad makes the view visible.
        setVisibility(View.INVISIBLE);
        nativeBannerView = findViewById(R.id.ad_native_group_layout);
        cardView = findViewById(R.id.wifi_res_card_banner);
        loadingView = findViewById(R.id.view_wifi_loading);
    }

    public void showAd(int adId, ImageView imageView) {
        if (adShowing) {
            return;
        }
        // When the manager has no ad for this id, nothing changes and the view stays invisible.
        IAdWrapper adWrapper = AppAdManager.getInstance().getAd(adId);
        if (adWrapper == null) {
            return;
        }
        boolean renderNativeAd = renderNativeAd(adWrapper, adId);
        if (renderNativeAd) {
            setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
            nativeBannerView.setVisibility(View.VISIBLE);
            adShowing = true;

            loadAd(adId, imageView);

            AppAdManager.getInstance().adShown(adId);
            return;
        }

        if (adWrapper.optTikTokNativeExpressAd() != null) {
            setVisibility(View.VISIBLE);
            // This branch requires the view's context to be an Activity, since it is cast
            // directly.
            AdUtils.bindDislike(adWrapper.optTikTokNativeExpressAd(), adId, (Activity) getContext(), true);
            cardView.setVisibility(View.VISIBLE);
            nativeBannerView.setVisibility(View.GONE);
            adShowing = true;

            TikTokExpressAdWrapper tikTokExpressAdWrapper = adWrapper.optTikTokNativeExpressAd();
            cardView.addView(tikTokExpressAdWrapper.getExpressView());
            // Both start fully transparent so animateIn can fade the card in; the loading view is
            // hidden the same way.
            cardView.setAlpha(0f);
            loadingView.setAlpha(0f);

            // Posting defers the animation until after layout, so the card's measured height, used
            // as the starting offset, is known.
            cardView.post(new Runnable() {
                @Override
                public void run() {
                    int index = 0;
                    for (View view : new View[]{cardView}) {
                        // With one view the delay is 0 * 100 + 320 = 320 ms; each further view in
                        // the array would add 100 ms.
                        animateIn(view, (index++) * 100 + 320);
                    }
                }
            });
            AppAdManager.getInstance().adShown(adId);
        }
    }

    public void loadAd(int adId, ImageView imageView) {
        IAdWrapper ad = AppAdManager.getInstance().getAd(adId);
        if (ad == null) {
            return;
        }
        TikTokNativeAdWrapper tikTokNativeAdWrapper = ad.optTikTokNativeAd();
        if (tikTokNativeAdWrapper == null) {
            return;
        }
        // Runs only for native ads, repeating the manager lookup, and starts loadImage on the main
        // thread through the main handler.
        MainHandler.getInstance().post(() -> {
            loadImage(ad, imageView);
        });
    }

    public final boolean renderNativeAd(IAdWrapper adWrapper, int adId) {
        if (adWrapper.optTikTokNativeAd() == null) {
            return false;
        }
        TikTokNativeAdWrapper adData = adWrapper.optTikTokNativeAd();
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        // Activity stays null when the context is not an Activity, and the banner view receives it
        // as is.
        nativeBannerView.render(adId, adData, activity);
        return true;
    }

    public final AnimatorSet animateIn(View target, long delay) {
        AnimatorSet set = new AnimatorSet();
        // The target starts one full measured height below its place and slides to 0 while alpha
        // goes from 0 to 1, both over 1.5 seconds after the delay.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", new float[]{(float) target.getMeasuredHeight(), 0.0F});
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The target becomes visible only when the delayed animation actually starts.
                target.setVisibility(VISIBLE);
            }
        });
        anim.setDuration(1500);
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F});
        animatorA.setDuration(1500);
        set.setInterpolator(new BezierInterpolator(0.0F, 1.0F, 0.0F, 1.0F));
        set.play(animatorA).with(anim);
        set.setStartDelay(delay);
        this.animators.add(set);
        set.start();
        return set;
    }

    public final void loadImage(IAdWrapper adWrapper, ImageView imageView) {
        // Requests the image at 294 x 154 dp, converted to pixels.
        int imageWidth = DisplayUtils.dp(294.0F);
        int imageHeight = DisplayUtils.dp(154.0F);
        CacheScalingMarker marker = new CacheScalingMarker(5000, 3, 1.0f);
        // url stays empty when there is no native ad or it has no images; otherwise the first
        // image in the list is used.
        String url = "";
        if (adWrapper.optTikTokNativeAd() != null) {
            if (adWrapper.optTikTokNativeAd().getImageList() != null && adWrapper.optTikTokNativeAd().getImageList().size() > 0) {
                url = adWrapper.optTikTokNativeAd().getImageList().get(0);
            }
        }

        RequestQueue.load(getContext(), url, imageWidth, imageHeight, new RequestQueue.ImageCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // The bitmap is compressed, blurred and darkened with a translucent black color
                // filter, then faded in over 800 ms.
                Bitmap result = DisplayUtils.compress(bitmap);
                imageView.setImageBitmap(BlurUtil.fastBlur(getContext(), result));
                imageView.setColorFilter(0x39000000);
                imageView.setVisibility(VISIBLE);
                ObjectAnimator objectAnimator = ViewFader.fadeIn(imageView, 800L, 0L, null);
                objectAnimator.start();
                animators.add(objectAnimator);
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        }, marker);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops animations that are pending or running, including the image fade-in,
        // once the view leaves the window.
        for (Animator animator : animators) {
            animator.cancel();
        }
    }
}
