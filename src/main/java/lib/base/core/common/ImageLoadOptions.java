package lib.base.core.common;

import com.alnolix.magictest.R;
import com.bumptech.glide.request.RequestOptions;

/**
 * The Glide options of the treasure screens' item images: the placeholder while loading and when
 * the image cannot be had.
 */
public final class ImageLoadOptions {
    public static final RequestOptions DEFAULT_OPTIONS = new RequestOptions()
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder);
}
