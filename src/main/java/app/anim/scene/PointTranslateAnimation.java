/*
 * Moves a point in a straight line from (fromX, fromY) to (toX, toY) as the animation runs. It
 * records the current position so callers can read it through getX and getY.
 */
package app.anim.scene;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class PointTranslateAnimation extends Animation {
	public float fromX;
	public float toX;
	public float fromY;
	public float toY;

	public float currentX;
	public float currentY;

	public PointTranslateAnimation(float fromX, float fromY, float toX, float toY) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		
		reset();
	}
	
	public float getX() {
		return currentX;
	}
	
	public float getY() {
		return currentY;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// For example, fromX 0, toX 100 and interpolatedTime 0.25 give currentX 25.
		currentX = fromX + (toX - fromX) * interpolatedTime;
		currentY = fromY + (toY - fromY) * interpolatedTime;
		if (t != null) {
			// setTranslate replaces the whole matrix, so any earlier transform in t is discarded.
			t.getMatrix().setTranslate(currentX, currentY);
		}
	}

	@Override
	public void reset() {
		super.reset();
		currentX = fromX;
		currentY = fromY;
	}
}
