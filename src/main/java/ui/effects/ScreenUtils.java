/*
 * Caches display density and pixel size in static fields that initMetrics fills on first use. The
 * getters and dp/px converters refill them only while the cached value is zero or below, so later
 * display changes are not picked up.
 */
package ui.effects;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕相关工具
 *
 */
public class ScreenUtils {

	public static int getWidth(Context context) {

		return getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		if (screenHeight <= 0) {
			initMetrics(context);
		}
		return screenHeight;
	}

	public static float density; // 屏幕密度，在dpi为160时为1
	public static int screenWidth; // 屏幕宽度，单位为像素px
	public static int screenHeight; // 屏幕高度，单位为像素px

	/**
	 * 获得需要的屏幕数据
	 */
	public static void initMetrics(Context ctx) {
		// A null context leaves the fields as they are, so an unfilled cache still reads 0.
		if (ctx == null)
			return;
		Resources res = ctx.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		density = metrics.density;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * 获取屏幕宽度
	 *
	 * @return 宽度 px
	 */
	public static int getDimenPixels(Context context, int dimenId) {
		// Returns the dimension resource's size in whole pixels, not the screen width.
		return context.getResources().getDimensionPixelSize(dimenId);
	}

	public static int getScreenWidth(Context ctx) {
		if (screenWidth <= 0)
			initMetrics(ctx);
		return screenWidth;
	}

	/**
	 * 根据手机的分辨率dp转px(像素)
	 */
	public static int dpToPx(Context ctx, float dip) {
		if (density <= 0)
			initMetrics(ctx);
		// Example: density 2.0 turns 16 dp into 32 px, and pxToDp(45) rounds 22.5 up to 23.
		return Math.round(dip * density);
	}

	/**
	 * 根据手机的分辨率px(像素)转dp
	 */
	public static int pxToDp(Context ctx, float px) {
		if (density <= 0)
			initMetrics(ctx);
		return Math.round(px / density);
	}
}
