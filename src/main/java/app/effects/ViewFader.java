/*
 * Fades a view in from fully transparent to opaque after a delay, with an optional listener, and
 * returns the started animator, or null when the view is null.
 */
package app.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewFader {

    public static ObjectAnimator fadeIn(View targetView, long durationMs, long delayMs,
                                        Animator.AnimatorListener listener) {
        ObjectAnimator animator = null;
        if (targetView != null) {
            animator = ObjectAnimator.ofFloat(targetView, "alpha", 0.0F, 1.0F);
            animator.setDuration(durationMs);
            animator.setStartDelay(delayMs);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        }
        return animator;
    }
}
