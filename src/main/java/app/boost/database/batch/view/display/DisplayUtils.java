/*
 * Returns the full screen size in pixels as {width, height}. It starts from DisplayMetrics, which
 * can leave out system bars, then overrides both values with the raw size read by reflection where
 * the platform version offers it.
 */
package app.boost.database.batch.view.display;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {
    public static int[] getScreenSize(Context context) {
        int height = 0;
        int width = 0;

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();

        display.getMetrics(metrics);


        width = metrics.widthPixels;
        height = metrics.heightPixels;


        // On API 14 to 16 the hidden getRawWidth and getRawHeight are used; if either call throws,
        // the values already set are kept.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            try {
                width = (Integer)Display.class.getMethod("getRawWidth", new Class[0]).invoke(display);
                height = (Integer)Display.class.getMethod("getRawHeight", new Class[0]).invoke(display);
            } catch (Exception ignored) {
            }
        }
        // From API 17, getRealSize fills a Point; on any exception, width and height stay as set
        // by the earlier steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try
            {
                Point point = new Point();
                Display.class.getMethod("getRealSize", new Class[] { Point.class }).invoke(display, point);
                width = point.x;
                height = point.y;
            }
            catch (Exception ignored)
            {
            }
        }
        return new int[] { width, height };
    }
}
