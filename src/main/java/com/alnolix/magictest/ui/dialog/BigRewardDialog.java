package com.alnolix.magictest.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.alnolix.magictest.R;
import com.alnolix.magictest.event.RefreshUserData;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The big red packet offer: "立即领取" runs the callback, then the dialog closes; "关闭" only
 * closes it.
 */
public final class BigRewardDialog extends BaseDialog {

    public interface Callback {
        void onReceive();
    }

    /**
     * The callback the screens use: after receiving, the user's data (balance) is reloaded from
     * the server.
     */
    public static Callback create() {
        return new Callback() {
            @Override
            public void onReceive() {
                EventBus.getDefault().post(new RefreshUserData(true));
            }
        };
    }

    public Callback callback;

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_big_reward;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        _$_findCachedViewById(R.id.tv_big_reward_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Run before dismiss(), because onDestroyView drops the callback.
                if (callback != null) {
                    callback.onReceive();
                }
                dismiss();
            }
        });
        _$_findCachedViewById(R.id.tv_big_reward_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        callback = null;
        _$_clearFindViewByIdCache();
    }

    public HashMap<Integer, View> viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Caches lookups by id. Returns null while the fragment has no view.
     */
    @Override
    public View _$_findCachedViewById(int id) {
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
