/*
 * Feeds an expandable list from the caller's list of ignore groups. Each group becomes a header
 * row showing its category name and entry count, and each entry becomes a two-line row. Counts and
 * rows are read from the group beans every time they are asked for, so the adapter shows whatever
 * the list holds at that moment. Ids are plain positions and are not stable, and no row can be
 * selected.
 */
package app.clean.ui.junk.expand;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.cleaner.ignore.bean.CleanIgnoreBean;
import app.cleaner.ignore.bean.CleanIgnoreGroupBean;

import java.util.ArrayList;

/**
 * The ignore list: one group per clean category ("name (count)"), its ignored entries as
 * two-line rows (title, then sub title or path).
 */
public class FileListAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list is kept as it is, not copied, so changes to it change what the adapter
     * reports.
     */
    public final ArrayList<CleanIgnoreGroupBean> groups;
    public final Activity activity;
    public final LayoutInflater inflater;

    public FileListAdapter(ArrayList<CleanIgnoreGroupBean> groups, Activity activity) {
        this.groups = groups;
        this.activity = activity;
        // Built from the activity, so the rows it inflates take the activity's theme.
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // This is the size of the group's current children list, so it always matches the indices
        // getChild accepts.
        return groups.get(groupPosition).getCount();
    }

    @Override
    public CleanIgnoreGroupBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public CleanIgnoreBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: the first entry of every group gets 0. This works only
        // because hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is. Otherwise the platform's one-line layout is
            // inflated, and its text1 is filled below.
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        // The header reads the type's string resource plus the count, e.g. a type named "Cache"
        // with 3 entries shows "Cache (3)".
        CleanIgnoreGroupBean group = getGroup(groupPosition);
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(activity.getString(group.getType().getNameResId()) + " (" + group.getCount() + ")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CleanIgnoreBean bean = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getTitle());
        // When the sub title is null or "", the second line shows the path instead.
        String detail = TextUtils.isEmpty(bean.getSubTitle()) ? bean.getPath() : bean.getSubTitle();
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(detail);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Entries are display-only, so taps on them are not handled as selections.
        return false;
    }
}
