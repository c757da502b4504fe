/*
 * Decides whether the view's showOptimum flag is set when the fill reaches endFraction. The flag
 * is true when the drop in fraction times memoryUsed is at most 10240; for example, 0.03 × 200000
 * = 6000 sets it.
 */
package app.floatwindow.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ExpandEndListener extends AnimatorListenerAdapter {
	public final ExpandAnimationRunnable runnable;

	public ExpandEndListener(ExpandAnimationRunnable runnable) {
		this.runnable = runnable;
	}

	public void onAnimationEnd(Animator animation) {
		if (10240.0F >= (this.runnable.startFraction - this.runnable.endFraction) * FloatProgressView.getUsedBytes(this.runnable.view)) {
			FloatProgressView.setOptimumFlag(this.runnable.view, true);
		} else {
			FloatProgressView.setOptimumFlag(this.runnable.view, false);
		}
	}
}
