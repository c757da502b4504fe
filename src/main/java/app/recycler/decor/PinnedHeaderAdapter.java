package app.recycler.decor;

import android.support.v7.widget.RecyclerView;

public abstract class PinnedHeaderAdapter <VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * May receive RecyclerView.NO_POSITION for children that have no adapter position.
     */
    public abstract boolean isPinnedPosition(int position);
}
