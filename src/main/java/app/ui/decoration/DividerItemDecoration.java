/*
 * Draws a coloured divider strip below list items. getItemOffsets reserves dividerHeight pixels
 * beneath every item except the adapter's last. onDraw paints a rectangle into that gap for each
 * attached child but the last. The strip spans the list width minus padding and horizontalMargin
 * on each side.
 */
package app.ui.decoration;

import com.alnolix.magictest.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public Paint paint;

    public int dividerHeight;

    public BaseQuickAdapter adapter;

    public int horizontalMargin;

    public DividerItemDecoration(Context context, BaseQuickAdapter adapter, int dividerHeight, int horizontalMargin) {
        this.dividerHeight = dividerHeight;
        this.adapter = adapter;
        this.horizontalMargin = horizontalMargin;
        paint = new Paint();
        // The colour is read once, at construction, from list_divider_color.
        paint.setColor(context.getResources().getColor(R.color.list_divider_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The comparison uses the adapter's count, so only the final data item gets no gap.
        if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
            //最后一个
            outRect.bottom = 0;
        } else {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int left = parent.getPaddingLeft() + horizontalMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - horizontalMargin;
        // The loop skips the last attached child, whether or not it is the adapter's last item.
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            int bottom = child.getBottom() + dividerHeight;
            // The rectangle fills the gap reserved in getItemOffsets, from the child's bottom down
            // dividerHeight pixels.
            canvas.drawRect(left, child.getBottom(), right, bottom, paint);
        }
    }
}
