/*
 * Starts a Y-axis spin of a view from 0 to 360 degrees with accelerate-decelerate easing. It
 * returns the running animator, or null for a null view.
 */
package ui.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class RotateAnimUtils {

	public static ObjectAnimator startRotation(View view, long duration, long delay,
			int repeat, Animator.AnimatorListener listener) {
		ObjectAnimator objectAnimator = null;
		if (view != null) {
			objectAnimator = ObjectAnimator.ofFloat(view, "rotationY", 0, 360);
			objectAnimator.setDuration(duration);
			objectAnimator.setStartDelay(delay);
			// repeat counts extra cycles: 2 plays three full turns, each lasting duration ms.
			objectAnimator.setRepeatCount(repeat);
			objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			if (listener != null)
				objectAnimator.addListener(listener);
			objectAnimator.start();
		}

		return objectAnimator;
	}

}
