/*
 * Spaces the cells of a GridLayoutManager list and paints the spacing in one colour.
 * getItemOffsets derives each cell's gaps from its span index, span size and row. onDraw paints a
 * strip to the right of and below each child. The Builder turns dimension and colour resource ids
 * into pixels and a colour.
 */
package lib.base.common.utils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the cells of a grid: the horizontal spacing between columns, the vertical spacing
 * between rows, painted in the given colour. Cells on the outer edges get no outer gap.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int horizontalSpacing;
    public final int verticalSpacing;
    public final Paint paint = new Paint();

    public GridSpaceItemDecoration(int horizontalSpacing, int verticalSpacing, int color) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Items with no adapter position, or lists with any other layout manager, get no offsets.
        if (position < 0 || !(manager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) manager;
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        int spanCount = grid.getSpanCount();
        int spanIndex = lookup.getSpanIndex(position, spanCount);
        int spanSize = lookup.getSpanSize(position);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        // Each column gap is split between its two neighbours.
        outRect.left = horizontalSpacing * spanIndex / spanCount;
        outRect.right = horizontalSpacing - horizontalSpacing * (spanIndex + spanSize) / spanCount;
        // Only rows after the first get a top gap.
        outRect.top = row > 0 ? verticalSpacing : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strips are drawn outside each child's margins, in the space the offsets left
            // free.
            canvas.drawRect(child.getRight() + params.rightMargin, child.getTop(),
                    child.getRight() + params.rightMargin + horizontalSpacing, child.getBottom(), paint);
            canvas.drawRect(child.getLeft(), child.getBottom() + params.bottomMargin,
                    child.getRight(), child.getBottom() + params.bottomMargin + verticalSpacing, paint);
        }
    }

    public static class Builder {
        public final Context context;
        public int horizontalSpacingRes;
        public int verticalSpacingRes;
        public int colorRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpacingRes(int res) {
            this.horizontalSpacingRes = res;
            return this;
        }

        public Builder setVerticalSpacingRes(int res) {
            this.verticalSpacingRes = res;
            return this;
        }

        public Builder setColorRes(int res) {
            this.colorRes = res;
            return this;
        }

        public GridSpaceItemDecoration build() {
            // A resource id of 0 means not set and gives 0 spacing. For the colour it gives 0,
            // which is fully transparent.
            int horizontal = horizontalSpacingRes == 0 ? 0 : context.getResources().getDimensionPixelSize(horizontalSpacingRes);
            int vertical = verticalSpacingRes == 0 ? 0 : context.getResources().getDimensionPixelSize(verticalSpacingRes);
            int color = colorRes == 0 ? 0 : ContextCompat.getColor(context, colorRes);
            return new GridSpaceItemDecoration(horizontal, vertical, color);
        }
    }
}
