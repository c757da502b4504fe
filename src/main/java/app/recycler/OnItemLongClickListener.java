package app.recycler;

public interface OnItemLongClickListener<T> {
    /**
     * Fires only if an item click listener is also set on the adapter.
     */
    void onItemLongClick(T data, int position, RecyclerViewHolder holder);
}
