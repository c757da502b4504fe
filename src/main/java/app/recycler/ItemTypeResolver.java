package app.recycler;

public interface ItemTypeResolver<T> {
    /**
     * The returned value is also inflated as the layout resource when the adapter holds a single
     * layout id.
     */
    int getItemType(T object);
}
