/*
 * Shows the result after a junk clean: first an animation counting up the deleted size, then the
 * bottom panel, a full-screen ad and a native result ad, each started by events from the
 * subscribers it registers. onCreate registers every subscriber on one registry and builds the
 * view holders; onDestroy unregisters them and releases the ad presenter, the animator and the
 * holder. Back actions from the system or the title bar are ignored until backThrottle completes
 * after each resume. While exitAdPending is true they hand over to animScene.onTimeout instead of
 * leaving; once a sweep-finished or clean-done event clears the flag, back posts an exit count and
 * leaves. Returning from a full-screen ad retries the native ad.
 */
package com.alnolix.magictest.clean.function.clean.activity;

import app.boost.eventbus.model.SessionRecord;
import app.boost.eventbus.MainThreadEventSubscriber;
import app.scan.overlay.SweepFinishedEvent;
import app.boost.eventbus.model.CleanDoneEvent;
import app.cleaner.timing.DelayedAction;
import app.function.ad.model.AdDelayConfig;
import app.function.ad.model.AdCallback;
import app.function.ad.model.AdListener;
import app.boost.eventbus.SubscriberRegistry;
import app.clean.result.BoostDoneViewHolder;
import app.cache.clean.accessibility.CacheViewHolder;
import app.anim.scene.SceneLifecycle;
import app.ad.splash.SplashAdController;
import app.ad.layout.AdLayoutController;
import app.ad.page.NativeAdPage;
import app.startup.ads.HomeAdLoader;
import app.clean.model.CleanManager;
import app.boost.core.ads.AdConfig;
import app.clean.cache.scan.event.CacheScanController;
import app.boost.core.feature.util.packages.AppPackageHelper;
import app.packages.format.SizeFormatter;
import app.startup3.ProcessStartGuard;
import app.analytics2.Analytics;
import app.boost.event.TimedCount;
import app.ui.effect.animation.EffectColors;
import app.scan.overlay.ScanOverlayView;
import app.widget.provider.WidgetPolicy;
import lib.common.ui.util.DensityUtil;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.activity.BaseActivity;
import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.common.ui.CommonTitle;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.commercelib.result.IAdWrapper;

public class CleanDoneActivity extends BaseActivity implements CommonTitle.OnBackClickListener {

    public BoostDoneViewHolder cleanAnimator;
    public CacheViewHolder resultPanel;
    public SplashAdController animScene;
    public SceneLifecycle animView;
    public CommonTitle titleBar;
    /**
     * A 1000 ms window that onResume restarts; both back handlers return early until it is done.
     */
    public final DelayedAction backThrottle = new DelayedAction(1000L);
    public AdLayoutController adPresenter;
    public final SubscriberRegistry eventBus = SubscriberRegistry.create();
    /**
     * Starts true and is cleared by the sweep-finished or clean-done subscriber. While it is true,
     * back does not leave the screen.
     */
    public boolean exitAdPending = true;
    public boolean exitRequested;
    public boolean firstFlowFinished;
    /**
     * Created with the activity so onDestroy can cancel it even when no count animation was
     * started.
     */
    public ValueAnimator countAnimator = new ValueAnimator();

    public final MainThreadEventSubscriber<SessionRecord> sessionSubscriber = new MainThreadEventSubscriber<SessionRecord>() {
        @Override
        public void onEventMainThread(SessionRecord model) {
        }
    };
    public final MainThreadEventSubscriber<SessionRecord> sessionRecordSubscriber = new MainThreadEventSubscriber<SessionRecord>() {
        @Override
        public void onEventMainThread(SessionRecord model) {
        }
    };
    /**
     * When the sweep finishes, it swaps the count panel for the bottom panel and tries the
     * full-screen ad first. The native ad is only requested when no full-screen ad has been shown.
     */
    public final MainThreadEventSubscriber<SweepFinishedEvent> cleanFinishSubscriber = new MainThreadEventSubscriber<SweepFinishedEvent>() {
        @Override
        public void onEventMainThread(SweepFinishedEvent event) {
            exitAdPending = false;
            resultPanel.setVisibility(View.GONE);
            cleanAnimator.showBottomPanel();
            if (AppPackageHelper.isEnabled()) {
                Analytics.onEvent("garbage_cleanup_animation_first_finish");
            }
            showAdIfReady();
            if (!adShown) {
                loadNativeAd();
            }
            ProcessStartGuard.recordEventOnce("first_functional_flow_finish");
            firstFlowFinished = true;
        }
    };

    /**
     * Stays true once any full-screen ad has been shown; nothing resets it.
     */
    public boolean adShown = false;
    public boolean adRequested = false;
    public long lastAdShowTime = -1; // time the full-screen ad was last shown, -1 if never

    /**
     * Any AdListener event closes the screen through the overridden finish.
     */
    public final MainThreadEventSubscriber<AdListener> finishSubscriber = new MainThreadEventSubscriber<AdListener>() {
        @Override
        public void onEventMainThread(AdListener noAdEvent) {
            finish();
        }
    };
    /**
     * The null check covers events that arrive before onCreate has looked up the title bar.
     */
    public final MainThreadEventSubscriber<AdDelayConfig> backgroundSubscriber = new MainThreadEventSubscriber<AdDelayConfig>() {
        @Override
        public void onEventMainThread(AdDelayConfig action) {
            if (titleBar != null) {
                titleBar.setBackgroundColor(EffectColors.accentColor);
            }
        }
    };
    public final MainThreadEventSubscriber<AdCallback> emptyEventSubscriber = new MainThreadEventSubscriber<AdCallback>() {
        @Override
        public void onEventMainThread(AdCallback event) {
        }
    };

    /**
     * A nonzero extra reports 0 bytes with the nothing-cleaned tip; otherwise it reports the
     * current cache size with the normal tip.
     */
    public final MainThreadEventSubscriber<CleanDoneEvent> doneSubscriber = new MainThreadEventSubscriber<CleanDoneEvent>() {
        @Override
        public void onEventMainThread(CleanDoneEvent cleanDoneEvent) {
            resultPanel.setVisibility(View.GONE);
            Intent intent = getIntent();
            if ((intent != null) && (intent.getIntExtra("done_activity_intent_extra", 0) != 0))
                animScene.reportEvent(0L, getResources().getString(R.string.clean_done_none_tips));
            else {
                animScene.reportEvent(CacheScanController.getInstance(CleanDoneActivity.this).getCacheSize(), getResources().getString(R.string.clean_done_tips));
            }
            exitAdPending = false;
            // The presenter is built once and kept until releaseAdPresenter sets it back to null.
            if (adPresenter == null) {
                adPresenter = new AdLayoutController(CleanDoneActivity.this, findViewById(R.id.ad_layout), new NativeAdPage(CleanDoneActivity.this));
            }
        }
    };

    /**
     * Also receives SweepFinishedEvent and writes the formatted cache size in the size-and-tips
     * form.
     */
    public final MainThreadEventSubscriber<SweepFinishedEvent> restartSubscriber = new MainThreadEventSubscriber<SweepFinishedEvent>() {
        @Override
        public void onEventMainThread(SweepFinishedEvent event) {
            setDoneText(formatSize(CacheScanController.getInstance(CleanDoneActivity.this).getCacheSize()), false);
        }
    };

    /**
     * Joins the formatter's value and unit with no separator between them.
     */
    public final String formatSize(long cacheSize) {
        SizeFormatter.FormattedSize result = SizeFormatter.format(cacheSize);
        return result.value + result.unit.toString();
    }

    public final void releaseAdPresenter() {
        if (adPresenter != null) {
            adPresenter.release();
            adPresenter = null;
        }
    }

    /**
     * The adRequested guard means repeated calls, after the sweep and after each return from an
     * ad, schedule the result ad at most once.
     */
    public final void loadNativeAd() {
        //check if already loaded
        if (adRequested) {
            return;
        }

        // When CleanManager is enabled, the ad is scheduled without checking the ad cache first.
        if (CleanManager.isEnabled()) {
            cleanAnimator.scheduleResultAd(AdConfig.CacheScanHelper.getSlotId());
            adRequested = true;
            return;
        }

        IAdWrapper adWrapper = AppAdManager.getInstance().getAd(AdConfig.CacheScanHelper.getSlotId());
        // Only a cached wrapper holding one of three native ad kinds schedules the ad. Otherwise
        // adRequested stays false, so a later call can try again.
        if (adWrapper != null && (adWrapper.optTikTokNativeAd() != null || adWrapper.optTikTokNativeExpressAd() != null || adWrapper.optTikTokBannerAd() != null)) {
            cleanAnimator.scheduleResultAd(AdConfig.CacheScanHelper.getSlotId());
            adRequested = true;
        }
    }

    public final void reportExitEvent() {
        // Reads the cache size when back is pressed, so it reflects the state at exit.
        ZBoostApplication.getEventBus().post(new TimedCount(2, CacheScanController.getInstance(ZBoostApplication.getAppContext()).getCacheSize()));
    }

    public final void showAdIfReady() {
        // A full-screen video is preferred over a reward video from the same slot. The time is
        // recorded before show so onResume can tell that the user has come back from the ad.
        IAdWrapper adWrapper = AppAdManager.getInstance().getAd(AdConfig.CacheScanHelper.getFullScreenSlotId());
        if (adWrapper != null && adWrapper.optTikTokFullScreenVideoAd() != null) {
            lastAdShowTime = System.currentTimeMillis();
            adWrapper.optTikTokFullScreenVideoAd().show(this);
            AppAdManager.getInstance().adShown(AdConfig.CacheScanHelper.getFullScreenSlotId());
            adShown = true;
        } else if (adWrapper != null && adWrapper.optTikTokRewardVideo() != null) {
            lastAdShowTime = System.currentTimeMillis();
            adWrapper.optTikTokRewardVideo().show(this);
            AppAdManager.getInstance().adShown(AdConfig.CacheScanHelper.getFullScreenSlotId());
            adShown = true;
        }
        // Because adShown stays set, this event also fires on later calls that show nothing.
        if (AppPackageHelper.isEnabled() && adShown) {
            Analytics.onEvent("garbage_clean");
        }
    }

    /**
     * Counts from 0 to the delete-size extra over 3500 ms, speeding up toward the end. With no
     * intent or a size of 0, the status text keeps its layout value.
     */
    public final void startCountAnimation() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        int deleteSize = intent.getIntExtra("done_activity_intent_delete_size", 0);
        if (deleteSize == 0) {
            return;
        }
        countAnimator.setIntValues(0, deleteSize);
        countAnimator.setDuration(3500L);
        countAnimator.setInterpolator(new AccelerateInterpolator());
        countAnimator.start();
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer n = (Integer) animation.getAnimatedValue();
                SizeFormatter.FormattedSize formattedSize = SizeFormatter.format(n);
                // Shows only the formatted value, without the unit.
                resultPanel.statusText.setText(formattedSize.getValue());
            }
        });
    }

    /**
     * Tears down the animation view and the ad presenter before finishing, on every path that
     * finishes, including the AdListener subscriber.
     */
    @Override
    public void finish() {
        animView.onDestroy();
        releaseAdPresenter();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (!backThrottle.isDone()) {
            return;
        }
        if (this.exitAdPending) {
            // The system back passes 2, while the title-bar back passes 1.
            handleBackAction(2);
            this.exitRequested = true;
            this.animScene.onTimeout();
            return;
        }
        reportExitEvent();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_done);
        AppPackageHelper.init();
        WidgetPolicy.incrementCleanCount();
        // Requests an ad sized to the screen width minus 36 dp, given in dp. For example, a 1080
        // px screen at density 3 gives 1080 − 108 = 972 px, which is 324 dp.
        HomeAdLoader.loadAd2(new Point(DensityUtil.px2dip(getApplicationContext(), DensityUtil.screenWidth(getApplicationContext()) - DensityUtil.dip2px(getApplicationContext(), 36.0f)), 0), this);
        // Every subscriber is registered here and only removed by unregisterAll in onDestroy.
        this.eventBus.register(this.sessionRecordSubscriber, this.sessionSubscriber, this.finishSubscriber, this.backgroundSubscriber, this.emptyEventSubscriber, this.doneSubscriber, this.cleanFinishSubscriber, this.restartSubscriber);
        this.resultPanel = new CacheViewHolder(findViewById(R.id.result_panel));
        this.titleBar = (CommonTitle) findViewById(R.id.top_bar);
        this.cleanAnimator = new BoostDoneViewHolder(this, findViewById(R.id.view_boost_done), -1, 21, titleBar.getTitleView());
        this.titleBar.hideTopBars();
        this.titleBar.setTitleName(R.string.clean_main_act_title);
        this.titleBar.setColorFilter(-1);
        this.titleBar.hideTitleAnimated();
        this.animScene = new SplashAdController(this);
        new ScanOverlayView(this);
        this.animView = (SceneLifecycle) findViewById(R.id.view_animation);
        this.animView.setAnimScene(this.animScene);
        this.titleBar.setOnBackListener(this);
        this.cleanAnimator.activity = this;

        // The result panel stays visible for the count animation until a sweep-finished or
        // clean-done event hides it.
        this.resultPanel.setVisibility(View.VISIBLE);
        startCountAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first keeps events from reaching views of a destroyed screen.
        // cleanAnimator is null-checked in case onCreate did not get that far.
        this.eventBus.unregisterAll();
        releaseAdPresenter();
        this.countAnimator.cancel();
        if (this.cleanAnimator != null) {
            this.cleanAnimator.releaseResources();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls in doneSubscriber see the new extras. The count animation is not
        // restarted.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from a full-screen ad: try the result ad again
        long currentTime = System.currentTimeMillis();
        // Runs only once an ad has been shown and more than 500 ms have passed. For example, an ad
        // shown at t and a resume at t+300 ms is skipped, while a resume at t+2000 ms retries the
        // native ad.
        if (currentTime - lastAdShowTime > 500 && lastAdShowTime != -1) {
            loadNativeAd();
            if (AppPackageHelper.isEnabled() && adShown) {
                Analytics.onEvent("garbage_clean_resume");
            }
        }
        backThrottle.schedule();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackClick() {
        if (!backThrottle.isDone()) {
            return;
        }
        if (exitAdPending) {
            handleBackAction(1);
            this.exitRequested = true;
            this.animScene.onTimeout();
            return;
        }
        reportExitEvent();
        super.onBackPressed();
    }

    /**
     * When nothing is passed, only the tip changes and the size text is left unchanged.
     */
    public final void setDoneText(String sizeString, boolean nothing) {
        if (nothing) {
            cleanAnimator.setTipsText(getResources().getString(R.string.clean_done_none_tips));
        } else {
            cleanAnimator.setSizeText(sizeString);
            cleanAnimator.setTipsText(getResources().getString(R.string.clean_done_tips));
        }
    }

    /**
     * Called with 2 from onBackPressed and 1 from onBackClick before the exit animation times out;
     * the body does no work with them.
     */
    public final void handleBackAction(int backType) {
    }
}
