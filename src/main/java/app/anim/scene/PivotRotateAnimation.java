/*
 * Rotates by an angle that moves linearly from fromDegrees through degreesDelta as the animation
 * runs, optionally about a pivot. It stores each computed angle so callers can read it through
 * getAngle.
 */
package app.anim.scene;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class PivotRotateAnimation extends Animation {
	public float fromDegrees;
	public float degreesDelta;
	/**
	 * Last angle applied; reset sets it back to fromDegrees, so it is valid before the first
	 * frame.
	 */
	public float angle;

	public float pivotX;
	public float pivotY;

	public PivotRotateAnimation(float pivotX, float pivotY, float degreesDelta) {
		this(pivotX, pivotY, 0.0f, degreesDelta);
	}

	public PivotRotateAnimation(float pivotX, float pivotY, float fromDegrees, float degreesDelta) {
		this.fromDegrees = fromDegrees;
		this.degreesDelta = degreesDelta;

		this.pivotX = pivotX;
		this.pivotY = pivotY;
		
		reset();
	}

	public float getAngle() {
		return angle;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// For example, fromDegrees 30, degreesDelta 90 and interpolatedTime 0.5 give 30 + 45 = 75
		// degrees.
		angle = fromDegrees + (degreesDelta * interpolatedTime);
		if (t != null) {
			// A (0, 0) pivot rotates about the origin without a pivot argument; setRotate replaces
			// the matrix rather than adding to it.
			if (pivotX == 0.0f && pivotY == 0.0f) {
				t.getMatrix().setRotate(angle);
			} else {
				t.getMatrix().setRotate(angle, 1.0f * pivotX, 1.0f * pivotY);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		angle = fromDegrees;
	}
	
}
