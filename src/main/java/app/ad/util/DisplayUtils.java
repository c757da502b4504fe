package app.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

/**
 * DisplayUtils
 * <p/>
 * <p>Provide some common util methods for view size calculate.
 */
public class DisplayUtils {

    public static float density;
    public static int statusBarHeight;

    public static int dp2px(Context context, float dp) {
        // Density is cached in a static on first use. A null context leaves it 0, so dp2px returns
        // 0 and tries again on the next call.
        if (density <= 0) {
            initDensity(context);
        }
        return Math.round(dp * density);
    }

    public static void initDensity(Context context) {
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            density = metrics.density;
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // The height is cached once positive. If the reflection fails, 0 is returned and the
        // lookup is retried on the next call.
        if (statusBarHeight <= 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The field holds a resource id, which is then resolved to pixels.
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
