/*
 * Shows a full-screen result screen over the lock screen: a spinning icon, then the title and
 * content texts sliding into placeholder spots, then an express ad. The ResultInfo extra flows
 * from onCreate to startIconAnimation. When the spin ends, showResultAd checks the ad slot. If the
 * ad is usable it animates both texts, and when the content move ends it calls showExpressAd. That
 * call reports the slot to AppAdManager as shown or not supported. Each animator created here is
 * recorded in animators, so releaseAds, run on finish, back and destroy, can cancel running
 * animations and destroy the ad.
 */
package com.quick.screenlock.ad;

import screenlock.core.ScreenLockLog;
import ui.effects.RotateAnimUtils;
import ui.effects.CubicBezierInterpolator;
import ui.effects.ScreenUtils;

import app.ad.model2.ModelPlaceholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.screenlock.R;
import com.quick.screenlock.ad.widget.CommonNativeAdView;
import com.eltetix.commerce.adhelper.AdUtils;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.SafeAdWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 公共的广告展示结果页面。
 */
public class CommonAdActivity extends AppCompatActivity {


    /**
     * Read from the "key" extra in onCreate; it must be present, since its fields are used right
     * away.
     */
    public ResultInfo resultInfo;
    public ValueAnimator iconAnimator;
    /**
     * Assigned only by showExpressAd, so pause and resume hand AdUtils null until an ad has been
     * shown.
     */
    public SafeAdWrapper safeAd;


    public ImageView resultIconView;

    public CommonNativeAdView nativeAdView;
    public CardView expressContainer;
    public TextView titleView;
    public TextView contentView;
    public TextView titleHolder;
    public TextView contentHolder;
    /**
     * Entries are added but never removed, so the list holds every animator for the screen's
     * lifetime.
     */
    public List<Animator> animators = new ArrayList<>();

    /**
     * Serializable so it can travel as an Intent extra; titleRes and contentRes are string
     * resource ids passed to setText, and adSlot selects the ad in AppAdManager.
     */
    public static class ResultInfo implements Serializable {
        public int titleRes;
        public int contentRes;
        public int adSlot;

        public ResultInfo(int titleRes, int contentRes, int adSlot) {
            this.titleRes = titleRes;
            this.contentRes = contentRes;
            this.adSlot = adSlot;
        }
    }

    /**
     * NEW_TASK allows starting from a non-activity context; CLEAR_TOP brings back an existing
     * instance instead of stacking another.
     */
    public static Intent newIntent(Context context, ResultInfo info) {
        Intent intent = new Intent(context, CommonAdActivity.class);
        intent.putExtra("key", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    /**
     * Same "key" extra as newIntent, plus a "from_home" flag, but with no task flags added.
     */
    public static Intent newIntentFromHome(Context context, ResultInfo info) {
        Intent intent = new Intent(context, CommonAdActivity.class);
        intent.putExtra("key", info);
        intent.putExtra("from_home", true);
        return intent;
    }


    public final void releaseAds() {
        for (Animator animator : animators) {
            if ((animator != null) && animator.isRunning()) {
                // Cancelling also fires onAnimationEnd on listeners; those listeners check
                // isFinishing, so no ad is shown while the screen is closing.
                animator.cancel();
            }
        }
        AdUtils.adDestroy(safeAd);
    }

    public final void startIconAnimation() {
        // Starts a new rotation only if none is running, so repeated calls cannot stack spins.
        if ((iconAnimator == null) || !iconAnimator.isRunning()) {
            iconAnimator = RotateAnimUtils.startRotation(resultIconView, 800L, 0L, 0, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Reached also when releaseAds cancels the rotation; the check keeps a closing
                    // screen from hiding the icon and requesting the ad.
                    if (isFinishing()) {
                        return;
                    }
                    getResultIconView(CommonAdActivity.this).setVisibility(View.INVISIBLE);
                    triggerShowResultAd(CommonAdActivity.this);
                }
            });
            animators.add(iconAnimator);
        }
    }


    public final void showResultAd() {
        // This local lookup only tests that an express ad is available; the field is set later by
        // showExpressAd, which fetches the ad again.
        SafeAdWrapper safeAd = AppAdManager.getInstance().getSafeAd(resultInfo.adSlot);
        if ((safeAd != null) && safeAd.isTikTokNaitveExpress()) {
            // The title move has no listener. Both moves last 600 ms, so the content move's end
            // stands in for both.
            createTitleMoveAnimator(titleView, titleHolder).start();
            AnimatorSet animatorSet = createTitleMoveAnimator(contentView, contentHolder);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isFinishing()) {
                        return;
                    }

                    if (showExpressAd(CommonAdActivity.getResultInfo(CommonAdActivity.this).adSlot)) {
                        AppAdManager.getInstance().adShown(CommonAdActivity.getResultInfo(CommonAdActivity.this).adSlot);
                    } else {
                        // The slot is cleaned when the ad vanished or changed type during the 600
                        // ms move.
                        AppAdManager.getInstance().cleanForNotSupport(CommonAdActivity.getResultInfo(CommonAdActivity.this).adSlot);
                    }
                }
            });
            animatorSet.start();
        } else {
            // With no usable ad, the slot is cleaned and the texts stay where they are.
            AppAdManager.getInstance().cleanForNotSupport(resultInfo.adSlot);
        }
    }


    /**
     * These static accessors give the anonymous listeners access to the activity's members.
     */
    public static ImageView getResultIconView(CommonAdActivity activity) {
        return activity.resultIconView;
    }

    public static void triggerShowResultAd(CommonAdActivity activity) {
        activity.showResultAd();
    }


    public static ResultInfo getResultInfo(CommonAdActivity activity) {
        return activity.resultInfo;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the exit transition.
        overridePendingTransition(0, 0);
        releaseAds();
    }


    public final void hideSystemUI() {
        Window window = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        // On Lollipop and later, content is laid out behind fully transparent system bars. KitKat
        // gets the translucent-bar flags instead. Older versions are left unchanged.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    @Override
    public void onBackPressed() {
        // The default back action finishes the activity, and finish already releases ads. The call
        // here runs releaseAds a second time, which only cancels animators that are still running
        // and repeats the destroy call.
        super.onBackPressed();
        releaseAds();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Lets this screen appear above the keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        hideSystemUI();

        resultInfo = (ResultInfo) getIntent().getSerializableExtra("key");
        setContentView(R.layout.locker_activity_common_ad_result);

        nativeAdView = findViewById(R.id.ad_common_native);

        expressContainer = findViewById(R.id.fl_ad_root_express);

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        titleHolder = findViewById(R.id.tv_title_holder);
        contentHolder = findViewById(R.id.tv_content_holder);

        ImageView ivBlurBg = findViewById(R.id.iv_ad_bg_blur);
        View ivBlurBgCover = findViewById(R.id.iv_ad_bg_blur_cover);

        titleView.setText(resultInfo.titleRes);
        contentView.setText(resultInfo.contentRes);

        // Closing goes through onBackPressed so the same release path runs.
        findViewById(R.id.iv_close).setOnClickListener(v -> onBackPressed());
        resultIconView = findViewById(R.id.iv_result_finish);
        // Must follow the resultIconView lookup, because the rotation targets that view.
        startIconAnimation();
    }


    @Override
    public void onPause() {
        super.onPause();
        AdUtils.adPause(safeAd);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdUtils.adResume(safeAd);
        // A fresh ModelPlaceholder is posted on the default EventBus on every resume.
        EventBus.getDefault().post(new ModelPlaceholder());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAds();
    }


    /**
     * Returns true only when the slot holds a TikTok native express ad that was placed into the
     * container; it returns false for a missing ad or any other type.
     */
    public boolean showExpressAd(int ad) {
        this.safeAd = AppAdManager.getInstance().getSafeAd(ad);
        if (safeAd == null) {
            return false;
        }

        if (safeAd.isTikTokNaitveExpress()) {
            AdUtils.bindDislike(safeAd.optTikTokNativeExpressAd(), ad, this, true);
            final ViewGroup expressView = safeAd.optTikTokNativeExpressAd().getExpressView();
            // An express view already attached elsewhere must be detached first, since addView
            // throws for a child that has a parent; this clears every child of that old parent.
            if (expressView.getParent() != null) {
                ((ViewGroup) expressView.getParent()).removeAllViews();
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            expressContainer.setVisibility(View.VISIBLE);
            // The express container replaces the native ad view; only one of the two is visible.
            nativeAdView.setVisibility(View.GONE);
            expressContainer.removeAllViews();
            expressContainer.addView(expressView, layoutParams);
            // Starting from alpha 0 hides the ad until the posted slide-in runs after layout.
            expressContainer.setAlpha(0f);
            expressContainer.post(()-> animateSlideIn(expressContainer, 320L));
        } else {
            ScreenLockLog.logError("not supported.");
            return false;
        }
        return true;
    }

    /**
     * Moves textView from its own on-screen position to the holder's while resizing its text to
     * the holder's size, all over 600 ms with one shared interpolator. The caller must start the
     * returned set.
     */
    public final AnimatorSet createTitleMoveAnimator(TextView textView, TextView holder) {
        int[] titleViewLocation = new int[2];
        textView.getLocationOnScreen(titleViewLocation);
        int[] holderLocation = new int[2];
        holder.getLocationOnScreen(holderLocation);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(textView, View.Y, titleViewLocation[1], holderLocation[1]);
        long tDuration = 600;
        animator1.setDuration(tDuration);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(textView, View.X, titleViewLocation[0], holderLocation[0]);
        animator2.setDuration(tDuration);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // getTextSize returns pixels, so both ends are divided by scaledDensity to get sp for
        // setTextSize. For example, 48 px at scaledDensity 3 becomes 16 sp.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(textView, "TextSize", textView.getTextSize() / scaledDensity, holder.getTextSize() / scaledDensity);
        animator3.setDuration(tDuration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(animator3).with(animator2).with(animator1);
        // Recorded so releaseAds can cancel the move if the screen closes mid-animation.
        animators.add(animatorSet);
        return animatorSet;
    }

    public final void animateSlideIn(View animTarget, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The target rises 200 px to its resting place while fading from 0 to 1.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(animTarget, "translationY", 200, 0f);
        animator1.setDuration(duration);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(animTarget, "alpha", 0f, 1f);
        alphaAnimator.setDuration(duration);
        animatorSet.setInterpolator(new CubicBezierInterpolator(0f, 1f, 0f, 1f));
        animatorSet.play(alphaAnimator).with(animator1);
        // The start delay equals the duration. With 320 ms, the ad waits 320 ms and then animates
        // for 320 ms.
        animatorSet.setStartDelay(duration);
        animators.add(animatorSet);
        animatorSet.start();
    }
}
