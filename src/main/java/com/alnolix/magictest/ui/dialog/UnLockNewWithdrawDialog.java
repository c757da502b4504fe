/*
 * A dialog fragment that opens three withdrawal stages in a fixed order, each by watching a video
 * ad on one ad slot, and then shows a result the user can tap. Stage state lives in the
 * WithdrawConfigBean from UserDataProvider: three open flags, plus the time of the last rewarded
 * ad, which holds stage two back for 60 s and stage three for 120 s. A tap on any stage button
 * either requests an ad or starts a countdown that ticks once per second. Ad lifecycle events come
 * back through EventBus, and a granted reward opens the next closed flag, saves the config and
 * redraws through refreshStages. When all flags are open, showResult fades in the result views,
 * and tapping the result runs resultCallback and dismisses. Timers share one CompositeDisposable,
 * which is cleared on dismiss and when the view is destroyed.
 */
package com.alnolix.magictest.ui.dialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.clean.scan.AppExtensionsKt;
import app.ad.setup.UniqueIdRegistry;
import app.lottery2.UserDataProvider;
import app.ui.loading.LoadingDialog;

import lib.base.common.utils.ToastHelper;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.WithdrawConfigBean;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdCountdownEvent;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.commerce.commercelib.result.TiktokFullScreenAdWrapper;
import com.eltetix.commerce.commercelib.result.TiktokRewardAdWrapper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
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

/**
 * 可以提现界面
 */
public final class UnLockNewWithdrawDialog extends BaseDialog {

    /**
     * Reflective references for the two lazily delegated properties, built once in the static
     * initializer.
     */
    public static final KProperty[] delegatedProperties;

    /**
     * Set by a reward or countdown event for this dialog's slot and reset at the start of each
     * requestAd. On ad dismissal it decides between granting the stage and showing a hint.
     */
    public boolean rewardGranted;

    /**
     * Latch so showDataError acts once per request: the timeout and a failure event can both
     * arrive, but only the first closes the loader and shows a toast. requestAd resets it only on
     * the ads-enabled path.
     */
    public boolean adFailState;

    /**
     * Maps view ids to looked-up views; created on the first lookup and emptied in onDestroyView.
     */
    public HashMap _$_findViewCache;

    /**
     * Holds the countdown timers and the ad-load timeout. Each new countdown clears it first, so
     * at most one countdown runs at a time, and that clear also cancels a pending ad timeout.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The pending ad-load timeout, kept apart so a successful load can remove just this one entry
     * from disposables.
     */
    private Disposable adTimeout;

    /**
     * Run when the user taps the revealed result, just before the dialog dismisses; set to null in
     * onDestroyView so it cannot fire later.
     */
    public Function0<Unit> resultCallback;

    /**
     * Lazily built loading dialog, shown while an ad loads; the constructor's factory needs an
     * attached activity on first use.
     */
    public final Lazy loginDialog;

    /**
     * Three slots for the per-stage cover images, with index 0 to 2 matching stages one to three.
     * They stay null until onActivityCreated fills them, which is why every reader null-checks
     * them.
     */
    public final Lazy foregroundViews = LazyKt.lazy(ForegroundViewsFactory.INSTANCE);

    public final Function0<Unit> getResultCallback() {
        return this.resultCallback;
    }

    public final void setResultCallback(Function0<Unit> function0) {
        this.resultCallback = function0;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_unlock_new_withdraw;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Returns the cached view for id, or falls back to findViewById on the fragment's root view
     * and caches the result. Returns null before the view exists. An id that is not found caches
     * null, so the next call looks it up again.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The close icon only dismisses; resultCallback is not run on this path.
        AppCompatImageView iv_dismiss = (AppCompatImageView) _$_findCachedViewById(R.id.iv_dismiss);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UnLockNewWithdrawDialog.this.dismiss();
            }
        });
        // The slots must be filled before refreshStages reads them; otherwise the cover images
        // would not be toggled on the first draw.
        foregroundViews()[0] = (AppCompatImageView) _$_findCachedViewById(R.id.iv_1_2);
        foregroundViews()[1] = (AppCompatImageView) _$_findCachedViewById(R.id.iv_2_2);
        foregroundViews()[2] = (AppCompatImageView) _$_findCachedViewById(R.id.iv_3_2);
        // Draws the initial state with no delay, because mask bit 1 forces the delay to 0. If all
        // three stages are already open, the result is scheduled at once, and a cooldown still in
        // its window resumes its countdown.
        refreshStagesWithDefaults(this, 0, 1, null);
        final AppCompatTextView tv_withdraw_1 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_new_withdraw_1);
        final AppCompatTextView tv_withdraw_2 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_new_withdraw_2);
        final AppCompatTextView tv_withdraw_3 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_new_withdraw_3);
        // One listener serves all three buttons and ignores which one was tapped: it acts on the
        // first closed stage in the saved config. It first redraws the same visibility as
        // refreshStages, then decides between an ad request and a countdown.
        final View.OnClickListener withdrawClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WithdrawConfigBean cfg = UserDataProvider.INSTANCE.getWithdrawConfig();
                boolean isOpenOne = cfg.isOpenOne();
                ImageView imageView = UnLockNewWithdrawDialog.this.foregroundViews()[0];
                if (imageView != null) {
                    // 8 is View.GONE and 0 is View.VISIBLE, so a stage's cover image hides once
                    // that stage is open.
                    imageView.setVisibility(isOpenOne ? 8 : 0);
                }
                AppCompatTextView appCompatTextView = tv_withdraw_1;
                appCompatTextView.setVisibility(!isOpenOne ? 0 : 8);
                boolean isOpenTwo = cfg.isOpenTwo();
                ImageView imageView2 = UnLockNewWithdrawDialog.this.foregroundViews()[1];
                if (imageView2 != null) {
                    imageView2.setVisibility(isOpenTwo ? 8 : 0);
                }
                long lastAdTime = cfg.getLastShowAdTime();
                AppCompatTextView appCompatTextView2 = tv_withdraw_2;
                // Stage two's button shows only when stage one is open, stage two is closed and
                // more than 60 000 ms have passed since the last rewarded ad. Its countdown row
                // shows for the whole wait, whether or not the time has passed.
                appCompatTextView2.setVisibility(!isOpenTwo && isOpenOne && System.currentTimeMillis() - lastAdTime > 60000 ? 0 : 8);
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.linear_count_2);
                linearLayoutCompat.setVisibility(!isOpenTwo && isOpenOne ? 0 : 8);
                boolean isOpenThree = cfg.isOpenThree();
                ImageView imageView3 = UnLockNewWithdrawDialog.this.foregroundViews()[2];
                if (imageView3 != null) {
                    imageView3.setVisibility(isOpenThree ? 8 : 0);
                }
                AppCompatTextView appCompatTextView3 = tv_withdraw_3;
                // Stage three needs both earlier stages open and a gap of more than 120 000 ms
                // since the last ad.
                boolean z = !isOpenThree && isOpenTwo && isOpenOne && System.currentTimeMillis() - lastAdTime > 120000;
                appCompatTextView3.setVisibility(z ? 0 : 8);
                LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.linear_count_3);
                boolean z2 = !isOpenThree && isOpenTwo && isOpenOne;
                linearLayoutCompat2.setVisibility(z2 ? 0 : 8);
                // Stage one has no cooldown, so while it is closed a tap always requests an ad.
                if (!cfg.isOpenOne()) {
                    requestAd();
                } else if (!cfg.isOpenTwo()) {
                    long lastAdTime2 = cfg.getLastShowAdTime();
                    if (System.currentTimeMillis() - lastAdTime2 > 60000) {
                        requestAd();
                        return;
                    }
                    // Remaining whole seconds, rounded down by integer division. For example, an
                    // ad 45 500 ms ago leaves 14 500 ms, so time is 14. With under 1000 ms left,
                    // time is 0: the toast is skipped, but one tick still runs.
                    final long time = (lastAdTime2 + 60000 - System.currentTimeMillis()) / 1000;
                    if (time > 0) {
                        FragmentActivity activity = UnLockNewWithdrawDialog.this.getActivity();
                        if (activity != null) {
                            AppExtensionsKt.showToastWithDefaults(activity, time + "s\u540e\u7ee7\u7eed\u89c2\u770b\u89c6\u9891", 0, 2, null);
                        }
                    }
                    // Clearing first keeps repeated taps from stacking countdowns on the same
                    // labels; it also cancels any pending ad-load timeout.
                    UnLockNewWithdrawDialog.this.getDisposables().clear();
                    // Emits ticks 0 to time, the first at once and then one per second, so time
                    // minus tick counts down to 0. With time 14 it shows 14, 13 … 0 over about 14
                    // s and then completes.
                    Disposable disposable = Flowable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
                        @Override
                        public final void accept(Long tick) {
                            TextView countDown = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_count_down_2);
                            countDown.setText(String.valueOf(time - tick.longValue()));
                            TextView suffix = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_2222);
                            suffix.setText("s\u540e\u7ee7\u7eed\u89c2\u770b");
                            ViewGroup countGroup = (LinearLayoutCompat) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.linear_count_2);
                            countGroup.setVisibility(View.VISIBLE);
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public final void run() {
                            // On completion the numbers are blanked and stage two's button is
                            // shown. The config is unchanged, so the next tap passes the 60 s
                            // check and requests an ad.
                            TextView countDown = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_count_down_2);
                            countDown.setText("");
                            TextView suffix = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_2222);
                            suffix.setText("");
                            TextView withdraw = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_new_withdraw_2);
                            withdraw.setVisibility(View.VISIBLE);
                        }
                    }).subscribe();
                    UnLockNewWithdrawDialog.this.getDisposables().add(disposable);
                } else if (!cfg.isOpenThree()) {
                    long lastAdTime3 = cfg.getLastShowAdTime();
                    if (System.currentTimeMillis() - lastAdTime3 > 120000) {
                        requestAd();
                        return;
                    }
                    // For example, 90 000 ms since the last ad leaves 30 000 ms, so time2 is 30
                    // and the countdown shows 30 down to 0.
                    final long time2 = (lastAdTime3 + 120000 - System.currentTimeMillis()) / 1000;
                    if (time2 > 0) {
                        FragmentActivity activity2 = UnLockNewWithdrawDialog.this.getActivity();
                        if (activity2 != null) {
                            AppExtensionsKt.showToastWithDefaults(activity2, time2 + "s\u540e\u7ee7\u7eed\u89c2\u770b\u89c6\u9891", 0, 2, null);
                        }
                    }
                    UnLockNewWithdrawDialog.this.getDisposables().clear();
                    // Same tick pattern as stage two: time2 + 1 emissions, the first at once, then
                    // one per second.
                    Disposable disposable2 = Flowable.intervalRange(0, 1 + time2, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
                        @Override
                        public final void accept(Long tick) {
                            TextView countDown = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_count_down_3);
                            countDown.setText(String.valueOf(time2 - tick.longValue()));
                            TextView suffix = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_3333);
                            suffix.setText("s\u540e\u7ee7\u7eed\u89c2\u770b");
                            ViewGroup countGroup = (LinearLayoutCompat) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.linear_count_3);
                            countGroup.setVisibility(View.VISIBLE);
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public final void run() {
                            // On completion stage three's labels are blanked and its button shown;
                            // the next tap passes the 120 s check.
                            TextView countDown = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_count_down_3);
                            countDown.setText("");
                            TextView suffix = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_3333);
                            suffix.setText("");
                            TextView withdraw = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_new_withdraw_3);
                            withdraw.setVisibility(View.VISIBLE);
                        }
                    }).subscribe();
                    UnLockNewWithdrawDialog.this.getDisposables().add(disposable2);
                }
            }
        };
        tv_withdraw_1.setOnClickListener(withdrawClickListener);
        tv_withdraw_2.setOnClickListener(withdrawClickListener);
        tv_withdraw_3.setOnClickListener(withdrawClickListener);
        // Paired with the unregister in dismiss or onDestroyView; the ad events below arrive only
        // between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.resultCallback = null;
        this.disposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        _$_clearFindViewByIdCache();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.disposables.clear();
        EventBus.getDefault().unregister(this);
    }

    public final void showResult() {
        // Needs a context to inflate the animators; without one nothing is shown. It reveals the
        // light, the result image and the overlay, then fades in the overlay and the light with
        // the same animator resource. The resource is loaded twice because each animator holds a
        // single target.
        Context context = getContext();
        if (context != null) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) _$_findCachedViewById(R.id.iv_light);
            if (appCompatImageView != null) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) _$_findCachedViewById(R.id.iv_result);
            if (appCompatImageView2 != null) {
                appCompatImageView2.setVisibility(View.VISIBLE);
            }
            View _$_findCachedViewById = _$_findCachedViewById(R.id.view_foreground);
            if (_$_findCachedViewById != null) {
                _$_findCachedViewById.setVisibility(View.VISIBLE);
            }
            Animator loadAnimator = AnimatorInflater.loadAnimator(context, R.animator.unlock_withdraw_fade_in);
            loadAnimator.setTarget(_$_findCachedViewById(R.id.view_foreground));
            loadAnimator.start();
            Animator loadAnimator2 = AnimatorInflater.loadAnimator(context, R.animator.unlock_withdraw_fade_in);
            loadAnimator2.setTarget((AppCompatImageView) _$_findCachedViewById(R.id.iv_light));
            loadAnimator2.start();
            AppCompatImageView iv_result = (AppCompatImageView) _$_findCachedViewById(R.id.iv_result);
            if (iv_result != null) {
                // Tapping the result image is the only path here that runs resultCallback; the
                // callback may be null, and the dialog dismisses either way.
                iv_result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Function0<Unit> callback = UnLockNewWithdrawDialog.this.getResultCallback();
                        if (callback != null) {
                            callback.invoke();
                        }
                        UnLockNewWithdrawDialog.this.dismiss();
                    }
                });
            }
        }
    }

    /**
     * delayMs is the delay in milliseconds before the result is shown, used only when all three stages
     * are open. Unlike the click listener, this only resumes a running cooldown and never requests
     * an ad.
     */
    public final void refreshStages(long delayMs) {
        // Reads the same saved config as the click listener and applies the same visibility rules,
        // so both paths draw the stages the same way.
        WithdrawConfigBean cfg = UserDataProvider.INSTANCE.getWithdrawConfig();
        boolean isOpenOne = cfg.isOpenOne();
        ImageView imageView = foregroundViews()[0];
        if (imageView != null) {
            imageView.setVisibility(isOpenOne ? 8 : 0);
        }
        // z, z2 and z3 build up "some stage is still closed"; z3 is false only when all three
        // flags are true. The leading false changes nothing.
        boolean z = false || !isOpenOne;
        AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(R.id.tv_new_withdraw_1);
        appCompatTextView.setVisibility(!isOpenOne ? 0 : 8);
        boolean isOpenTwo = cfg.isOpenTwo();
        ImageView imageView2 = foregroundViews()[1];
        if (imageView2 != null) {
            imageView2.setVisibility(isOpenTwo ? 8 : 0);
        }
        boolean z2 = z || !isOpenTwo;
        long lastAdTime = cfg.getLastShowAdTime();
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_new_withdraw_2);
        appCompatTextView2.setVisibility(!isOpenTwo && isOpenOne && System.currentTimeMillis() - lastAdTime > 60000 ? 0 : 8);
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) _$_findCachedViewById(R.id.linear_count_2);
        linearLayoutCompat.setVisibility(!isOpenTwo && isOpenOne ? 0 : 8);
        boolean isOpenThree = cfg.isOpenThree();
        ImageView imageView3 = foregroundViews()[2];
        if (imageView3 != null) {
            imageView3.setVisibility(isOpenThree ? 8 : 0);
        }
        boolean z3 = z2 || !isOpenThree;
        AppCompatTextView appCompatTextView3 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_new_withdraw_3);
        appCompatTextView3.setVisibility(!isOpenThree && isOpenTwo && isOpenOne && System.currentTimeMillis() - lastAdTime > 120000 ? 0 : 8);
        LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) _$_findCachedViewById(R.id.linear_count_3);
        linearLayoutCompat2.setVisibility(!isOpenThree && isOpenTwo && isOpenOne ? 0 : 8);
        // Only a cooldown still inside its window gets a countdown here. Past the window, the
        // stage button is already visible from the rules above, and a closed stage one waits for a
        // tap.
        if (cfg.isOpenOne()) {
            if (!cfg.isOpenTwo()) {
                long lastAdTime2 = cfg.getLastShowAdTime();
                if (System.currentTimeMillis() - lastAdTime2 <= 60000) {
                    // Rounded down the same way as in the listener; for example, 50 000 ms since
                    // the last ad gives 10.
                    final long time = (lastAdTime2 + 60000 - System.currentTimeMillis()) / 1000;
                    if (time > 0) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            AppExtensionsKt.showToastWithDefaults(activity, time + "s\u540e\u7ee7\u7eed\u89c2\u770b\u89c6\u9891", 0, 2, null);
                        }
                    }
                    // Replaces any running countdown; like the listener, this also cancels a
                    // pending ad-load timeout.
                    this.disposables.clear();
                    Disposable disposable = Flowable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
                        @Override
                        public final void accept(Long tick) {
                            TextView countDown = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_count_down_2);
                            countDown.setText(String.valueOf(time - tick.longValue()));
                            TextView suffix = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_2222);
                            suffix.setText("s\u540e\u7ee7\u7eed\u89c2\u770b");
                            ViewGroup countGroup = (LinearLayoutCompat) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.linear_count_2);
                            countGroup.setVisibility(View.VISIBLE);
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public final void run() {
                            TextView countDown = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_count_down_2);
                            countDown.setText("");
                            TextView suffix = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_2222);
                            suffix.setText("");
                            TextView withdraw = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_new_withdraw_2);
                            withdraw.setVisibility(View.VISIBLE);
                        }
                    }).subscribe();
                    this.disposables.add(disposable);
                }
            } else if (!cfg.isOpenThree()) {
                long lastAdTime3 = cfg.getLastShowAdTime();
                if (System.currentTimeMillis() - lastAdTime3 <= 120000) {
                    // For example, 100 500 ms since the last ad leaves 19 500 ms, so time2 is 19.
                    final long time2 = (lastAdTime3 + 120000 - System.currentTimeMillis()) / 1000;
                    if (time2 > 0) {
                        FragmentActivity activity2 = getActivity();
                        if (activity2 != null) {
                            AppExtensionsKt.showToastWithDefaults(activity2, time2 + "s\u540e\u7ee7\u7eed\u89c2\u770b\u89c6\u9891", 0, 2, null);
                        }
                    }
                    this.disposables.clear();
                    Disposable disposable2 = Flowable.intervalRange(0, time2 + 1, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
                        @Override
                        public final void accept(Long tick) {
                            TextView countDown = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_count_down_3);
                            countDown.setText(String.valueOf(time2 - tick.longValue()));
                            TextView suffix = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_3333);
                            suffix.setText("s\u540e\u7ee7\u7eed\u89c2\u770b");
                            ViewGroup countGroup = (LinearLayoutCompat) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.linear_count_3);
                            countGroup.setVisibility(View.VISIBLE);
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public final void run() {
                            TextView countDown = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_count_down_3);
                            countDown.setText("");
                            TextView suffix = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_3333);
                            suffix.setText("");
                            TextView withdraw = (AppCompatTextView) UnLockNewWithdrawDialog.this._$_findCachedViewById(R.id.tv_new_withdraw_3);
                            withdraw.setVisibility(View.VISIBLE);
                        }
                    }).subscribe();
                    this.disposables.add(disposable2);
                }
            }
        }
        // All three stages are unlocked: show the result after the given delay.
        if (!z3) {
            // Handler() binds to the calling thread's looper; here the calls come from
            // onActivityCreated or from applyAdReward, which runs on the main thread through a tap
            // or a MAIN-mode subscriber. The posted runnable is not held in disposables.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    showResult();
                }
            }, delayMs);
        }
    }

    /**
     * Default-argument bridge: bit 1 of mask replaces delayMs with 0, and other bits and obj are
     * not read. The one call in this class passes mask 1, so the delay is 0.
     */
    public static void refreshStagesWithDefaults(UnLockNewWithdrawDialog unLockNewWithdrawDialog, long delayMs, int mask, Object obj) {
        if ((mask & 1) != 0) {
            delayMs = 0;
        }
        unLockNewWithdrawDialog.refreshStages(delayMs);
    }

    public final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    /**
     * Reached both when an ad is already cached and after a load-success event; it only hands off
     * to showRewardAd.
     */
    public final void onAdReady(int slotId) {
        showRewardAd(slotId);
    }

    /**
     * Reached from the 4300 ms timeout or from a failed-load event; thanks to adFailState only the
     * first of these per request has an effect.
     */
    public final void showDataError(int slotId) {
        if (!this.adFailState) {
            this.adFailState = true;
            // If the loading dialog has not been built yet, this builds it, which needs an
            // attached activity.
            getLoginDialog().dismiss();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                String string = activity.getString(R.string.data_error);
                AppExtensionsKt.showToastWithDefaults(activity, string, 0, 2, null);
            }
        }
    }

    /**
     * Only this dialog's ad slot counts. It stamps the current time as the last ad time, which
     * starts the next stage's cooldown, then opens the first closed stage in order; if all are
     * already open, only the time changes.
     */
    public final void applyAdReward(int slotId) {
        if (slotId == UniqueIdRegistry.instance.getIdSlot46()) {
            WithdrawConfigBean cfg = UserDataProvider.INSTANCE.getWithdrawConfig();
            cfg.setLastShowAdTime(System.currentTimeMillis());
            if (!cfg.isOpenOne()) {
                cfg.setOpenOne(true);
            } else if (!cfg.isOpenTwo()) {
                cfg.setOpenTwo(true);
            } else if (!cfg.isOpenThree()) {
                cfg.setOpenThree(true);
            }
            UserDataProvider.INSTANCE.saveWithdrawConfig(cfg);
            // Saved before the redraw so refreshStages reads the new flags. The 500 ms delay only
            // matters once all three are open: the result then appears half a second later.
            refreshStages(500L);
        }
    }

    /**
     * Takes the ready ad for slotId from AppAdManager and prefers a reward video, then a
     * full-screen video. A wrapper with neither is cleaned from the slot. A null wrapper, or no
     * activity, shows nothing.
     */
    public final void showRewardAd(int slotId) {
        IAdWrapper adWrapper = AppAdManager.getInstance().adShown(slotId);
        if (adWrapper != null) {
            if (adWrapper.optTikTokRewardVideo() != null) {
                TiktokRewardAdWrapper optTikTokRewardVideo = adWrapper.optTikTokRewardVideo();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    optTikTokRewardVideo.show(activity);
                }
            } else if (adWrapper.optTikTokFullScreenVideoAd() != null) {
                TiktokFullScreenAdWrapper optTikTokFullScreenVideoAd = adWrapper.optTikTokFullScreenVideoAd();
                FragmentActivity activity2 = getActivity();
                if (activity2 != null) {
                    optTikTokFullScreenVideoAd.show(activity2);
                }
            } else {
                AppAdManager.getInstance().clean(slotId);
            }
        }
    }

    /**
     * Resets the reward flag first so only events from this viewing count. With ads disabled the
     * stage opens right away, with no video.
     */
    public final void requestAd() {
        this.rewardGranted = false;
        if (!UserDataProvider.INSTANCE.isAdEnabled()) {
            applyAdReward(UniqueIdRegistry.instance.getIdSlot46());
            return;
        }
        this.adFailState = false;
        // A cached ad is shown at once, so no timeout or loading dialog is needed.
        if (AppAdManager.getInstance().getAd(UniqueIdRegistry.instance.getIdSlot46()) != null) {
            onAdReady(UniqueIdRegistry.instance.getIdSlot46());
            return;
        }
        // Reports a load failure if the ad has not arrived in time.
        Disposable subscribe = Observable.timer(4300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long tick) {
                showDataError(UniqueIdRegistry.instance.getIdSlot46());
            }
        });
        // The timeout is kept in disposables, so a dismissal or a new countdown cancels it, and in
        // adTimeout, so a load success can cancel just this one.
        if (subscribe != null) {
            this.disposables.add(subscribe);
        }
        this.adTimeout = subscribe;
        // The outcome of this load comes back through the EventBus subscribers below: success
        // shows the ad, failure runs the error path.
        getLoginDialog().show();
        AppAdManager.getInstance().loadAd(UniqueIdRegistry.instance.getIdSlot46());
    }

    public final LoadingDialog getLoginDialog() {
        // The first call builds the dialog through the constructor's factory.
        return (LoadingDialog) this.loginDialog.getValue();
    }

    public final AppCompatImageView[] foregroundViews() {
        // Returns the same array for the dialog's lifetime, because the lazy value is computed
        // once.
        return (AppCompatImageView[]) this.foregroundViews.getValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdDismiss(AdDismissEvent adDismissEvent) {
        if (adDismissEvent.id == UniqueIdRegistry.instance.getIdSlot46()) {
            if (!this.rewardGranted) {
                ToastHelper.show(getActivity(), "看完视频可获得奖励");
            } else {
                applyAdReward(UniqueIdRegistry.instance.getIdSlot46());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadFail(AdFailedEvent adFailedEvent) {
        // The loader closes on any slot's failure, but the error path runs only for this slot. If
        // the timeout already fired, the adFailState latch stops a second toast.
        getLoginDialog().dismiss();
        if (adFailedEvent.id == UniqueIdRegistry.instance.getIdSlot46()) {
            showDataError(adFailedEvent.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadSuccess(AdSucEvent adSucEvent) {
        // Removing the timeout from the composite also disposes it, so an ad that did load cannot
        // later be reported as an error.
        if (adSucEvent.id == UniqueIdRegistry.instance.getIdSlot46()) {
            if (this.adTimeout != null) {
                this.disposables.remove(this.adTimeout);
                this.adTimeout = null;
            }
            getLoginDialog().dismiss();
            onAdReady(adSucEvent.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdReward(AdRewardEvent adRewardEvent) {
        // EventBus picks the subscriber by event class, so this method and the overload below each
        // handle their own event type.
        if (adRewardEvent.id == UniqueIdRegistry.instance.getIdSlot46()) {
            this.rewardGranted = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdReward(AdCountdownEvent adCountdownEvent) {
        if (adCountdownEvent.id == UniqueIdRegistry.instance.getIdSlot46()) {
            this.rewardGranted = true;
        }
    }

    /**
     * The factory calls getActivity at first use; with no activity attached it throws a
     * NullPointerException through Intrinsics.throwNpe. The first getLoginDialog call must
     * therefore happen while the dialog is attached.
     */
    public UnLockNewWithdrawDialog() {
        // Creates the loading dialog for the hosting activity on first use.
        final class LoadingDialogFactory extends Lambda<LoadingDialog> implements Function0<LoadingDialog> {
            public LoadingDialogFactory() {
                super(0);
            }

            @Override
            public final LoadingDialog invoke() {
                FragmentActivity activity = UnLockNewWithdrawDialog.this.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                return new LoadingDialog(activity);
            }
        }
        this.loginDialog = LazyKt.lazy(new LoadingDialogFactory());
    }

    static {
        // Two entries, one per lazy delegate, each registered through Reflection.property1 before
        // it is stored.
        KProperty[] kPropertyArr = new KProperty[2];
        PropertyReference1Impl ivForegroundReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UnLockNewWithdrawDialog.class), "ivForeground", "getIvForeground()[Landroid/support/v7/widget/AppCompatImageView;");
        Reflection.property1(ivForegroundReference);
        kPropertyArr[0] = ivForegroundReference;
        PropertyReference1Impl loginPdReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UnLockNewWithdrawDialog.class), "loginPd", "getLoginPd()Lcom/alnolix/magictest/ui/dialog/LoadingDialog;");
        Reflection.property1(loginPdReference);
        kPropertyArr[1] = loginPdReference;
        delegatedProperties = kPropertyArr;
    }

    /**
     * Shared factory for the lazy foregroundViews. Each invoke returns a new empty three-slot
     * array, but Lazy calls it only once per dialog.
     */
    public static final class ForegroundViewsFactory extends Lambda<AppCompatImageView[]> implements Function0<AppCompatImageView[]> {
        public static final ForegroundViewsFactory INSTANCE = new ForegroundViewsFactory();

        public ForegroundViewsFactory() {
            super(0);
        }

        @Override
        public final AppCompatImageView[] invoke() {
            return new AppCompatImageView[3];
        }
    }
}
