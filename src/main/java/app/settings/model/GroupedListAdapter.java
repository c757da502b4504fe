/*
 * Base adapter for an expandable list whose groups are ItemList objects held in one list. Group
 * counts, child counts and child lookups all go to that list and to each group's own ItemList.
 * Drawing group and child rows is left to the subclass through createGroupView and
 * createChildView. Ids are plain positions and hasStableIds returns false, so the list view cannot
 * track rows by id across changes.
 */
package app.settings.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * A adapter for an expendable list view
 *
 * @param <T> the data model fragment for the specific adapter
 */
public abstract class GroupedListAdapter<T extends ItemList> extends BaseExpandableListAdapter {

    public Context context;
    /**
     * Stored as passed in, so removeItem and the caller edit the same list.
     */
    public List<T> items;


    public GroupedListAdapter(List<T> items, Context appContext) {
        this.items = items;
        this.context = appContext;
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void removeItem(T item) {
        // List.remove(Object) drops only the first equal group. The adapter sends no change notice
        // itself, so the view refreshes only after notifyDataSetChanged is called.
        items.remove(item);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the group first, then asks that ItemList for the child; an out-of-range
        // position throws from List.get.
        return items.get(groupPosition).getItem(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is just its position within the group, so children of different groups
        // share ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {

        return createChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.get(groupPosition).itemCount();
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {

        return createGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports not selectable.
        return false;
    }

    @Override
    public T getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    public abstract View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent);

    public abstract View createGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent);

}
