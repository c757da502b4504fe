package com.alnolix.magictest.ui.speed;

import app.clean.scan.AppExtensionsKt;
import app.ad.setup.UniqueIdRegistry;
import app.lifecycle.init.AppInitializer2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;
import com.alnolix.magictest.event.AdScreenDestroyEvent;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.adhelper.receiver.HomeWatcherReceiver;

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
 * Loading screen that tries to show the slot-76 reward ad, then moves on to
 * SpeedTestSuccessActivity. Timeline: ad ready at 1.2 s is shown at 2 s; ready at 3 s is shown at
 * once; not requested by 6.3 s goes to the result screen.
 */
public final class LoadingSpeedActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);
    private static final long LOADING_TIME_MILLIS = 6300;
    /**
     * Set once the ad is requested, so the 6.3 s timer no longer finishes the screen.
     */
    public boolean adRequested;
    public long loadingDurationMillis = LOADING_TIME_MILLIS;
    public boolean pageVisible = true;
    public final HomeWatcherReceiver.HomePressListener homePressListener = new HomeWatcherReceiver.HomePressListener() {
        @Override
        public void onHomePressed() {
            if (LoadingSpeedActivity.this.isPageVisible()) {
                SpeedTestSuccessActivity.Companion.launch(LoadingSpeedActivity.this);
                // Ignore further home presses for a short while
                LoadingSpeedActivity.this.setPageVisible(false);
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        LoadingSpeedActivity.this.setPageVisible(true);
                    }
                }, 1000L);
            }
        }

        @Override
        public void onRecentPressed() {
        }
    };
    /**
     * Set by the 2 s timer; before that, an AdSucEvent alone does not show the ad.
     */
    public boolean timeoutReached;
    public HashMap _$_findViewCache;

    public static final class Companion {
        public Companion() {
        }

        public final void launch(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new Intent(context, LoadingSpeedActivity.class));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View findViewById = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (findViewById == null) {
            findViewById = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        }
        return findViewById;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_loading_speed;
    }

    public final boolean isPageVisible() {
        return this.pageVisible;
    }

    public final void setPageVisible(boolean visible) {
        this.pageVisible = visible;
    }

    public final void setTimeoutReached(boolean reached) {
        this.timeoutReached = reached;
    }

    /**
     * While an ad is up, finishing waits for its dismiss or screen-destroy event.
     */
    public final void finishIfNoAdShown() {
        if (!this.adRequested) {
            SpeedTestSuccessActivity.Companion.launch(this);
            finish();
        }
    }

    /**
     * The flag is set before the call, so the timer and onAdLoad together still show the ad only
     * once.
     */
    public final void showAd() {
        if (!this.adRequested) {
            this.adRequested = true;
            AppInitializer2.errorSink.log(getString(R.string.lockCreask));
            AppExtensionsKt.showRewardAd(this, UniqueIdRegistry.INSTANCE.getIdSlot76(), AdLoadCallback.INSTANCE);
        }
    }

    /**
     * Clearing the flag first lets finishIfNoAdShown go ahead.
     */
    public final void closeAdAndFinish() {
        this.adRequested = false;
        finishIfNoAdShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAdDismissEvent(AdDismissEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Dismissals of other ad slots are ignored.
        if (UniqueIdRegistry.INSTANCE.getIdSlot76() == event.id) {
            Log.d(getClassName(), "AdDismissEvent closeAd");
            closeAdAndFinish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAdLoad(AdSucEvent adSucEvent) {
        Intrinsics.checkParameterIsNotNull(adSucEvent, "event");
        Log.d(getClassName(), "AdSucEvent");
        if (UniqueIdRegistry.INSTANCE.getIdSlot76() == adSucEvent.id && this.timeoutReached) {
            showAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAdScreenDestroyEvent(AdScreenDestroyEvent adScreenDestroyEvent) {
        Intrinsics.checkParameterIsNotNull(adScreenDestroyEvent, "event");
        Log.d(getClassName(), "AdScreenDestroyEvent");
        // No slot check here: any such event leaves this screen.
        closeAdAndFinish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered before loadAd below so an early AdSucEvent is not missed.
        EventBus.getDefault().register(this);
        HomeWatcherReceiver.addHomePressListeners(this.homePressListener);
        // After a short wait, show the ad as soon as it is available
        Disposable subscribe = Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override // io.reactivex.functions.Consumer
            public final void accept(Long l) {
                LoadingSpeedActivity.this.setTimeoutReached(true);
                if (AppAdManager.getInstance().getAd(UniqueIdRegistry.INSTANCE.getIdSlot76()) != null) {
                    LoadingSpeedActivity.this.showAd();
                }
            }
        }, AdWaitErrorHandler.INSTANCE);
        // Tracked only when the base class provides a CompositeDisposable.
        if (subscribe != null) {
            CompositeDisposable disposables = getDisposables();
            if (disposables != null) {
                disposables.add(subscribe);
            }
        }
        // Move on to the result screen once the loading time is over
        Disposable subscribe2 = Observable.timer(this.loadingDurationMillis, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override // io.reactivex.functions.Consumer
            public final void accept(Long l) {
                LoadingSpeedActivity.this.finishIfNoAdShown();
            }
        }, TimeoutErrorHandler.INSTANCE);
        if (subscribe2 != null) {
            CompositeDisposable disposables2 = getDisposables();
            if (disposables2 != null) {
                disposables2.add(subscribe2);
            }
        }
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, this);
        // Started after both timers, with this activity under key 0.
        AppAdManager.getInstance().loadAd(UniqueIdRegistry.INSTANCE.getIdSlot76(), sparseArray);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Undoes both registrations made in onCreate.
        HomeWatcherReceiver.removeHomePressListener(this.homePressListener);
    }

    @Override
    public void initData(Bundle bundle) {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) _$_findCachedViewById(R.id.lav);
        Intrinsics.checkExpressionValueIsNotNull(lottieAnimationView, "lav");
        // The image folder is set before the animation that uses its images.
        lottieAnimationView.setImageAssetsFolder("loading_dialog");
        ((LottieAnimationView) _$_findCachedViewById(R.id.lav)).setAnimation("loading_dialog.json");
        LottieAnimationView lottieAnimationView2 = (LottieAnimationView) _$_findCachedViewById(R.id.lav);
        Intrinsics.checkExpressionValueIsNotNull(lottieAnimationView2, "lav");
        // -1 loops the animation until the screen closes.
        lottieAnimationView2.setRepeatCount(-1);
        ((LottieAnimationView) _$_findCachedViewById(R.id.lav)).playAnimation();
    }
}
