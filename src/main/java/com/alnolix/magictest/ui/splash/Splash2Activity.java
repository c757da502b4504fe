/*
 * Shows a splash ad at launch and then closes itself. initData registers for ad events and calls
 * loadSplashAd. If ads are disabled, the activity finishes at once; if an ad is already cached, it
 * is shown; otherwise one is requested and a 4300 ms timer is started. Success events lead to
 * showSplashAd, while failure, dismiss, click and countdown events for the splash id all finish
 * the activity. Two flags, reset in initData and onNewIntent, keep finish() to one call and the ad
 * to one display.
 */
package com.alnolix.magictest.ui.splash;

import app.core.common.ad.AdIds;
import app.analytics2.Analytics;
import app.common.util.DeviceUtils;
import app.lottery2.UserDataProvider;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.splash.TTSplashAd;
import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdClickEvent;
import com.eltetix.commerce.adhelper.evnet.AdCountdownEvent;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.result.IAdWrapper;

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

public final class Splash2Activity extends BaseActivity {
    /**
     * Set only in showSplashAd; the timeout reads it to decide whether to leave.
     */
    public boolean adDisplayed;
    public boolean finished;
    public HashMap viewCache;

    /**
     * Static accessors let the anonymous timer callback reach instance state.
     */
    public static final void finishSplash(Splash2Activity splash2Activity) {
        splash2Activity.finishOnce();
    }

    public static final boolean isAdDisplayed(Splash2Activity splash2Activity) {
        return splash2Activity.adDisplayed;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash2;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The theme is switched before super.onCreate, so it is in place before the base class
        // runs its creation steps.
        if (DeviceUtils.isHonor() || DeviceUtils.isHuawei()) {
            setTheme(R.style.SplashHuaweiTheme);
        }
        super.onCreate(bundle);
    }

    @Override
    public void initData(Bundle bundle) {
        // EventBus throws if the same subscriber is registered twice, so the registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.finished = false;
        this.adDisplayed = false;
        Analytics.onEvent("app_open");
        loadSplashAd();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets a reused instance finish and show an ad again.
        this.finished = false;
        this.adDisplayed = false;
    }

    public final void loadSplashAd() {
        // There are three outcomes: ads disabled means finish, a cached ad means show it now, and
        // no ad means load one with a timeout.
        if (UserDataProvider.INSTANCE.isAdEnabled()) {
            if (AppAdManager.getInstance().getAd(AdIds.Companion.getSplashAdId()) == null) {
                // Leave the splash screen if no ad has been shown once the timeout passes
                Disposable subscribe = Observable.timer(4300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (!Splash2Activity.isAdDisplayed(Splash2Activity.this)) {
                            Splash2Activity.finishSplash(Splash2Activity.this);
                        }
                    }
                });
                // The timer is added to the base class's disposables only when it supplies some.
                CompositeDisposable disposables = getDisposables();
                if (disposables != null) {
                    disposables.add(subscribe);
                }
                AppAdManager instance = AppAdManager.getInstance();
                // The load result arrives later as an AdSucEvent or an AdFailedEvent.
                instance.loadAd(AdIds.Companion.getSplashAdId());
                return;
            }
            showSplashAd();
        } else {
            finishOnce();
        }
    }

    public final void showSplashAd() {
        AppAdManager instance = AppAdManager.getInstance();
        IAdWrapper adShown = instance.adShown(AdIds.Companion.getSplashAdId());
        if (adShown == null) {
            finishOnce();
            return;
        }
        // A missing splash ad, or one that is already on screen, ends the splash. For example, a
        // second success event after display calls finishOnce.
        if (adShown.optTikTokSplashAd() == null || this.adDisplayed) {
            finishOnce();
            return;
        }
        this.adDisplayed = true;
        final TTSplashAd optTikTokSplashAd = adShown.optTikTokSplashAd();
        FrameLayout adRoot = (FrameLayout) _$_findCachedViewById(R.id.fl_ad_root);
        if (adRoot != null) {
            adRoot.removeAllViews();
        }
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(R.id.fl_ad_root);
        if (frameLayout != null) {
            // Posting queues showAd on the container's message queue, so it runs after the cleared
            // container has been handled.
            frameLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (optTikTokSplashAd != null) {
                        optTikTokSplashAd.showAd((FrameLayout) Splash2Activity.this._$_findCachedViewById(R.id.fl_ad_root));
                    }
                }
            });
        }
    }

    /**
     * Guards finish() so that timer and event paths racing to close call it only once.
     */
    public final void finishOnce() {
        if (!this.finished) {
            this.finished = true;
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSplashAdSuc(AdSucEvent adSucEvent) {
        if (adSucEvent.id == AdIds.Companion.getSplashAdId()) {
            showSplashAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSplashAdDismiss(AdFailedEvent adFailedEvent) {
        if (adFailedEvent.id == AdIds.Companion.getSplashAdId()) {
            finishOnce();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSplashAdDismiss(AdDismissEvent adDismissEvent) {
        if (adDismissEvent.id == AdIds.Companion.getSplashAdId()) {
            finishOnce();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSplashAdClick(AdClickEvent adClickEvent) {
        if (adClickEvent.id == AdIds.Companion.getSplashAdId()) {
            finishOnce();
        }
    }

    /**
     * The countdown event also ends the splash.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSplashAdReward(AdCountdownEvent adCountdownEvent) {
        if (adCountdownEvent.id == AdIds.Companion.getSplashAdId()) {
            finishOnce();
        }
    }

    /**
     * Null results are stored but treated as misses, so a missing id is looked up again on every
     * call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
