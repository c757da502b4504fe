/*
 * Base for screens: each subclass supplies a layout id and initData, and onCreate runs them in
 * order after tracking the launch and tinting the status bar. It also keeps a delayed loading
 * dialog, a single pending for-result callback, an optional view-state overlay over a container
 * view, and a CompositeDisposable that is cleared on destroy. showProgress and closeProgress share
 * timerDisposable and showTime, so a dialog that has been up less than a second can be held for a
 * further second. onStart and onNewIntent write this screen's simple class name, or an empty name,
 * into a shared app config.
 */
package com.alnolix.magictest.base;

import app.lifecycle.init.AppInitializer2;
import app.plugin.init.OnActivityResultListener;
import app.common.util.InputMethodLeakFixer;
import app.common.util.StatusBarHelper;
import app.ui.loading.LoadingDialog;
import app.daemon.util.VersionManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import viewstate.ViewStateController;

import a.earn.network.utils.LogUtil;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnolix.magictest.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 基础页面
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds whichever timer is pending, either the 50 ms show delay or the 1 s dismiss delay; each
     * new timer disposes the previous one.
     */
    public Disposable timerDisposable;
    public LoadingDialog progressDialog;
    /**
     * Time the dialog was actually shown, used by closeProgress to measure how long it has been
     * visible.
     */
    public long showTime;
    /**
     * Request code of the single outstanding startForResult call; it only matters while
     * resultCallback is non-null.
     */
    public int requestCode;
    public OnActivityResultListener resultCallback;
    public ViewStateController overlay;
    public final String className = getClass().getSimpleName();
    /**
     * Set to null in onDestroy, so getDisposables returns null after the screen is destroyed.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public final CompositeDisposable getDisposables() {
        return disposables;
    }

    public final ViewStateController getOverlay() {
        return overlay;
    }

    public final String getClassName() {
        return className;
    }

    /**
     * If the dialog is already showing, this does nothing. Otherwise the dialog is created once
     * and shown 50 ms later on the main thread. If closeProgress runs inside that window, the
     * dialog is not yet showing, so the timer is disposed and the dialog never appears.
     */
    public final void showProgress() {
        if (progressDialog != null && progressDialog.isShowing()) return;

        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }

        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.timer(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showTime = System.currentTimeMillis();
                        if (progressDialog != null) progressDialog.show();
                    }
                });
    }

    /**
     * Bit 2 of mask drops the bundle, so the screen opens without extras. A non-null handler is
     * refused with an exception.
     */
    public static void openActivityWithDefaults(BaseActivity activity, Class clz, Bundle bundle, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openActivity");
        }
        if ((mask & 2) != 0) {
            bundle = (Bundle) null;
        }

        activity.openActivity(clz, bundle);
    }

    /**
     * openActivity without extras (the form Kotlin callers use).
     */
    public final void openActivity(Class<?> clz) {
        openActivity(clz, null);
    }

    /**
     * Extras are copied into the intent only when a bundle is given; a null bundle starts the
     * screen with a bare intent.
     */
    public final void openActivity(Class<?> clz, Bundle bundle) {
        Intrinsics.checkNotNullParameter(clz, "clz");
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }

    /**
     * Bit 1 of mask forces override to true. For example, closeProgress() passes mask 1 and so
     * closes with the delayed-dismiss behaviour, while a mask of 0 keeps the caller's value.
     */
    public static void closeProgressWithDefaults(BaseActivity activity, boolean override, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: closeProgress");
        }
        if ((mask & 1) != 0) {
            override = true;
        }

        activity.closeProgress(override);
    }

    public final void closeProgress() {
        closeProgressWithDefaults(this, false, 1, null);
    }

    /**
     * Only reached with a non-null dialog, so the null branch below cannot be taken. Any pending
     * timer is always disposed first. With override set and a dialog shown at t=0, a call at t=300
     * ms dismisses it at about t=1300 ms. A call at t=1500 ms, or any call with override false,
     * dismisses at once.
     */
    public final void closeProgress(boolean override) {
        if (progressDialog == null) return;

        Boolean showing = progressDialog != null ? progressDialog.isShowing() : null;
        boolean isShowing;
        if (showing != null) {
            isShowing = showing;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }

        if (!isShowing) {
            // 为了不让空指针异常，也用空安全的方式
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
        } else {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            if (override && System.currentTimeMillis() - showTime < 1000L) {
                timerDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(final Long aLong) {
                                if (progressDialog != null) progressDialog.dismiss();
                            }
                        });
            } else {
                if (progressDialog != null) progressDialog.dismiss();
            }
        }
    }

    /**
     * Only one result request can be pending. While resultCallback is set, further calls are
     * ignored without starting anything. The callback factory is invoked before launching. With no
     * code given, a random code from 0 to 254 is used.
     */
    public final void startForResult(Intent intent, Bundle options
            , Function0<? extends OnActivityResultListener> callback, Integer requestCode) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(callback, "callback");

        if (resultCallback == null) {
            this.resultCallback = callback.invoke();
            if (requestCode == null) {
                this.requestCode = (new Random()).nextInt(255);
            } else {
                this.requestCode = requestCode;
            }
            startActivityForResult(intent, this.requestCode, options);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback fires only when the returned code matches the stored one, and it is then
        // cleared so the next startForResult can run. Unmatched results go to the superclass.
        if (this.resultCallback != null && this.requestCode == requestCode) {
            if (this.resultCallback != null)
                this.resultCallback.onActivityResult(resultCode, data);

            this.resultCallback = (OnActivityResultListener) null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Resources getResources() {
        // On every call, the resources' configuration is reset to defaults, for example a font
        // scale of 1, before they are returned. The result therefore ignores user-level
        // configuration changes.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        Intrinsics.checkNotNullExpressionValue(res, "res");
        return res;
    }

    /**
     * Returning 0 means the screen has no overlay container, so showOverlay builds nothing and
     * overlay stays null.
     */
    public int getContainerId() {
        return 0;
    }

    public void onOverlayClick() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Launch tracking runs before super.onCreate. setContentView must come before showOverlay,
        // because showOverlay looks the container up by id, and showOverlay runs before initData
        // so subclasses can already use the overlay. The total time for these steps is logged.
        long start = System.currentTimeMillis();
        VersionManager.trackLaunch(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        StatusBarHelper.INSTANCE.setLightStatusBar(getWindow(), Color.WHITE);

        showOverlay();
        initData(savedInstanceState);
        long end = System.currentTimeMillis();

        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        WindowManager.LayoutParams _window = window.getAttributes();
        // On API 28 and later, the window is kept out of the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            _window.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        LogUtil.e("BaseActivity", "need time " + (end - start));
    }

    /**
     * The controller is built only when the container id is non-zero and that view exists in the
     * inflated layout. The empty and retry views each load the same drawable into their icon, and
     * a click on the retry view calls onOverlayClick.
     */
    public final void showOverlay() {
        if (getContainerId() == 0)
            return;

        View contentView = findViewById(getContainerId());
        if (contentView != null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.overlay_empty_view,null);
            Glide.with(this).load(R.drawable.no_signal_img).into((ImageView) emptyView.findViewById(R.id.icon));

            View retryView = LayoutInflater.from(this).inflate(R.layout.overlay_retry_view,null);
            Glide.with(this).load(R.drawable.no_signal_img).into((ImageView) retryView.findViewById(R.id.icon));

            ViewStateController.Builder builder = new ViewStateController.Builder();
            builder.setErrorView(LayoutInflater.from(this).inflate(R.layout.overlay_error_view,null));
            builder.setContentView(contentView);
            builder.setEmptyView(emptyView);
            builder.setRetryView(retryView);
            builder.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOverlayClick();
                }
            });
            overlay = builder.build();
        }
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        // closeProgress(false) runs before the dialog reference is dropped, so a visible dialog is
        // dismissed at once rather than on a timer that would outlive the screen.
        if (disposables != null) {
            disposables.clear();
        }
        disposables = null;
        closeProgress(false);
        progressDialog = null;
        if (overlay != null) {
            overlay.release();
        }
        overlay = null;
        InputMethodLeakFixer.fixLeak(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("WalkMoney", "onNewIntent : " + getClass().getSimpleName());
        // A new intent on an existing instance resets the shared reserved name to an empty string.
        AppInitializer2.config.setReservedName("");
    }

    @Override
    public void onStart() {
        super.onStart();
        AppInitializer2.AppConfig config = AppInitializer2.config;
        // Each time the screen becomes visible, its simple class name is recorded as the reserved
        // tag.
        String TAG = className;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        config.setReservedTag(TAG);
    }
}
