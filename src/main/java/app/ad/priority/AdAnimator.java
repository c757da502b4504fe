/*
 * Base for shape animations over a view. setup places the target top edge in pointC and pointD and
 * the start edge in pointA and pointB. setProgress then moves A and B toward that target, and each
 * step rebuilds path through updatePath. getCurrentY reports the target left-edge height from
 * pointC.
 */
package app.ad.priority;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

public abstract class AdAnimator {

    public final View view;

    public final Path path = new Path();

    public final PointF pointA = new PointF();

    public final PointF pointB = new PointF();

    public final PointF pointC = new PointF();

    public final PointF pointD = new PointF();

    public AdAnimator(View view) {
        this.view = view;
    }

    public abstract void setup(int screenWidth, int contentTop, int contentWidth, int contentHeight, boolean hasEntryAd);

    public abstract void setProgress(float progress);

    public final int getCurrentY() {
        return (int) pointC.y;
    }

    public final Path getPath() {
        return path;
    }

    // closed shape from the bottom edge of the view up to pointA and pointB
    public final void updatePath() {
        path.reset();
        // Reads the view's current size on every call, so the path follows the view after a
        // resize.
        path.moveTo(view.getWidth(), view.getHeight());
        path.lineTo(0, view.getHeight());
        path.lineTo(pointA.x, pointA.y);
        path.lineTo(pointB.x, pointB.y);
        path.close();
    }
}
