/*
 * Settings screen with a back arrow, a fixed title and three rows. The about row opens
 * AboutUsActivity. The service and privacy agreement rows open ArticleActivity with a title and a
 * page address in the bundle. The activity handles all row clicks itself and tells the rows apart
 * by comparing the clicked view with cached lookups. A FullVideoAdPresenter is built lazily on
 * first use and then receives the resume, stop and destroy callbacks, so it follows this
 * activity's lifecycle.
 */
package com.alnolix.magictest.ui.me.setting;

import app.core.main.ads.video.FullVideoAdPresenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;
import com.alnolix.magictest.ui.web.ArticleActivity;

import java.util.HashMap;

/**
 * 设置中心
 */
public final class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Map from view id to View, created and filled only by findCachedViewById.
     */
    public HashMap viewCache;

    /**
     * Kotlin Lazy holding the ad presenter; the default LazyKt.lazy mode is synchronized, so the
     * presenter is built once, on the first getValue.
     */
    public final Lazy showFullVideoAdProxy;

    public SettingActivity() {
        // Function0 adapter for LazyKt.lazy; super(0) gives the lambda arity zero, matching invoke
        // with no arguments.
        final class ProxyInitializer extends Lambda<FullVideoAdPresenter>
                implements Function0<FullVideoAdPresenter> {
            @Override
            public final FullVideoAdPresenter invoke() {
                // Runs only on the first access and keeps a reference to this activity.
                return new FullVideoAdPresenter(SettingActivity.this);
            }

            public ProxyInitializer() {
                super(0);
            }
        }
        showFullVideoAdProxy = LazyKt.lazy(new ProxyInitializer());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((AppCompatImageView) findCachedViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingActivity.this.finish();
            }
        });

        ((AppCompatTextView) findCachedViewById(R.id.tv_title)).setText("设置中心");
        ((LinearLayoutCompat) findCachedViewById(R.id.linear_about_us)).setOnClickListener(this);
        ((LinearLayoutCompat) findCachedViewById(R.id.linear_service_agreement)).setOnClickListener(this);
        ((LinearLayoutCompat) findCachedViewById(R.id.linear_privacy_agreement)).setOnClickListener(this);

        // Whichever comes first, this call or a lifecycle callback, creates the presenter; later
        // calls reuse the same one.
        getShowFullVideoAdProxy().initAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the cached rows, and a view that matches none of the
        // three is ignored.
        if (v == findCachedViewById(R.id.linear_about_us)) {
            BaseActivity.openActivityWithDefaults(this, AboutUsActivity.class, null, 2, null);
        } else if (v == findCachedViewById(R.id.linear_service_agreement)) {
            // ArticleActivity receives the shown title under "title" and the page address under
            // "content".
            Bundle bundle = new Bundle();
            bundle.putString("title", "服务协议");
            bundle.putString("content", "http://download.example/resources/com.alnolix.magictest/html/UserPolicy.html");
            openActivity(ArticleActivity.class, bundle);
        } else if (v == findCachedViewById(R.id.linear_privacy_agreement)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "隐私协议");
            bundle.putString("content", "http://download.example/resources/com.alnolix.magictest/html/PrivacyPolicy_tencent.html");
            openActivity(ArticleActivity.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If no earlier call created the presenter, this getter creates it here just before
        // onDestroyAd.
        getShowFullVideoAdProxy().onDestroyAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        getShowFullVideoAdProxy().onResumeAd();
    }

    @Override
    public void onStop() {
        super.onStop();
        getShowFullVideoAdProxy().onStopAd();
    }

    /**
     * 缓存 findViewById 的结果
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Casts Lazy's untyped value; every call after the first returns the same presenter.
     */
    public final FullVideoAdPresenter getShowFullVideoAdProxy() {
        Lazy lazy = showFullVideoAdProxy;
        return (FullVideoAdPresenter) lazy.getValue();
    }
}
