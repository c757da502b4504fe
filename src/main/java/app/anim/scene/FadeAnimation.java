/*
 * Android Animation that moves alpha linearly between two values and keeps the result in
 * currentAlpha for callers to poll each frame; it also writes that alpha into the Transformation
 * when one is passed.
 */
package app.anim.scene;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Custom fade animation that exposes its current alpha.
 */
public class FadeAnimation extends Animation {

    public float startAlpha;
    public float endAlpha;
    public float currentAlpha;

    public FadeAnimation(float fromAlpha, float toAlpha) {
        this.startAlpha = fromAlpha;
        this.endAlpha = toAlpha;
        this.reset();
    }

    public float getCurrentAlpha() {
        return this.currentAlpha;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Linear interpolation, for example from 0.2 to 1.0 at interpolatedTime 0.5 gives 0.2 +
        // 0.8 × 0.5 = 0.6.
        this.currentAlpha = this.startAlpha + (this.endAlpha - this.startAlpha) * interpolatedTime;
        if (transformation != null) {
            transformation.setAlpha(this.currentAlpha);
        }

    }

    @Override
    public void reset() {
        super.reset();
        // The constructor calls reset, so currentAlpha holds the start value before the first
        // frame.
        this.currentAlpha = this.startAlpha;
    }
}
