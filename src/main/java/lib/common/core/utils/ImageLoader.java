package lib.common.core.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture (an address or a resource id) into an ImageView through Glide.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Context context, Object source, ImageView view) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(source).into(view);
    }
}
