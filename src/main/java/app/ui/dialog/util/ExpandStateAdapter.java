/*
 * Wraps another expandable list adapter and forwards every data call to it, while remembering for
 * each group position whether that group was last expanded or collapsed. getGroupView also reads a
 * Boolean cached in a recycled view's tag, makes the view visible when the value is true, and
 * clears the tag before the wrapped adapter renders the view. Observers register directly on the
 * wrapped adapter, so its change notifications reach the list without passing through this class.
 */
package app.ui.dialog.util;

import com.alnolix.magictest.R;
import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

/**
 * <p>界面展开的Adapter</p>
 *
 */
public class ExpandStateAdapter extends BaseExpandableListAdapter {


    public final ExpandableListAdapter delegate;
    /**
     * Maps group position to its last known expanded flag; entries are only added or overwritten,
     * never removed.
     */
    public final SparseBooleanArray expandedState = new SparseBooleanArray();


    public ExpandStateAdapter(ExpandableListAdapter adapter) {
        this.delegate = adapter;
    }

    public boolean isGroupExpanded(int pos) {
        // Positions that were never recorded read as false.
        Boolean state = expandedState.get(pos);
        return state != null && state;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return delegate.areAllItemsEnabled();
    }

    @Override
    public Object getChild(int groupPosition, int i1) {
        return delegate.getChild(groupPosition, i1);
    }

    @Override
    public long getChildId(int groupPosition, int i1) {
        return delegate.getChildId(groupPosition, i1);
    }

    @Override
    public View getChildView(int groupPosition, int i1, boolean b, View view, ViewGroup viewGroup) {
        return delegate.getChildView(groupPosition, i1, b, view, viewGroup);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return delegate.getChildrenCount(groupPosition);
    }

    @Override
    public long getCombinedChildId(long l, long l1) {
        return delegate.getCombinedChildId(l, l1);
    }

    @Override
    public long getCombinedGroupId(long l) {
        return delegate.getCombinedGroupId(l);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return delegate.getGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return delegate.getGroupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return delegate.getGroupId(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only a recycled view can carry the cached tag, so a fresh view skips this step.
        if (convertView != null) {
            boolean expanded;
            Object cache = convertView.getTag(R.id.expand_state_view_cache);
            if (cache instanceof Boolean) {
                // Only a Boolean true restores VISIBLE; any other tag value counts as false and
                // leaves visibility as it is.
                expanded = (boolean) cache;
            } else {
                expanded = false;
            }
            if (expanded) {
                convertView.setVisibility(View.VISIBLE);
            }
            // Clears the tag so the next reuse of this view does not apply it again.
            convertView.setTag(R.id.expand_state_view_cache, null);
        }
        // Recorded on every draw, so isGroupExpanded follows the state the list asked to render
        // even without expand or collapse callbacks.
        expandedState.put(groupPosition, isExpanded);
        return delegate.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int i1) {
        return delegate.isChildSelectable(groupPosition, i1);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // The record is updated before forwarding, and the same order holds for expansion.
        expandedState.put(groupPosition, false);
        delegate.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        expandedState.put(groupPosition, true);
        delegate.onGroupExpanded(groupPosition);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Because registration goes to the delegate, its notify calls reach these observers
        // directly.
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

}
