/*
 * Defines a view animation that moves its target along a cubic Bezier curve while fading it out.
 * The constructor turns two screen points and a radius into four control points with y negated.
 * bezierCoordinate evaluates the curve for x or y and negates y back to screen direction.
 * applyTransformation writes that position as a translation, with a falling alpha, on each frame.
 * The curve begins at the endPoint argument and ends at (startPoint.x / 2 − radius, 3·startPoint.y
 * / 4 − radius) in screen terms.
 */
package app.ui.anim;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ArcAnimation extends Animation {
    public PointF controlPoint1;
    public PointF controlPoint2;
    public PointF start;
    public PointF end;

    public ArcAnimation(PointF startPoint, PointF endPoint, int radius) {
        // The curve's first point is built from endPoint, not startPoint, so motion runs from
        // endPoint toward a point derived from startPoint.
        this.start = new PointF(endPoint.x, -endPoint.y);
        this.controlPoint1 = new PointF((startPoint.x / 2.0f) - ((float) radius), (-endPoint.y) + ((float) radius));
        this.controlPoint2 = new PointF((startPoint.x / 2.0f) - ((float) radius), ((-startPoint.y) / 2.0f) + ((float) radius));
        // Example: startPoint (1080, 1920) and radius 100 give end (440, −1340), which
        // bezierCoordinate turns back into y 1340.
        this.end = new PointF((startPoint.x / 2.0f) - ((float) radius), (((-startPoint.y) * 3.0f) / 4.0f) + ((float) radius));
    }

    // Cubic Bezier coordinate: x when equals is true, otherwise y (flipped back to screen direction).
    public float bezierCoordinate(float time, boolean equals) {
        if (equals) {
            double rest = 1.0f - time;
            // B(t) = (1−t)³·P0 + 3t(1−t)²·P1 + 3t²(1−t)·P2 + t³·P3, so time 0 yields start and
            // time 1 yields end.
            double head = Math.pow(rest, 3.0d) * this.start.x + 3.0f * time * Math.pow(rest, 2.0d) * this.controlPoint1.x;
            double t = time;
            return (float) (head + Math.pow(t, 2.0d) * 3.0d * rest * this.controlPoint2.x + Math.pow(t, 3.0d) * this.end.x);
        }
        double rest = 1.0f - time;
        double head = Math.pow(rest, 3.0d) * this.start.y + 3.0f * time * Math.pow(rest, 2.0d) * this.controlPoint1.y;
        double t = time;
        return (float) (head + Math.pow(t, 2.0d) * 3.0d * rest * this.controlPoint2.y + Math.pow(t, 3.0d) * this.end.y) * -1.0f;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // setTranslate replaces the matrix rather than adding to it; when this runs inside an
        // AnimationSet, rotation from a sibling is composed by the set, not here.
        transformation.getMatrix().setTranslate(bezierCoordinate(interpolatedTime, true), bezierCoordinate(interpolatedTime, false));
        // At interpolatedTime = 0 alpha is 0.95 and at interpolatedTime = 1 it is 0. BubbleView also uses this value to scale
        // the shape.
        transformation.setAlpha((float) ((1.0f - interpolatedTime) * 0.95d));
    }

    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }
}
