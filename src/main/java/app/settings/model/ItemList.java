package app.settings.model;

import java.util.List;

/**
 * Item list used for displaying a expandable list view.
 * <b>Note: </b> it is for group data of an expandable list.
 *
 */
public class ItemList<T> {

    public List<T> items;

    /**
     * Keeps the list by reference. getItem and itemCount read it live, so a null list fails on
     * first use.
     */
    public ItemList(List<T> objects) {
        items = objects;
    }

    public T getItem(int childPosition) {
        return items.get(childPosition);
    }

    public int itemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
