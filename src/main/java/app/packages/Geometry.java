package app.packages;

import java.util.Random;

/**
 * Plane geometry for the animation scenes: distances, straight lines through two points and the
 * cubic Bezier polynomial, plus one shared random source.
 */
public class Geometry {

    public static final Random random = new Random();

    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The distance from the point (x, y) to the corner (cornerX, cornerY).
     */
    public static double mapPoint(double x, double y, double cornerX, double cornerY) {
        return distance(x, y, cornerX, cornerY);
    }

    public static double maxOf(double[] values) {
        double max = values[0];
        for (double value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    /**
     * The largest of the corner distances that mapPoint gives.
     */
    public static double interpolate(double[] values) {
        return maxOf(values);
    }

    /**
     * Slope and intercept of the line through (x1, y1) and (x2, y2).
     */
    public static double[] lineCoefficients(double x1, double y1, double x2, double y2) {
        double slope = (y2 - y1) / (x2 - x1);
        return new double[]{slope, lineOffset(x1, y1, slope)};
    }

    /**
     * The intercept of the line of the given slope through (x, y).
     */
    public static double lineOffset(double x, double y, double slope) {
        return y - slope * x;
    }

    public static double lineValue(double slope, double offset, double x) {
        return slope * x + offset;
    }

    /**
     * The angle in degrees of the direction from (x1, y1) to (x2, y2).
     */
    public static double lineAngle(double x1, double y1, double x2, double y2) {
        return Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public static double cubicBezier(double t, double p0, double p1, double p2, double p3) {
        double u = 1 - t;
        return u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3;
    }
}
