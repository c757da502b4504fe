/*
 * Listens to indicator 3's fade in step two, and only the end event acts. It stops spinner 3,
 * makes the indicator fully visible and upright, then calls the view's step-two callback if one is
 * set.
 */
package com.alnolix.magictest.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public final class Step2Loading3Listener implements Animator.AnimatorListener {
    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        ObjectAnimator loading3Animator = factory.wifiConnectingView.mLoading3Animator;
        if (loading3Animator != null) {
            loading3Animator.cancel();
        }

        // The image is left as it is, so indicator 3 keeps whatever done or failed icon
        // setStep2Status last set.
        factory.wifiConnectingView.mIvLoading3.setAlpha(1.0F);
        factory.wifiConnectingView.mIvLoading3.animate().rotation(0.0F).setDuration(0L).start();
        Function0<Unit> callback = factory.wifiConnectingView.step2OkCallback;
        if (callback != null) {
            callback.invoke();
        }

    }

    public Step2Loading3Listener(Step2AnimatorFactory factory) {
        this.factory = factory;
    }

    public final Step2AnimatorFactory factory;
}
