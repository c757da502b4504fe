/*
 * Fades the flame ball during the expand sequence. Each frame of the 255-to-0 alpha animator is
 * written into the view, and only the ball's rectangle is redrawn.
 */
package app.floatwindow.manager;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final ExpandAnimationRunnable runnable;

	public AlphaUpdateListener(ExpandAnimationRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		FloatProgressView.setBallAlpha(this.runnable.view, ((Integer) animation.getAnimatedValue()).intValue());
		this.runnable.view.invalidate(FloatProgressView.getBallRect(this.runnable.view));
	}
}
