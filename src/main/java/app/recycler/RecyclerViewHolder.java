package app.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Caches views by id, so findViewById runs once per id per holder.
     */
    public SparseArray<View> views;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    public RecyclerViewHolder bindImage(int viewId, ImageBinder binder) {
        ImageView imageView = getView(viewId);
        // The binder always receives its own url.
        binder.load(imageView, binder.url);
        return this;
    }

    /**
     * The cast is unchecked. A wrong target type fails with ClassCastException at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Takes height before width. The size is applied only on the first lookup of an id, so it is
     * skipped if getView cached the id earlier.
     */
    public <T extends View> T requestViewWithAndHeight(int viewId, int height, int width) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public static abstract class ImageBinder {
        public String url;

        public ImageBinder(String url) {
            this.url = url;
        }

        public abstract void load(ImageView iv, String url);
    }

}
