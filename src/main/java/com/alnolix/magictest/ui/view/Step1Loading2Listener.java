/*
 * Listens to indicator 2's fade, the last animation of step one, and only the end event acts. It
 * re-enables loading runs on the view, stops spinner 2, shows its done icon upright and fully
 * visible, then schedules the step-one callback.
 */
package com.alnolix.magictest.ui.view;

import com.alnolix.magictest.R;
import android.animation.Animator;
import android.animation.ObjectAnimator;

public final class Step1Loading2Listener implements Animator.AnimatorListener {
    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // Clears the guard in startLoadingAnimations, so a new loading run may begin from this
        // point.
        factory.wifiConnectingView.mAnimationEnabled = true;
        ObjectAnimator loading2Animator = factory.wifiConnectingView.mLoading2Animator;
        if (loading2Animator != null) {
            loading2Animator.cancel();
        }

        factory.wifiConnectingView.mIvLoading2.setImageResource(R.drawable.ic_home_wifilist_connecting_done);
        factory.wifiConnectingView.mIvLoading2.setAlpha(1.0F);
        factory.wifiConnectingView.mIvLoading2
                .animate()
                .rotation(0.0F)
                .setDuration(0L)
                .start();
        // The callback fires about 3000 ms after the step-one set started: a 2000 ms delay, a 500
        // ms fade and this 500 ms post.
        factory.wifiConnectingView.postDelayed(new Step1DelayedCallback(this), 500L);
    }

    public Step1Loading2Listener(Step1AnimatorFactory factory) {
        this.factory = factory;
    }

    public final Step1AnimatorFactory factory;
}
