/*
 * Computes a radius that grows from a starting point until it reaches the farthest corner of a
 * w-by-h area. setup measures the point against the four corners and keeps the largest value. Each
 * animation frame then scales that value by the interpolated time into progress.
 */
package app.ui.effect.animation;

import app.packages.Geometry;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MotionAnimation extends Animation {
    public float startX;
    public float startY;
    public float maxRadius;
    public float progress;

    public void setup(float x, float y, int w, int h) {
        this.startX = x;
        this.startY = y;
        double topLeft = Geometry.distance((double) this.startX, (double) this.startY, 0.0d, 0.0d);
        double topRight = Geometry.distance((double) this.startX, (double) this.startY, (double) w, 0.0d);
        double bottomLeft = Geometry.distance((double) this.startX, (double) this.startY, 0.0d, (double) h);
        // The largest of the four corner distances, so at the end the radius reaches the farthest
        // corner.
        this.maxRadius = (float) Geometry.maxOf(new double[]{topLeft, topRight, bottomLeft, Geometry.distance((double) this.startX, (double) this.startY, (double) w, (double) h)});
        this.progress = 0.0f;
        // Resetting lets the same instance be set up and run again.
        reset();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, maxRadius 800 at interpolatedTime 0.25 gives progress 200.
        this.progress = this.maxRadius * interpolatedTime;
    }
}
