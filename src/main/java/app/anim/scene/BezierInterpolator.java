/*
 * Maps animation progress through a Bezier-style timing curve whose ends are fixed at 0 and 1 and
 * whose two control points are given per instance. getInterpolation searches a 4096-step grid of t
 * for the first point whose x coordinate reaches the progress, then returns the y coordinate at
 * that t. It keeps the found grid position between calls in controlIndex.
 */
package app.anim.scene;

import app.packages.Geometry;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class BezierInterpolator implements Interpolator {

    public final PointF controlPoint1 = new PointF();
    public final PointF controlPoint2 = new PointF();
    /**
     * Grid position where the last search stopped, from 0 to 4095; the next search starts here, so
     * progress is expected not to fall between calls until the reset near 1.0.
     */
    public int controlIndex = 0;

    public BezierInterpolator(float cx1, float cy1, float cx2, float cy2) {
        controlPoint1.x = cx1;
        controlPoint1.y = cy1;
        controlPoint2.x = cx2;
        controlPoint2.y = cy2;
    }

    @Override
    public float getInterpolation(float percent) {
        // find control index
        // 将0～1分成4096等份，从上次找到的位置开始查找
        int index = controlIndex;
        float t = percent;
        // If no grid point reaches percent (for example percent 1.0), the loop ends without
        // breaking, and t keeps its last value 4095/4096.
        for (; index < 4096; index++){
            t = 1.0f * index / 4096.0f;
            if (Geometry.cubicBezier(t, 0.0, controlPoint1.x, controlPoint2.x, 1.0) >= percent) {
                // If percent drops below the value of an earlier call, the point at the stored
                // index already passes the check, so the same y is returned again.
                controlIndex = index;
                break;
            }
        }
        double y = Geometry.cubicBezier(t, 0.0, controlPoint1.y, controlPoint2.y, 1.0);

        if (y > 0.999){
        	// 进度到达末尾时固定为1.0，并重置查找起点
            y = 1.0;
            controlIndex = 0;
        }
        return (float) y;
    }
}
