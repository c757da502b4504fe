package app.recycler.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration implements PinnedHeaderProvider {

    public Rect pinnedRect = null;
    public int pinnedPosition = RecyclerView.NO_POSITION;

    /**
     * Walks back to the nearest header at or above position. For example, headers at 0 and 5 with
     * position 7 give 5. Returns NO_POSITION for -1 or when no header exists.
     */
    public final int findPinnedPosition(int position, PinnedHeaderAdapter adapter) {
        while (position >= 0) {
            if (adapter.isPinnedPosition(position)) {
                return position;
            }
            position--;
        }

        return RecyclerView.NO_POSITION;
    }

    @Override
    public Rect getPinnedRect() {
        return pinnedRect;
    }

    @Override
    public int getPinnedPosition() {
        return pinnedPosition;
    }

    /**
     * No spacing is added, so the pinned header is drawn over the content.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter) || parent.getChildCount() <= 0) {
            return;
        }

        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) parent.getAdapter();

        View firstVisibleView = parent.getChildAt(0);
        int firstVisiblePosition = parent.getChildAdapterPosition(firstVisibleView);

        pinnedPosition = findPinnedPosition(firstVisiblePosition, adapter);

        if (pinnedPosition != RecyclerView.NO_POSITION) {
            // A fresh holder is created and bound on every draw.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(pinnedPosition));
            adapter.onBindViewHolder(holder, pinnedPosition);
            View view = holder.itemView;
            layoutHeader(view, parent);

            int offset = 0;

            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int childAdapterPosition = parent.getChildAdapterPosition(child);
                if (adapter.isPinnedPosition(childAdapterPosition)) {
                    int top = parent.getChildAt(i).getTop();
                    int headerHeight = view.getHeight();
                    // A following header entering the pinned area pushes it up. For example,
                    // header height 60 and next top 40 give an offset of -20. With a top of 0, or
                    // at or above the height, the offset stays 0.
                    if (top < headerHeight && top > 0) {
                        offset = top - headerHeight;
                    }
                }
            }

            // The save and restore pair confines the translate and clip to this header.
            int saveCount = canvas.save();

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Header views must carry RecyclerView layout params, for example by being inflated
            // against the parent.
            if (lp == null) {
                throw new NullPointerException("PinnedHeaderItemDecoration");
            }
            // The left margin is applied here because layoutHeader places the view at 0,0.
            canvas.translate(lp.leftMargin, offset);
            canvas.clipRect(0, 0, parent.getWidth(), view.getMeasuredHeight());

            view.draw(canvas);
            canvas.restoreToCount(saveCount);
            if (pinnedRect == null) {
                pinnedRect = new Rect();
            }
            // The object is reused across frames. The rect shrinks as the header is pushed, for
            // example an offset of -20 and height 60 give height 40.
            pinnedRect.set(0, 0, parent.getWidth(), offset + view.getMeasuredHeight());
        } else {
            // 没有现实分组时都要重置 pinnedRect
            pinnedRect = null;
        }
    }

    public final void layoutHeader(View view, RecyclerView parent) {
        if (view.isLayoutRequested()) {
            // measure & layout the header view
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (lp == null) {
                throw new NullPointerException("PinnedHeaderItemDecoration");
            }

            // Exact width is the parent width minus the horizontal margins, for example 1080 - 16
            // - 16 = 1048.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    parent.getMeasuredWidth() - lp.leftMargin - lp.rightMargin,
                    View.MeasureSpec.EXACTLY);
            int heightSpec;
            // MATCH_PARENT and WRAP_CONTENT are negative, so both measure unspecified and the
            // content decides the height.
            if (lp.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

}
