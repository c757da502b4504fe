/*
 * Evaluates one coordinate of a cubic Bezier curve at parameter x; the interpolator uses it for
 * both axes.
 */
package ui.effects;

import java.util.Random;

/**
 * @desc 贝塞尔曲线数学算法
 */
public class BezierMath {

    private static final Random r = new Random(System.currentTimeMillis());

    /**
     * 三次贝塞尔数学计算
     */
    public static double cubicBezier(double x, double start, double controlPoint1,
            double controlPoint2, double end) {
        // Example: x=0.5 with points 0, 0.25, 0.75, 1 gives 0.09375+0.28125+0.125 = 0.5.
        return start * (1 - x) * (1 - x) * (1 - x) + 3 * controlPoint1 * (x) * (1 - x) * (1 - x)
               + 3 * controlPoint2 * (x) * (x) * (1 - x) + end * (x) * (x) * (x);
    }
}
