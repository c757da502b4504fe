package lib.common.android.util.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between the rows of a vertical list: each row but the last gets a gap of the size set on
 * the builder below it, and the margin on both sides. Resource ids of 0 mean no size or margin.
 */
public class LineDividerDecoration extends RecyclerView.ItemDecoration {

    public final int size;
    public final int margin;

    public LineDividerDecoration(int size, int margin) {
        this.size = size;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        outRect.set(margin, 0, margin, last ? 0 : size);
    }

    public static class Builder {
        public final Context context;
        public int sizeResId;
        public int marginResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder sizeResId(int sizeResId) {
            this.sizeResId = sizeResId;
            return this;
        }

        public Builder marginResId(int marginResId) {
            this.marginResId = marginResId;
            return this;
        }

        public LineDividerDecoration build() {
            return new LineDividerDecoration(pixels(sizeResId), pixels(marginResId));
        }

        private int pixels(int resId) {
            return resId == 0 ? 0 : context.getResources().getDimensionPixelSize(resId);
        }
    }
}
