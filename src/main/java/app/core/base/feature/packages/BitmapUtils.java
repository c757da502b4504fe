package app.core.base.feature.packages;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the card scene.
 */
public class BitmapUtils {

    /**
     * An ARGB_8888 copy of the icon, which the scene draws with filtering and may recycle on its
     * own; the source stays untouched.
     */
    public static Bitmap prepare(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
