package app.ad.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

    public static int screenWidth;
    public static int screenHeight;
    /** The application context of the last init, used by refresh() and initScale(). */
    public static Context appContext;

    /**
     * Reads density and screen size from the context; the float window, guide and rocket views
     * call this under several names (update, refreshMetrics, initForWindow) before they measure.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static void update(Context context) {
        init(context);
    }

    public static void refreshMetrics(Context context) {
        init(context);
    }

    public static void initForWindow(Context context) {
        init(context);
    }

    /** Reads the metrics again from the last context, e.g. after a rotation. */
    public static void refresh() {
        init(appContext);
    }

    /** Reads the density (dp scale) again, from the last context or else the system. */
    public static void initScale() {
        density = metrics().density;
    }

    public static DisplayMetrics metrics() {
        return appContext != null ? appContext.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /** dp to px with the density of the last init, or the system density before any. */
    public static int dp(float dp) {
        if (density <= 0) {
            initScale();
        }
        return Math.round(dp * density);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    /** The system navigation bar height in px, 0 where the system declares none. */
    public static int getNavigationBarHeight() {
        Resources res = appContext != null ? appContext.getResources() : Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Scales a bitmap wider than the screen down to the screen width, keeping its ratio. */
    public static Bitmap compress(Bitmap bitmap) {
        int maxWidth = metrics().widthPixels;
        if (bitmap == null || maxWidth <= 0 || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (maxWidth / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
