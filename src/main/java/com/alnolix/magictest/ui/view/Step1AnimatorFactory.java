/*
 * Builds the step-one animation for WifiConnectingView: the first two loading indicators fade out
 * one after the other, and each one's end listener swaps in its done state. The view creates this
 * lazily, so one AnimatorSet is built once and restarted on each loading run.
 */
package com.alnolix.magictest.ui.view;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public final class Step1AnimatorFactory extends Lambda<AnimatorSet> implements Function0<AnimatorSet> {

    public Step1AnimatorFactory(WifiConnectingView wifiConnectingView) {
        super(0);
        this.wifiConnectingView = wifiConnectingView;
    }

    @Override
    public final AnimatorSet invoke() {
        AnimatorSet ok1AnimatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();

        // Starts 1000 ms after the set begins, so indicator 1 fades from 1000 to 1500 ms while its
        // spinner keeps turning.
        ObjectAnimator loading1Ani = ObjectAnimator.ofFloat(wifiConnectingView.mIvLoading1, "alpha", 1.0F, 0.0F);
        loading1Ani.setDuration(500L);
        loading1Ani.setStartDelay(1000L);
        loading1Ani.addListener(new Step1Loading1Listener(this));
        animatorList.add(loading1Ani);

        ObjectAnimator loading2Ani = ObjectAnimator.ofFloat(wifiConnectingView.mIvLoading2, "alpha", 1.0F, 0.0F);
        loading2Ani.setDuration(500L);
        // Starts 2000 ms in and ends at 2500 ms; its end listener finishes step one.
        loading2Ani.setStartDelay(2000L);
        loading2Ani.addListener(new Step1Loading2Listener(this));
        animatorList.add(loading2Ani);

        ok1AnimatorSet.playTogether(animatorList);
        return ok1AnimatorSet;
    }

    public final WifiConnectingView wifiConnectingView;
}
