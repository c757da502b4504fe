/*
 * Shows a non-cancelable dialog with a close icon and a get button. The close icon only dismisses
 * the dialog, while the get button first runs the optional getListener callback and then
 * dismisses. onDestroyView drops the callback and empties the id-to-view cache that every view
 * lookup goes through.
 */
package com.alnolix.magictest.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.alnolix.magictest.R;

import java.util.HashMap;

public final class ReturnPackageDialog extends BaseDialog {

    public HashMap<Integer, View> viewCache;

    /**
     * Optional Kotlin callback run when tv_get is tapped. It is nulled in onDestroyView, so it has
     * to be set again before the dialog is shown with a new view.
     */
    @Nullable
    public Function0<Unit> getListener;

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_find_back_cookie;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_dismiss)).setOnClickListener(v -> {
            dismiss();
        });

        ((TextView) _$_findCachedViewById(R.id.tv_get)).setOnClickListener(v -> {
            // The callback runs before dismiss, while the dialog is still showing.
            if (getListener != null)
                getListener.invoke();
            dismiss();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getListener = null;
        _$_clearFindViewByIdCache();
    }

    public final void setGetListener(@Nullable Function0<Unit> getListener) {
        this.getListener = getListener;
    }

    @Nullable
    public final Function0<Unit> getGetListener() {
        return getListener;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Clears the entries but keeps the map for later lookups.
        HashMap<Integer, View> map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Returns null without caching while getView() is null. Null lookup results are stored but
        // are retried on the next call, because a null entry reads as a miss.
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
