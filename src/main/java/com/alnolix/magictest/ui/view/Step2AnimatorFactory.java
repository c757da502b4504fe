/*
 * Builds the step-two animation for WifiConnectingView: indicator 3 fades out over 500 ms with no
 * delay, and its listener then settles the indicator and calls the step-two callback. The view
 * builds it lazily, so one set is reused by every startStep2Animation call.
 */
package com.alnolix.magictest.ui.view;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public final class Step2AnimatorFactory extends Lambda<AnimatorSet> implements Function0<AnimatorSet> {

    public Step2AnimatorFactory(WifiConnectingView wifiConnectingView) {
        super(0);
        this.wifiConnectingView = wifiConnectingView;
    }

    @Override
    public final AnimatorSet invoke() {

        AnimatorSet ok2AnimationSet = new AnimatorSet();
        List<Animator> ok2AnimatorList = new ArrayList<>();
        // The set holds only this one animator, so the set ends when indicator 3's fade ends.
        ObjectAnimator loading3Ani = ObjectAnimator.ofFloat(wifiConnectingView.mIvLoading3, "alpha", 1.0F, 0.0F);
        loading3Ani.setDuration(500L);
        loading3Ani.addListener(new Step2Loading3Listener(this));
        ok2AnimatorList.add(loading3Ani);
        ok2AnimationSet.playTogether(ok2AnimatorList);
        return ok2AnimationSet;
    }

    public final WifiConnectingView wifiConnectingView;
}
