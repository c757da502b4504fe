/*
 * Shows a sign-in loading dialog that is not cancelable and records the time it was shown through
 * showInActivity. 300 ms after its activity is created, it starts a rotate animator on the light
 * background. That timer sits in a CompositeDisposable cleared on dismiss, and views are looked up
 * through a per-id cache that is emptied in onDestroyView.
 */
package com.alnolix.magictest.ui.functionback;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.BaseDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 签到加载中的弹窗
 */
public final class LoadingSignInDialog
        extends BaseDialog {

    /**
     * Fixed durations that callers read through the getters; this class schedules nothing from
     * them.
     */
    public long totalDuration = 6300L;
    public long delayDuration = 1300L;


    public CompositeDisposable disposables = new CompositeDisposable();

    public final long getTotalDuration() {
        return totalDuration;
    }

    public final CompositeDisposable getDisposables() {
        return disposables;
    }




    /**
     * Set from System.currentTimeMillis() right after super.showInActivity; stays 0 if the dialog
     * is shown any other way.
     */
    public long startTime;

    @Override
    public void showInActivity(AppCompatActivity activityCompat) {
        super.showInActivity(activityCompat);
        startTime = System.currentTimeMillis();
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getDelayDuration() {
        return delayDuration;
    }

    /**
     * Clearing the disposables stops the pending 300 ms timer, so the animator is not started
     * after dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        disposables.clear();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        Disposable dispose = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long it) {
                // Without a context, or if no animator is loaded, the light background simply
                // stays still.
                Context context = getContext();
                if (context == null) {
                    return;
                }

                Animator loadAnimator = AnimatorInflater.loadAnimator(context, R.animator.loading_sign_in_light_rotate);
                if (loadAnimator != null) {
                    loadAnimator.setTarget((AppCompatImageView) _$_findCachedViewById(R.id.iv_light_bg));
                    loadAnimator.start();
                }
            }
        });


        disposables.add(dispose);

    }

    public HashMap viewCache13;

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache13;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Same caching rule as the reward dialog: with no root view it returns null and stores
     * nothing.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache13 == null) {
            this.viewCache13 = new HashMap();
        }

        Integer key = id;
        View view = (View) this.viewCache13.get(key);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache13.put(key, view);
        }

        return view;
    }

    /**
     * Returns false, so this dialog is not cancelable.
     */
    public boolean cancelable() {
        return false;
    }

    public int getMainView() {
        return R.layout.dialog_loading_sign_in;
    }

    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
