/*
 * Makes the view pulse while something is opening and holds it fully opaque otherwise.
 */
package com.ub.adblock.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The backdrop shown behind AdBlockActivity's loading phase: it pulses while blocking is being
 * opened and stands still otherwise.
 */
public class OpeningBlockView extends View {

    public ValueAnimator pulse;

    public OpeningBlockView(Context context) {
        super(context);
    }

    public OpeningBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any running pulse is cancelled and alpha is reset first, so repeated calls never stack
     * animators. The pulse fades alpha from 1 to 0.6 over 800 ms, then back, endlessly.
     */
    public void setOpening(boolean opening) {
        if (pulse != null) {
            pulse.removeAllUpdateListeners();
            pulse.cancel();
            pulse = null;
        }
        setAlpha(1f);
        if (opening) {
            pulse = ValueAnimator.ofFloat(1f, 0.6f).setDuration(800);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.addUpdateListener(animation -> setAlpha((float) animation.getAnimatedValue()));
            pulse.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the endless pulse and restores alpha when the view leaves the window.
        setOpening(false);
        super.onDetachedFromWindow();
    }
}
