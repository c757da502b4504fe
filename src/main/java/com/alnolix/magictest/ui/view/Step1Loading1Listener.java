/*
 * Listens to indicator 1's fade in the step-one set, and only the end event does anything: it
 * stops indicator 1's spinner and turns the indicator into a fully visible, upright done icon.
 */
package com.alnolix.magictest.ui.view;

import com.alnolix.magictest.R;
import android.animation.Animator;
import android.animation.ObjectAnimator;

public final class Step1Loading1Listener implements Animator.AnimatorListener {
    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        ObjectAnimator loading1Animator = factory.wifiConnectingView.mLoading1Animator;
        if (loading1Animator != null) {
            loading1Animator.cancel();
        }

        factory.wifiConnectingView.mIvLoading1.setImageResource(R.drawable.ic_home_wifilist_connecting_done);
        // The fade ended at alpha 0, so alpha is set back to 1 to show the done icon.
        factory.wifiConnectingView.mIvLoading1.setAlpha(1.0F);
        // Resets rotation to 0 at once, because the cancelled spinner leaves the icon at whatever
        // angle it had reached.
        factory.wifiConnectingView.mIvLoading1
                .animate()
                .rotation(0.0F)
                .setDuration(0L)
                .start();
    }

    public Step1Loading1Listener(Step1AnimatorFactory factory) {
        this.factory = factory;
    }

    public final Step1AnimatorFactory factory;
}
