/*
 * Hosts a full-screen LockerWidgetView and forwards display data, the slide listener and lifecycle
 * events to it. The view is built in code in onCreateView and then bound again in onViewCreated,
 * which also tells a LockScreenActivity host that it is ready. Most setters do nothing until the
 * view exists. The exception is the slide listener: it is stored and applied when the view is
 * created.
 */
package com.quick.screenlock;

import app.lock.anim.LockerWidgetView;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.launch.act.all.LockScreenActivity;

public class LockMainFragmentBaiDu extends Fragment {

    public LockerWidgetView lockerView;


    /**
     * Kept in the fragment so a listener set before the view exists is still attached in
     * onCreateView.
     */
    public LockerWidgetView.SlideActionListener performListener;

    public static LockMainFragmentBaiDu newInstance() {
        return new LockMainFragmentBaiDu();
    }

    /**
     * Safe to call at any point in the lifecycle: it applies the listener now if the view exists,
     * otherwise onCreateView applies it later.
     */
    public void setPerformListener(LockerWidgetView.SlideActionListener performListener) {
        this.performListener = performListener;
        if (lockerView != null) {
            lockerView.setILockerPerformListener(performListener);
        }
    }


    /**
     * A time set before the view exists is dropped, not queued.
     */
    public void setDisplayTime(String time) {
        if (lockerView != null)
            lockerView.setDisplayTime(time);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built directly rather than inflated, so inflater and container go unused; it
        // fills its parent.
        lockerView = new LockerWidgetView(getContext());
        lockerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lockerView.setILockerPerformListener(performListener);
        return lockerView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (lockerView != null) {
            lockerView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (lockerView != null) {
            lockerView.pauseAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (lockerView != null) {
            // The widget's resume needs the host activity, which may be null if the fragment is
            // detached.
            lockerView.resume(getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (lockerView != null) {
            lockerView.startSlideHintShimmer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (lockerView != null) {
            lockerView.resetTimer();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding runs before the hook so that subclasses overriding afterViewCreated already see
        // lockerView set.
        bindLockerView(view);
        afterViewCreated();
    }


    public void setDisplayIndex(int index) {
        if (lockerView != null) {
            lockerView.onPageSelected(index);
        }
    }


    public void bindLockerView(View view) {
        lockerView = (LockerWidgetView) view;
        // The host is notified only when it is a LockScreenActivity; other hosts get no callback.
        if ((getActivity() != null) && (getActivity() instanceof LockScreenActivity)) {
            ((LockScreenActivity) getActivity()).onWallpaperProcessed();
        }
    }

    // Hook for subclasses, called once the locker view is bound.
    public void afterViewCreated() {

    }


    /**
     * Has no null check, unlike the other setters; a call before the view exists throws inside the
     * try, and the catch prints the stack trace.
     */
    public void setIconTint(int color, PorterDuff.Mode mode) {
        try {
            lockerView.setIconTint(color, mode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void setDisplayData(String data) {
        if (lockerView != null) {
            lockerView.setDisplayData(data);
        }
    }

}
