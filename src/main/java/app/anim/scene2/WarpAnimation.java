/*
 * Exposes the interpolated time as progress, which RevealView reads as the opacity of its dark
 * overlay. warpAt separately derives mappedX from a point and the four corners of the area.
 */
package app.anim.scene2;

import app.packages.Geometry;

import android.graphics.Point;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class WarpAnimation extends Animation {
    public int width = 0;
    public int height = 0;
    public float mappedX = 0.0f;
    public float progress = 0.0f;

    public WarpAnimation(int w, int h) {
        new Point(0, 0);
        new Point(0, h);
        new Point(w, 0);
        new Point(w, h);
        width = w;
        height = h;
    }

    public void warpAt(float x, float y) {
        double px = x;
        double py = y;
        // The point is mapped against the corners (0,0), (width,0), (0,height) and (width,height),
        // in that order.
        double[] points = new double[]{Geometry.mapPoint(px, py, 0, 0), Geometry.mapPoint(px, py, (double) width, 0.0d), Geometry.mapPoint(px, py, 0, (double) height), Geometry.mapPoint(px, py, (double) width, (double) height)};
        mappedX = (float) Geometry.interpolate(points);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // RevealView may also set progress to 1 directly.
        progress = interpolatedTime;
    }

}
