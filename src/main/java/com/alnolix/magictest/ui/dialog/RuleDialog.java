/*
 * Shows a non-cancelable rules dialog whose body is a WebView loading url. onActivityCreated
 * builds the WebView from the application context, fixes its height at 180dp, enables JavaScript,
 * loads url, inserts it into linear_content and plays an entry animation on cl_top. The WebView is
 * torn down in dismiss or in onDestroyView, whichever runs first; both set the field to null so
 * the other skips the teardown. setUrl must be called before onActivityCreated, because the URL is
 * loaded only there.
 */
package com.alnolix.magictest.ui.dialog;

import lib.common.ui.util.DensityUtil;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.alnolix.magictest.R;

import java.util.HashMap;

public final class RuleDialog extends BaseDialog {

    /**
     * Defaults to the empty string; it is loaded once in onActivityCreated, so later setUrl calls
     * do not reload the page.
     */
    public String url = "";
    /**
     * Created anew each time the view is built and owned by this dialog; it is null after
     * teardown.
     */
    public WebView webView;
    public HashMap<Integer, View> viewCache;

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_rule;
    }

    @Override
    public void dismiss() {
        // Detaches the WebView from its parent before destroying it, then stops loading, turns off
        // JavaScript, and clears its history and child views. The field is nulled even when it is
        // already null, so a second call only dismisses.
        if (webView != null && webView.getParent() != null)
            ((ViewGroup) webView.getParent()).removeView(webView);
        if (webView != null)
            webView.stopLoading();
        if (webView != null && webView.getSettings() != null)
            webView.getSettings().setJavaScriptEnabled(false);
        if (webView != null)
            webView.clearHistory();
        if (webView != null)
            webView.removeAllViews();
        if (webView != null)
            webView.destroy();
        webView = null;
        super.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Building on the application context keeps the WebView from holding a reference to the
        // activity.
        Context context = getContext() != null ? getContext().getApplicationContext() : null;
        webView = new WebView(context);
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_confirm)).setOnClickListener(v -> dismiss());
        if (webView != null)
            webView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(getActivity(), 180)));
        if (webView != null && webView.getSettings() != null)
            webView.getSettings().setJavaScriptEnabled(true);
        if (webView != null)
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (webView != null)
            webView.loadUrl(url);
        ((LinearLayoutCompat) _$_findCachedViewById(R.id.linear_content)).addView(webView);

        // The entry animation runs on the top container each time the view is created.
        Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bubbles_in2);
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_top)).startAnimation(shakeAnimation);
    }

    @Override
    public void onDestroyView() {
        // Handles teardown when the view is destroyed without dismiss; if dismiss already ran,
        // webView is null and this block is skipped.
        if (webView != null) {
            if (webView.getParent() != null)
                ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Empties the cache but keeps the map so it can be refilled.
        HashMap<Integer, View> map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Returns null without caching while getView() is null. A null result is stored but looked
        // up again on the next call, since a null entry counts as a miss.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
