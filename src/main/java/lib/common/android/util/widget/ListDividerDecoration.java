package lib.common.android.util.widget;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A drawable drawn between the rows of a vertical list, inset by margin pixels on both sides.
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int margin, int drawableRes) {
        super(context, VERTICAL);
        setDrawable(new InsetDrawable(ContextCompat.getDrawable(context, drawableRes), margin, 0, margin, 0));
    }
}
