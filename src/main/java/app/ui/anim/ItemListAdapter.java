/*
 * Presents the getVideoSet and getImageSet paths of one or more CleanResidueBean objects as one
 * flat thumbnail list, with all getVideoSet entries first. Both constructors only fill
 * primaryItems and secondaryItems. getCount, getItem and getView each map a position by comparing
 * it with primaryItems.size(). getView recycles rows through a ViewHolder kept in the row tag and
 * loads each thumbnail through ImageLoader2, showing the overlay badge only on primaryItems rows.
 */
package app.ui.anim;

import app.clean.residue.CleanResidueBean;
import app.packages.image.ImageLoader2;

import com.alnolix.magictest.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<String> primaryItems = new ArrayList();
    public ArrayList<String> secondaryItems = new ArrayList();

    /**
     * Holds a row's two image views so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public ImageView badge;
        public ImageView icon;
    }

    public ItemListAdapter(Context context, List<CleanResidueBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Paths are appended bean by bean, so each list keeps bean order and keeps duplicates.
        for (CleanResidueBean residueItem : list) {
            this.primaryItems.addAll(residueItem.getVideoSet());
            this.secondaryItems.addAll(residueItem.getImageSet());
        }
    }

    public ItemListAdapter(Context context, CleanResidueBean residueItem) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.primaryItems.addAll(residueItem.getVideoSet());
        this.secondaryItems.addAll(residueItem.getImageSet());
    }

    public int getCount() {
        return this.primaryItems.size() + this.secondaryItems.size();
    }

    public String getItem(int position) {
        // Example: with 3 primary and 2 secondary items, position 4 maps to secondaryItems index
        // 1; a position at or beyond getCount throws IndexOutOfBoundsException.
        if (position < this.primaryItems.size()) {
            return this.primaryItems.get(position);
        }
        return this.secondaryItems.get(position - this.primaryItems.size());
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only freshly inflated rows look up their child views; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_list_adapter_thumb, viewGroup, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_image);
            holder.badge = (ImageView) convertView.findViewById(R.id.overlay_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same split as getItem: positions below primaryItems.size() use the task-based load, and
        // the rest use display.
        if (position < this.primaryItems.size()) {
            String path = this.primaryItems.get(position);
            ImageLoader2.LoadTask task = new ImageLoader2.LoadTask(path, holder.icon);
            task.setType(1);
            ImageLoader2.with(this.context).load(task);
            // Both branches set the badge visibility, because a recycled row may still show the
            // previous row's state.
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            String path = this.secondaryItems.get(position - this.primaryItems.size());
            ImageLoader2.with(this.context).display(path, holder.icon);
            holder.badge.setVisibility(View.GONE);
        }
        return convertView;
    }
}
