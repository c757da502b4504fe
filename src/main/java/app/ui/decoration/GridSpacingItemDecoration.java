/*
 * Splits horizontal spacing among grid columns so every column loses the same total width and
 * neighbouring columns sit spacing apart.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount, spacing, lastIndex;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.lastIndex = spanCount - 1;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With a single column no offsets are set.
        if (lastIndex <= 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        float a = (float) column / (float) spanCount;
        outRect.left = (int) (a * spacing);
        // The column is the position modulo spanCount. Example: spanCount 3 and spacing 30 give
        // left/right 0/20, 10/10 and 20/0, so each gap between columns totals 30.
        outRect.right = (int) (((float) (lastIndex - column) / (float) spanCount) * spacing);
    }

}
