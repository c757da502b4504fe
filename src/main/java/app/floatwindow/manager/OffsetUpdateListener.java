/*
 * Drives the second phase. Each frame pins animatedFraction to endFraction and writes the rising,
 * overshooting value into progressFraction. The lowUsage choice therefore follows the end value
 * while the fill grows.
 */
package app.floatwindow.manager;

import android.animation.ValueAnimator;

//进度条数据更新
public class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final ExpandAnimationRunnable runnable;

	public OffsetUpdateListener(ExpandAnimationRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		FloatProgressView.setAnimatedFraction(this.runnable.view, this.runnable.endFraction);
		Float value = (Float) animation.getAnimatedValue();
		FloatProgressView.setProgressFraction(this.runnable.view, value.floatValue());
		this.runnable.view.invalidate(FloatProgressView.getWindowRect(this.runnable.view));
	}
}
