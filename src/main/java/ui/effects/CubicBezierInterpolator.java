/*
 * Maps animation time to eased progress along a cubic Bezier curve from (0,0) to (1,1). It scans
 * 4096 samples of the curve's x for the first one that reaches the input, then returns the curve's
 * y at that parameter. lastIndex keeps the last hit, so rising inputs resume the scan instead of
 * restarting it.
 */
package ui.effects;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * @desc 三次贝塞尔插值器
 */
public class CubicBezierInterpolator implements Interpolator {

    public int lastIndex = 0;

    public final PointF controlPoint1 = new PointF();
    public final PointF controlPoint2 = new PointF();


    public CubicBezierInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        controlPoint1.x = controlX1;
        controlPoint1.y = controlY1;
        controlPoint2.x = controlX2;
        controlPoint2.y = controlY2;
    }

    @Override
    public float getInterpolation(float input) {
        float currentProgress = input;

        int index = lastIndex;
        // An input below the x at the cached index means time went backwards, so the scan restarts
        // at 0.
        if (index > 0 && BezierMath.cubicBezier(index * 1.0f / 4096.0f, 0, controlPoint1.x, controlPoint2.x, 1) > input) {
            index = 0;
        }

        // 采样 4096 个点，找到 x 不小于 input 的进度
        for (int i = index; i < 4096; i++) {
            currentProgress = i * 1.0f / 4096.0f;
            double x;
            x = BezierMath.cubicBezier(currentProgress, 0, controlPoint1.x, controlPoint2.x, 1);

            // With x controls 1/3 and 2/3 the x curve equals t, so input 0.5 stops at i=2048. If
            // no sample reaches the input, progress ends at 4095/4096.
            if (x >= input) {
                lastIndex = i;
                break;
            }
        }

        double value;
        value = BezierMath.cubicBezier(currentProgress, 0, controlPoint1.y, controlPoint2.y, 1);

        // Results within 0.001 of 1 snap to 1 and clear lastIndex for the next run.
        if (value > 0.999) {
            value = 1;
            lastIndex = 0;
        }
        return (float) value;
    }

}
