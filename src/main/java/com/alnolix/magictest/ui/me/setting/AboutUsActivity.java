/*
 * Shows the about screen: a black-tinted back arrow that closes it, a fixed title, and the app
 * version with a "v" in front. Holding the logo is wired to AppInstallIdLogger through
 * LongPressHelper. Every view is fetched through findCachedViewById, which keeps the first lookup
 * for each id in viewCache so later calls skip findViewById.
 */
package com.alnolix.magictest.ui.me.setting;

import app.common.util.LongPressHelper;
import app.packages.AppInfo;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import java.util.HashMap;

import org.ixrelor.coffee.view.RoundImageView;

/**
 * 关于我们
 */
public final class AboutUsActivity extends BaseActivity {

    /**
     * Map from view id to View, created on the first findCachedViewById call and filled only
     * there.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((AppCompatImageView) findCachedViewById(R.id.iv_back)).setColorFilter(ContextCompat.getColor(this, R.color.black));
        ((AppCompatImageView) findCachedViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AboutUsActivity.this.finish();
            }
        });

        ((AppCompatTextView) findCachedViewById(R.id.tv_title)).setText("关于我们");
        ((AppCompatTextView) findCachedViewById(R.id.tv_version)).setText("v" + AppInfo.getVersionName(this));

        // Passes LongPressHelper a new Handler bound to this thread's looper, the logo view, the
        // value 5000L and the shared AppInstallIdLogger instance.
        LongPressHelper.attach(new Handler(), (RoundImageView) findCachedViewById(R.id.iv_logo), 5000L, AppInstallIdLogger.instance);
    }

    /**
     * 缓存 findViewById 的结果
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A missing key and a stored null both read back as null, so an id with no view is looked
        // up again on each call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
