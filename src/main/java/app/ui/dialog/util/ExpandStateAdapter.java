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


    /**
     * All data and observers go to this adapter. The wrapper only tracks expansion per group
     * position and restores recycled views.
     */
    public final ExpandableListAdapter delegate;
    public final SparseBooleanArray expandedState = new SparseBooleanArray();


    public ExpandStateAdapter(ExpandableListAdapter adapter) {
        this.delegate = adapter;
    }

    /**
     * Positions never seen report false. State is keyed by position, so inserting or removing
     * groups leaves old states on shifted positions.
     */
    public boolean isGroupExpanded(int pos) {
        Boolean state = expandedState.get(pos);
        return state != null && state;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return delegate.areAllItemsEnabled();
    }

    @Override
    public Object getChild(int i, int i1) {
        return delegate.getChild(i, i1);
    }

    @Override
    public long getChildId(int i, int i1) {
        return delegate.getChildId(i, i1);
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        return delegate.getChildView(i, i1, b, view, viewGroup);
    }

    @Override
    public int getChildrenCount(int i) {
        return delegate.getChildrenCount(i);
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
    public Object getGroup(int i) {
        return delegate.getGroup(i);
    }

    @Override
    public int getGroupCount() {
        return delegate.getGroupCount();
    }

    @Override
    public long getGroupId(int i) {
        return delegate.getGroupId(i);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView != null) {
            boolean expanded;
            // A recycled view tagged true is made visible again. The tag is then cleared so this
            // happens only once per tagging.
            Object cache = convertView.getTag(R.id.expand_state_view_cache);
            if (cache instanceof Boolean) {
                expanded = (boolean) cache;
            } else {
                expanded = false;
            }
            if (expanded) {
                convertView.setVisibility(View.VISIBLE);
            }
            convertView.setTag(R.id.expand_state_view_cache, null);
        }
        // Refreshed on every bind so the map follows the list's own expansion state.
        expandedState.put(groupPosition, isExpanded);
        return delegate.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return delegate.isChildSelectable(i, i1);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public void onGroupCollapsed(int i) {
        // Recorded before delegating, so the state is already updated while the delegate handles
        // the collapse.
        expandedState.put(i, false);
        delegate.onGroupCollapsed(i);
    }

    @Override
    public void onGroupExpanded(int i) {
        expandedState.put(i, true);
        delegate.onGroupExpanded(i);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

}
