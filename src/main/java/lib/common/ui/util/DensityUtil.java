/*
 * Converts between dp, sp and pixels and reports the screen size in two forms. The methods without
 * a context use static fields cached from display metrics; the methods that take a context read
 * that context's metrics on every call. The cache is filled from the system metrics when the class
 * loads and is replaced by init or updateScreenSize, which do the same thing. Every conversion is
 * rounded to the nearest whole pixel.
 */
package lib.common.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.ad.util.DisplayUtils;

/**
 * dp/sp/px conversions and the screen size. The static fields start from the system metrics and
 * are refreshed from a context by init or updateScreenSize; the methods without a context use
 * them. Results are rounded to whole pixels.
 */
public class DensityUtil {

    public static float density;
    public static int screenWidth;
    public static int screenHeight;
    public static int sWidthPixels;
    public static int sHeightPixels;

    static {
        // Fills the cache when the class loads, so the methods without a context work before init
        // is called.
        update(Resources.getSystem().getDisplayMetrics());
    }

    private static void update(DisplayMetrics metrics) {
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The s-prefixed pair is set to the same values as screenWidth and screenHeight on every
        // update.
        sWidthPixels = screenWidth;
        sHeightPixels = screenHeight;
    }

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the system metrics instead of failing.
        if (context == null) {
            return Resources.getSystem().getDisplayMetrics();
        }
        return context.getResources().getDisplayMetrics();
    }

    public static void init(Context context) {
        update(metrics(context));
    }

    public static void updateScreenSize(Context context) {
        update(metrics(context));
    }

    public static int dp(float dp) {
        // For example, 10 dp at density 2.75 gives 27.5, which Math.round turns into 28.
        return Math.round(dp * density);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int px2dp(float px) {
        // Divides by the cached density: 28 px at density 2.75 gives 10.18, which rounds to 10.
        return Math.round(px / density);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / metrics(context).density);
    }

    public static int px2dp(Context context, int px) {
        return px2dp(context, (float) px);
    }

    public static int px2dip(Context context, float px) {
        return px2dp(context, px);
    }

    public static int pxToDp(Context context, float px) {
        return px2dp(context, px);
    }

    public static int sp2px(Context context, float sp) {
        // Uses scaledDensity, which includes the user's font-size setting, so an sp result can
        // differ from the dp result for the same number.
        return Math.round(sp * metrics(context).scaledDensity);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }
}
