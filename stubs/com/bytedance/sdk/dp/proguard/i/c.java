// Stand-in for the ByteDance content (DP) SDK's internal support-library fragment com.bytedance.sdk.dp.proguard.i.c
// (obfuscated name kept, as the caller uses it): it hosts a feed widget and passes each lifecycle call to the
// widget's callbacks, bound with O000000o. It is the support twin of widget.base.DelegateFragment.
package com.bytedance.sdk.dp.proguard.i;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import widget.base.LifecycleCallbacks;

public class c extends Fragment {

    private LifecycleCallbacks callbacks;

    public void O000000o(LifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (callbacks != null) {
            callbacks.onAttach(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return callbacks != null ? callbacks.createView(inflater, container, savedInstanceState)
                : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (callbacks != null) {
            callbacks.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callbacks != null) {
            callbacks.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callbacks != null) {
            callbacks.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callbacks != null) {
            callbacks.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callbacks != null) {
            callbacks.onStop();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (callbacks != null) {
            callbacks.onHiddenChanged(hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (callbacks != null) {
            callbacks.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callbacks != null) {
            callbacks.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callbacks != null) {
            callbacks.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (callbacks != null) {
            callbacks.onDetach();
        }
    }
}
