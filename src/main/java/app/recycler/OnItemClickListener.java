package app.recycler;

public interface OnItemClickListener<T> {
    /**
     * The position is the adapter position at bind time.
     */
    void onItemClick(T data, int position, RecyclerViewHolder holder);
}
