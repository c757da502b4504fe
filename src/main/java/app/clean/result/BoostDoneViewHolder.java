/*
 * Drives the result page shown after a boost: it binds views from the given layout, colours them
 * by theme, wires buttons to other screens and plays the finishing animations. scheduleResultAd
 * posts a DelayedResultTask 600 ms later, which runs the icon, text and target-view animation and
 * then either shows the card ad or, when CleanManager is enabled, fades in the scroll view. In
 * that enabled case an ad from AppAdManager is also bound into the ad container right away. The
 * constructor registers the holder on the application event bus, and releaseResources undoes that,
 * drops the activity and cancels pending work.
 */
package app.clean.result;

import app.clean.scan.AppExtensionsKt;
import app.common.util.NetworkUtils;
import app.clean.core.common.device.DeviceUtils;
import app.ad.setup.UniqueIdRegistry;
import app.startup.AppStartup;
import app.clean.model.CleanItem;
import app.clean.model.CleanManager;
import app.anim.scene.BezierInterpolator;
import app.boost.model.BoostConfig;
import app.function.ad.model.AdPresenter;
import app.function.ad.model.AdRequest;
import app.page.AdPageBase;
import app.launcher.runtime.SharedStore;
import app.packages.log.Logger2;
import app.daemon.util.MainHandler;

import lib.common.ui.util.DensityUtil;
import lib.base.common.utils.ToastHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrobex.wechat.ui.WxScanMainActivity;
import com.alnolix.magictest.clean.ad.done.NativeBannerView;
import com.alnolix.magictest.clean.ad.view.TikTokNativeAnimationAdView;
import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.common.ui.CommonTitle;
import com.alnolix.magictest.clean.function.clean.activity.CleanMainActivity;
import com.alnolix.magictest.clean.privacy.anim.BgRippleView;
import com.alnolix.magictest.ui.safe.SafeActivity;
import com.alnolix.magictest.ui.speed.SpeedActivity;
import com.alnolix.magictest.ui.speed.SpeedWindowActivity;
import com.eltetix.commerce.ad.R;
import com.eltetix.commerce.adhelper.AdUtils;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.commerce.commercelib.result.TikTokExpressAdWrapper;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

/**
 * View holder of the result page shown after boosting is done.
 */

public class BoostDoneViewHolder extends AdPageBase implements View.OnClickListener {

    public TextView countText;
    public View panelView;

    public CommonTitle.OnBackClickListener titleListener;

    /**
     * Created by DelayedResultTask and cancelled in releaseResources if it is still running.
     */
    public AnimatorSet resultAnimator;
    public BgRippleView rippleView;
    public final ImageView iconView;
    public TextView sizeText;
    public TextView tipsText;
    /**
     * Slid toward the top view's on-screen position during the finish animation.
     */
    public final View targetView;
    public ScrollView scrollView;
    public View rootView;
    public Activity activity;
    public FrameLayout adContainer;
    /**
     * Kept so releaseResources can remove it from the main handler if it has not run yet.
     */
    public DelayedResultTask delayedTask;
    public final ImageView badgeIcon;
    public final TikTokNativeAnimationAdView adView;
    /**
     * Read only in the constructor, where it still holds 0, so layout_mode_1 is the one shown
     * there; setLayoutMode only stores the value.
     */
    public int layoutMode = 0;

    /**
     * Delay in ms between scheduleResultAd and the start of the finish animation.
     */
    private static final int DELAY_BOOSTING_DONE_DISPLAY = 600;

    /**
     * setContentView runs before the view lookups and before resetCountText, which formats text
     * through the content view's context. The scroll view starts fully transparent so it can be
     * faded in later. With CleanManager enabled the card ad view is hidden; otherwise the scroll
     * view is removed from layout and the card is used instead.
     */
    @SuppressLint("NewApi")
    public BoostDoneViewHolder(FragmentActivity activity, View rootAdView, int priority, int themeId, View rootView) {
        new SparseArray<>();
        this.rootView = rootView;
        this.activity = activity;
        setContentView(rootAdView);
        adContainer = findView(R.id.finish_ad_layout);
        countText = findView(R.id.id_cool_down_btn);
        panelView = findView(R.id.id_cool_down_panel);
        scrollView = findView(R.id.sc_clean_view);
        scrollView.setAlpha(0);
        adView = findView(R.id.clean_card_view);
        if (CleanManager.isEnabled()) {
            adView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
        }

        // Theme 21 gets the red panel colour and card background; every other id gets green.
        if (themeId == 21) {
            panelView.setBackgroundColor(rootAdView.getResources().getColor(R.color.alert_color100));
            adView.setBackgroundResource(R.drawable.result_card_bg_red);
        } else {
            panelView.setBackgroundColor(rootAdView.getResources().getColor(R.color.color_009244));
            adView.setBackgroundResource(R.drawable.result_card_bg_green);
        }

        rippleView = findView(R.id.rippleView);
        iconView = findView(R.id.icon_complete);
        iconView.setColorFilter(Color.WHITE);
        sizeText = findView(R.id.normal_size_text_view);
        tipsText = findView(R.id.tv_tips);
        targetView = findView(R.id.sc_small_fb_ad_view);
        badgeIcon = findView(R.id.fb_ad_icon_close);

        ConstraintLayout layoutMode1 = findView(R.id.layout_mode_1);
        ConstraintLayout layoutMode2 = findView(R.id.layout_mode_2);
        // The panel starts hidden and not clickable, and the count text starts invisible with the
        // value 99.
        hideBottomPanel();
        resetCountText();
        // Paired with the unregister call in releaseResources.
        ZBoostApplication.getEventBus().register(this);
        if (layoutMode == 1) {
            layoutMode1.setVisibility(View.GONE);
            layoutMode2.setVisibility(View.VISIBLE);
        } else {
            layoutMode1.setVisibility(View.VISIBLE);
            layoutMode2.setVisibility(View.GONE);
        }
        // Each entry point below launches another screen from the held activity; the safety and
        // WiFi ones also finish it so the result page closes.
        findView(R.id.layout_mode_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanMainActivity.startCleanActivity(activity);
            }
        });
        findView(R.id.layout_mode_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, WxScanMainActivity.class));
            }
        });

        findView(R.id.id_junk_clean_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //安全
                SafeActivity.Companion.start(activity);
                activity.finish();
            }
        });
        findView(R.id.id_battery_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when WiFi is connected, with DeviceUtils choosing SpeedActivity or
                // SpeedWindowActivity; without WiFi a toast is shown and the page stays open.
                if (NetworkUtils.INSTANCE.isWifiConnected(activity)) {
                    //WiFi加速
                    if (DeviceUtils.shouldOpenSpeedActivity()) {
                        activity.startActivity(new Intent(activity, SpeedActivity.class));
                    }else {
                        activity.startActivity(new Intent(activity, SpeedWindowActivity.class));
                    }
                    activity.finish();
                } else {
                    ToastHelper.show(activity, activity.getString(R.string.wifi_le_no_wifi));
                }
            }
        });
    }

    /**
     * Posts the delayed finish animation. Then, only when CleanManager is enabled, it maps the ad
     * slot index to an item type and shows an ad at once if the shown wrapper holds any of the
     * three supported ad kinds. The checks run in order, so an index matching several ids takes
     * the first: an index equal to AppStartup.startupCode gives type 4, getIdSlot64 gives 1,
     * getIdSlot06 gives 0, and any other index keeps 2.
     */
    public void scheduleResultAd(int index) {
        delayedTask = new DelayedResultTask(index);
        MainHandler.get().postDelayed(delayedTask, DELAY_BOOSTING_DONE_DISPLAY);
        if (CleanManager.isEnabled()) {
            CleanManager manager = CleanManager.getInstance();
            int type = 2;
            if (index == AppStartup.startupCode) {
                type = 4;
            } else if (index == UniqueIdRegistry.INSTANCE.getIdSlot64()) {
                type = 1;
            } else if (index == UniqueIdRegistry.INSTANCE.getIdSlot06()) {
                type = 0;
            }
            manager.pickItems(type);
            IAdWrapper adWrapper = AppAdManager.getInstance().adShown(index);
            if (adWrapper == null || (adWrapper.optTikTokNativeAd() == null && adWrapper.optTikTokNativeExpressAd() == null && adWrapper.optTikTokBannerAd() == null)) {
            } else {
                CleanItem item = new CleanItem(adWrapper, index);
                showAd(item);
            }
        }
    }

    /**
     * Runs on the main handler after the delay and keeps the slot index so the card ad can be
     * shown for it once the animation ends.
     */
    public class DelayedResultTask implements Runnable {
        public int index;

        public DelayedResultTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            // Building the animation at run time means the on-screen positions and measured widths
            // it reads reflect the views as laid out by then.
            resultAnimator = buildFinishAnimation(rootView);
            resultAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // With CleanManager disabled, the card ad appears only after the 800 ms
                    // animation ends. The enabled path instead submits and reports the success
                    // action and fades in the scroll view 300 ms after the animation starts.
                    if (!CleanManager.isEnabled()) {
                        adView.showAd(index, badgeIcon);
                    }
                }
            });
            resultAnimator.start();
            if (CleanManager.isEnabled()) {
                AppExtensionsKt.submitAction(new ProtocolActionEntity("WiFi_clear_succ"));
                AppExtensionsKt.reportAction(new ProtocolActionEntity("WiFi_clear_succ"));
                AnimatorSet set = buildFadeInAnimation(scrollView, 300);
                set.start();
            }
        }
    }

    /**
     * The alpha is an int, so only 0 and 1 map to distinct opacities; nothing happens before a
     * content view exists.
     */
    public void setViewAlpha(int alpha) {
        if (contentView != null) {
            contentView.setAlpha(alpha);
        }
    }

    /**
     * Animates the content view to full opacity over 300 ms, the counterpart of setViewAlpha(0).
     */
    public void fadeIn() {
        if (contentView != null) {
            contentView.animate().alpha(1).setDuration(300).start();
        }
    }

    public void setTitleListener(CommonTitle.OnBackClickListener listener) {
        titleListener = listener;
    }

    public void showBottomPanel() {
        showBottomPanelView();
    }

    public void hideBottomPanel() {
        hideBottomPanelView();
    }

    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    /**
     * Besides showing the text, stores it in SharedStore under a fixed key.
     */
    public void setTipsText(String text) {
        tipsText.setText(text);
        SharedStore.put("key_finish_page_tips_text", text);
    }

    /**
     * Same pattern as setTipsText, with its own key.
     */
    public void setSizeText(String text) {
        sizeText.setText(text);
        SharedStore.put("key_finish_page_size_text", text);
    }

    public void resetCountText() {
        countText.setClickable(false);
        countText.setVisibility(View.INVISIBLE);
        setCountText(99);
    }

    /**
     * Drops the activity reference and removes a pending DelayedResultTask so it cannot run
     * afterwards. It then cancels a running finish animation, unregisters from the event bus and
     * clears the ripple view's animation. Call it when the page goes away, since the constructor's
     * registration otherwise stays in place.
     */
    public void releaseResources() {
        activity = null;
        if (delayedTask != null) {
            MainHandler.get().removeCallbacks(delayedTask);
        }
        if (resultAnimator != null && resultAnimator.isRunning()) {
            resultAnimator.cancel();
            resultAnimator = null;
        }
        ZBoostApplication.getEventBus().unregister(this);
        rippleView.clearAnimation();
    }

    /**
     * Event-bus handler: any AdRequest event hides the bottom panel again.
     */
    public void onEventMainThread(AdRequest presenter) {
        Logger2.log("ZBoostAdAdapter", "BoostingDoneViewHolder receive OnFullScreenAdShownEvent");
        hideBottomPanel();
    }

    /**
     * A click on countText posts a BoostConfig event on the application bus.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(panelView)) {
            if (titleListener != null) {
            }
        } else if (v.equals(countText)) {
            ZBoostApplication.postEvent(new BoostConfig());
        }
    }

    /**
     * Builds, but does not start, an 800 ms set. In it the icon fades out and moves down 30 dp,
     * the size and tips texts shrink, and targetView slides toward topView's on-screen position.
     * The ripple is stopped at once, when the set is built.
     */
    public final AnimatorSet buildFinishAnimation(final View topView) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator iconAlpha1 = ObjectAnimator.ofFloat(iconView, "alpha", 1, 0);
        int translateY = DensityUtil.dp2px(iconView.getContext(), 30.0f);
        ObjectAnimator iconTranslateY = ObjectAnimator.ofFloat(iconView, "translationY", translateY);

        int[] realPos = new int[2];
        topView.getLocationOnScreen(realPos);
        int[] targetPos = new int[2];
        targetView.getLocationOnScreen(targetPos);

        // Example: with targetView at screen (900, 600), topView at (0, 100), 4 dp = 12 px and 20
        // dp = 60 px, targetView moves by Y = -(600 - 100 + 12) = -512 and X = -(900 - 0 - 60) =
        // -840.
        float translationX = (targetPos[0]);
        float translationY = (targetPos[1]);

        int offset1 = DensityUtil.dp2px(targetView.getContext(), 4);
        ObjectAnimator translationToTargetY = ObjectAnimator.ofFloat(targetView, "translationY", -(translationY - realPos[1] + offset1));
        int offset2 = DensityUtil.dp2px(targetView.getContext(), 20);
        ObjectAnimator translationToTargetX = ObjectAnimator.ofFloat(targetView, "translationX", -(translationX - realPos[0] - offset2));

        // The "TextSize" property drives setTextSize(float), so these values animate the text size
        // in sp.
        ObjectAnimator setTxtScaleAnimator = ObjectAnimator.ofFloat(sizeText, "TextSize", 30, 18);
        ObjectAnimator commonProtocolTextScaleAnimator = ObjectAnimator.ofFloat(tipsText, "TextSize", 15, 10);
        ObjectAnimator commonProtocolTextTransAnimator = ObjectAnimator.ofFloat(tipsText, "translationY", -DensityUtil.dp2px(targetView.getContext(), 10));
        // The 0.6 factor equals the 18/30 shrink of sizeText. E.g. widths 500 and 300 give (300 -
        // 240) / 2 = 30, so tipsText shifts 30 px left.
        float commonProtocolTextTransAnimatorBeignX = (sizeText.getMeasuredWidth() * 0.6f - tipsText.getMeasuredWidth() * 0.8f) / 2;
        ObjectAnimator commonProtocolTextTransXAnimator = ObjectAnimator.ofFloat(tipsText, "translationX", -commonProtocolTextTransAnimatorBeignX);

        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(setTxtScaleAnimator)

                .with(iconAlpha1)
                .with(iconTranslateY)

                .with(commonProtocolTextScaleAnimator)
                .with(commonProtocolTextTransAnimator)
                .with(commonProtocolTextTransXAnimator)

                .with(translationToTargetY)
                .with(translationToTargetX);
        rippleView.stopRipple();
        animatorSet.setDuration(800);
        return animatorSet;
    }

    /**
     * Makes the panel visible and clickable, then plays the slide-in on rippleView, whose end
     * posts an AdPresenter event.
     */
    public final void showBottomPanelView() {
        panelView.setVisibility(View.VISIBLE);
        panelView.setClickable(true);
        playSlideIn();
    }

    /**
     * The reverse of showBottomPanelView: disables clicks, hides the panel and plays the slide-out
     * on rippleView.
     */
    public final void hideBottomPanelView() {
        panelView.setClickable(false);
        panelView.setVisibility(View.INVISIBLE);
        playSlideOut();
    }

    public final void playSlideIn() {
        Animation anim = createSlideInAnimation();
        rippleView.startAnimation(anim);
    }

    public final void playSlideOut() {
        Animation anim = createSlideOutAnimation();
        rippleView.startAnimation(anim);
    }

    /**
     * Slides rippleView up from one parent height below its place while fading from 0.5 to 1 over
     * 800 ms. When it ends, an AdPresenter event goes out on the application bus.
     */
    public final Animation createSlideInAnimation() {
        AnimationSet set = new AnimationSet(true);

        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        Animation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(800);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ZBoostApplication.postEvent(new AdPresenter());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return set;
    }

    /**
     * Moves rippleView up by its own height and fades it out over 1000 ms; no listener is
     * attached.
     */
    public final Animation createSlideOutAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f
        );
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(1000);

        return set;
    }

    /**
     * Fills the count string resource with the given number using the content view's context, so a
     * content view must already be set.
     */
    public void setCountText(int count) {
        Context context = getContentView().getContext();
        countText.setText(context.getString(R.string.cpu_protect_to_risk, count));
    }

    /**
     * Picks one of two slots in adContainer. A native ad is bound into the native banner view;
     * otherwise the express container is shown and receives the express view or, failing that, the
     * banner view. A wrapper-less item returns early and leaves the layout untouched.
     */
    public final void showAd(final CleanItem item) {
        IAdWrapper adWrapper = item.getAdWrapper();
        if (adWrapper == null) {
            return;
        }
        FrameLayout expressview = findView(R.id.express_ad_container);
        NativeBannerView nativeBannerView = findView(R.id.native_banner_ad_view);
        if (adWrapper.optTikTokNativeAd() != null) {
            adContainer.setVisibility(View.VISIBLE);
            nativeBannerView.setVisibility(View.VISIBLE);
            expressview.setVisibility(View.GONE);
            nativeBannerView.bindAd(adWrapper.optTikTokNativeAd());
        } else {
            adContainer.setVisibility(View.VISIBLE);
            nativeBannerView.setVisibility(View.GONE);
            expressview.setVisibility(View.VISIBLE);
            if (adWrapper.optTikTokNativeExpressAd() != null) {
                TikTokExpressAdWrapper expressAd = adWrapper.optTikTokNativeExpressAd();
                AdUtils.bindDislike(expressAd, item.getPriority(), activity, true);
                ViewGroup view = expressAd.getExpressView();
                // An Android view can have only one parent and addView throws for a view that
                // still has one, so a reused ad view is first detached by clearing its old parent.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                expressview.addView(view);
            } else if (adWrapper.optTikTokBannerAd() != null) {
                View view = adWrapper.optTikTokBannerAd().getBannerView();
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                expressview.addView(view);
            }
        }
    }

    /**
     * Slides the view up from its measured height to 0 while fading it from 0 to 1, both over 1000
     * ms, after startDelay. It starts the set itself before returning it. Visibility switches to
     * VISIBLE only when the slide begins, so the view keeps its prior state during the delay.
     */
    public final AnimatorSet buildFadeInAnimation(final View view, long startDelay) {
        AnimatorSet set = new AnimatorSet();
        // An unmeasured view has height 0, so only the fade is seen.
        ObjectAnimator animationUp = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0);
        animationUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        int delay = 1000;
        animationUp.setDuration(delay);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alphaAnimation.setDuration(delay);
        set.setInterpolator(new BezierInterpolator(0.00f, 1.00f, 0.00f, 1.00f));
        set.play(alphaAnimation)
                .with(animationUp);
        set.setStartDelay(startDelay);
        set.start();
        return set;
    }
}
