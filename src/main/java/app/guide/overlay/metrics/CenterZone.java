/*
 * Holds a shared zone at the screen center and tests whether a raw touch point lies within its
 * outer radius.
 */
package app.guide.overlay.metrics;

import android.content.Context;

import app.ad.util.DisplayUtils;

/**
 * 判定画面中央区域范围:中心位置的半径尺寸
 */
public class CenterZone {
    public static CenterZone instance;
    public int innerRadius;
    public int outerRadius;

    public Context context;

    public CenterZone(Context context) {
        DisplayUtils.init(context);
        this.context = context;
        // Radii are fixed from the width at construction; for example, a 1080-pixel-wide screen
        // gives 108 and 324.
        this.innerRadius = (int) (DisplayUtils.screenWidth * 0.1f); //内径 半径尺寸
        this.outerRadius = (int) (DisplayUtils.screenWidth * 0.3f); //外径 半径尺寸
    }

    public static CenterZone getInstance(Context context) {
        // The first caller's context is kept and used for all later distance calls.
        if (instance == null) {
            instance = new CenterZone(context);
        }
        return instance;
    }

    public boolean isInside(float x, float y) {
        return distanceTo(x, y) < outerRadius;
    }

    public float distanceTo(float x, float y) {
        // The center is recomputed from the current size on each call: 1080×1920 gives (540, 960),
        // so a point at (540, 1200) is 240 away and lies inside a radius of 324.
        DisplayUtils.init(context);
        int centerX = DisplayUtils.screenWidth / 2;
        int centerY = DisplayUtils.screenHeight / 2;
        return (float) Math.sqrt(Math.pow((centerX - x), 2)
                + Math.pow((centerY - y), 2));
    }
}
