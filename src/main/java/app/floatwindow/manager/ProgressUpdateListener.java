/*
 * Writes each frame of the offset animator, which runs from startWidth to the screen width, into
 * barOffset. This slides the rocket icon left, and only the ball's rectangle is invalidated.
 */
package app.floatwindow.manager;

import android.animation.ValueAnimator;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final ExpandAnimationRunnable runnable;

	public ProgressUpdateListener(ExpandAnimationRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		FloatProgressView.setBarOffset(this.runnable.view, ((Integer) animation.getAnimatedValue()).intValue());
		this.runnable.view.invalidate(FloatProgressView.getBallRect(this.runnable.view));
	}
}
