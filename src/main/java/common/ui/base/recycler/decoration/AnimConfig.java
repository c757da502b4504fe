/*
 * A list divider that draws with a drawable loaded from a resource id.
 */
package common.ui.base.recycler.decoration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A list divider (DividerItemDecoration) drawn with the given drawable resource.
 */
public class AnimConfig extends DividerItemDecoration {

    public AnimConfig(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        Drawable divider = ContextCompat.getDrawable(context, drawableRes);
        // If the drawable fails to load, the default divider set up by the super constructor
        // stays.
        if (divider != null) {
            setDrawable(divider);
        }
    }
}
