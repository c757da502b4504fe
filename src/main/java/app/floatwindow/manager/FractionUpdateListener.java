/*
 * Drives the first phase of the expand sequence. Each frame pins animatedFraction to startFraction
 * and writes the shrinking value into progressFraction, so the padding scale falls from 1, and
 * then redraws the window.
 */
package app.floatwindow.manager;

import android.animation.ValueAnimator;

public class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final ExpandAnimationRunnable runnable;

	public FractionUpdateListener(ExpandAnimationRunnable r)
	{
		this.runnable = r;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		FloatProgressView.setAnimatedFraction(this.runnable.view, this.runnable.startFraction);
		Float value = (Float) animation.getAnimatedValue();
		FloatProgressView.setProgressFraction(this.runnable.view, value.floatValue());
		this.runnable.view.invalidate(FloatProgressView.getWindowRect(this.runnable.view));
	}
}
