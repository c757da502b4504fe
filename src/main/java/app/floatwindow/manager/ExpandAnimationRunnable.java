/*
 * Builds and starts the two-phase animation that moves the float bar to a new memory fraction. In
 * phase one, three animators run together: the fill shrinks from startFraction to 0, the bar
 * offset slides from startWidth to the screen width, and the fill colour eases toward the start
 * colour. Phase two begins when the shrink ends: the fill rises with overshoot to endFraction
 * while the colour moves to the end colour, and the ball fades once the slide is done. Each
 * animator has its own listener, which writes into the view and redraws it.
 */
package app.floatwindow.manager;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import app.main.core.clean.ui.progress.ProgressColors;

/**
 * Runnable，用于执行展开进度条的动画
 */
public class ExpandAnimationRunnable implements Runnable{

	public final FloatProgressView view;
	public final float startFraction;
	public final float endFraction;
	public final int startWidth;

	public ExpandAnimationRunnable(FloatProgressView view, float startFraction,
			float endFraction, int startWidth) {
		this.view = view;
		this.startFraction = startFraction;
		this.endFraction = endFraction;
		this.startWidth = startWidth;
	}

	@Override
	public void run() {
		final AnimatorSet as = new AnimatorSet();

		final ValueAnimator vaStartFraction = ValueAnimator.ofFloat(
				startFraction, 0.0f);
		vaStartFraction.setInterpolator(new DecelerateInterpolator());
		vaStartFraction.setDuration(500L);
		vaStartFraction.addUpdateListener(new FractionUpdateListener(this));

		final ValueAnimator vaTargetFraction = ValueAnimator.ofFloat(0.0f,
				endFraction);
		vaTargetFraction.setInterpolator(new OvershootInterpolator());
		vaTargetFraction.setDuration(500L);
		vaTargetFraction.addUpdateListener(new OffsetUpdateListener(this));
		vaTargetFraction.addListener(new ExpandEndListener(this));
		final ObjectAnimator oaStartColor = ObjectAnimator.ofInt(view, "color",
				ProgressColors.getProgressColor(startFraction));
		oaStartColor.setEvaluator(new ArgbEvaluator());
		oaStartColor.setInterpolator(new DecelerateInterpolator());
		oaStartColor.setDuration(300L);

		final ObjectAnimator oaTargetColor = ObjectAnimator.ofInt(view,
				"color", ProgressColors.getProgressColor(endFraction));
		oaTargetColor.setEvaluator(new ArgbEvaluator());
		oaTargetColor.setInterpolator(new DecelerateInterpolator());
		oaTargetColor.setDuration(300L);

		final ValueAnimator vaOffset = ValueAnimator.ofInt(startWidth,FloatProgressView.getScreenWidth(view));
		vaOffset.addUpdateListener(new ProgressUpdateListener(this));
		vaOffset.setDuration(500L);
		vaOffset.setInterpolator(new AccelerateInterpolator());

		final ValueAnimator vaAlpha = ValueAnimator.ofInt(255, 0);
		vaAlpha.addUpdateListener(new AlphaUpdateListener(this));
		vaAlpha.setDuration(500L);
		vaAlpha.setInterpolator(new AccelerateDecelerateInterpolator());

		as.playTogether(vaStartFraction, vaOffset, oaStartColor);
		as.playTogether(oaTargetColor, vaTargetFraction);
		// These before() links set the order of the groups. Without them, all the animators added
		// above would start at the same moment.
		as.play(vaStartFraction).before(vaTargetFraction);
		as.play(vaOffset).before(vaAlpha);
		// The listener is on the whole set, so it fires only after both phases and the fade have
		// ended.
		as.addListener(new RestartListener(this));
		as.start();
	}

}
