/*
 * Binds a flat list of cache entries to a RecyclerView, where header entries become title rows and
 * all others become content rows drawn either as a square grid cell with a thumbnail or as a list
 * row with a type icon. The entries' own selected flags and the selectedItems list are kept in
 * step by setDatas, the checkbox click handlers and selectAll. After each checkbox toggle the
 * optional listener learns whether any entry is still selected.
 */
package app.clean.gallery.adapter;

import app.cache.model.CacheEntry;
import app.recycler.BaseRecyclerAdapter;
import app.recycler.ItemTypeResolver;
import app.recycler.RecyclerViewHolder;
import lib.common.ui.util.DensityUtil;
import app.clean.gallery.util.FileSizeFormatter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.wechat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseRecyclerAdapter<CacheEntry> {


    /**
     * May stay null; checkbox clicks then update selection without notifying anyone.
     */
    public SelectionListener selectionListener;

    public int mediaType;
    public boolean gridMode;

    /**
     * Holds only content entries: setDatas and selectAll skip headers when filling it.
     */
    public List<CacheEntry> selectedItems = new ArrayList<>();
    public final int itemSize;
    public final RequestOptions requestOptions;

    public ImageGridAdapter(Context context, boolean gridMode, int mediaType) {
        super(context, new ItemTypeResolver<CacheEntry>() {
            @Override
            public int getItemType(CacheEntry item) {
                // The layout resource ID doubles as the view type, so each row type inflates its
                // own layout.
                return item.isHeader() ? R.layout.item_title : R.layout.item_content;
            }
        });

        this.gridMode = gridMode;
        this.mediaType = mediaType;

        int spanCount = 3;
        float spacing = 80.0F;
        // Width of one of three square grid cells. For example, a 1080 px screen where 80 dp is
        // 240 px gives (1080 - 240) / 3 = 280 px; integer division drops any remainder.
        itemSize = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, spacing)) / spanCount;
        requestOptions = new RequestOptions().error(R.drawable.wx_error_icon);
    }

    @Override
    public void setDatas(final List<CacheEntry> datas) {
        super.setDatas(datas);

        // Rebuilt from the new list's flags, so entries from a previous list never linger here.
        selectedItems.clear();
        for (CacheEntry song : datas) {
            if (!song.isHeader() && song.isSelected()) {
                selectedItems.add(song);
            }
        }
    }

    /**
     * Counts headers and subtracts them from the total, e.g. 12 entries with 2 headers gives 10.
     */
    public int getContentCount() {
        int headerCount = 0;
        for (CacheEntry item : getDatas()) {
            if (item.isHeader()) {
                headerCount++;
            }
        }
        return getDatas().size() - headerCount;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final CacheEntry entry) {
        // Captured at bind time and reused by both click listeners below to refresh this row.
        final int position = holder.getAdapterPosition();

        if (entry.isHeader()) {
            TextView title = (TextView) holder.getView(R.id.title);
            title.setText(entry.getLabel());
            holder.itemView.setTag(2);
        } else {
            holder.itemView.setTag(3);

            File item = entry.getFile();
            String itemSizeResult = FileSizeFormatter.format(entry.getSize()).toString();
            ImageView img = (ImageView) holder.getView(R.id.img);
            ImageView imgCheckBox = (ImageView) holder.getView(R.id.img_check_box);
            TextView imgSize = (TextView) holder.getView(R.id.img_size);

            ImageView player = (ImageView) holder.getView(R.id.player);

            // The content layout holds both a grid part and a list part; all views are looked up,
            // and gridMode decides which part is visible.
            TextView linearContent = (TextView) holder.getView(R.id.linear_content);
            ImageView linearCheckBox = (ImageView) holder.getView(R.id.linear_check_box);
            ImageView linearFlag = (ImageView) holder.getView(R.id.linear_flag);
            TextView linearSize = (TextView) holder.getView(R.id.linear_size);

            if (gridMode) {

                // Forces the grid cell to the square size computed in the constructor.
                holder.requestViewWithAndHeight(R.id.grid_layout, itemSize, itemSize).setVisibility(View.VISIBLE);
                holder.getView(R.id.linear_layout).setVisibility(View.GONE);

                Glide.with(img).load(item.getPath()).apply(requestOptions).into(img);
                imgCheckBox.setSelected(entry.isSelected());
                imgSize.setText(itemSizeResult);

                // play overlay only for .mp4 files of media type 5
                if (mediaType == 5 && item.getAbsolutePath().endsWith(".mp4")) {
                    player.setVisibility(View.VISIBLE);
                } else {
                    player.setVisibility(View.GONE);
                }

            } else {

                holder.getView(R.id.grid_layout).setVisibility(View.GONE);
                holder.getView(R.id.linear_layout).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getName())) {
                    linearContent.setText(item.getName());
                }

                linearCheckBox.setSelected(entry.isSelected());
                // Uses the same icon for every row, chosen only by the adapter's media type.
                linearFlag.setImageResource(getIconRes(mediaType));
                linearSize.setText(itemSizeResult);
            }

            // Toggles the entry's flag, refreshes the row, then adds or removes the entry so
            // selectedItems matches the new flag.
            imgCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entry.setSelected(!entry.isSelected());
                    notifyItemChanged(position, 0);

                    if (entry.isSelected()) {
                        selectedItems.add(entry);
                    } else {
                        selectedItems.remove(entry);
                    }

                    if (selectionListener != null) {
                        // Passes whether any entry is still selected after this change.
                        selectionListener.onSelectionChanged(!selectedItems.isEmpty());
                    }
                }
            });

            // Same toggle as the grid checkbox, for the list layout's checkbox.
            linearCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entry.setSelected(!entry.isSelected());
                    notifyItemChanged(position, 0);

                    if (entry.isSelected()) {
                        selectedItems.add(entry);
                    } else {
                        selectedItems.remove(entry);
                    }

                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(!selectedItems.isEmpty());
                    }
                }
            });
        }

        // Set for both header and content rows, using the entry's label.
        holder.itemView.setContentDescription(entry.getLabel());
    }

    /**
     * Media type 6 maps to the folder icon; any other value falls through to the voice icon.
     */
    public final int getIconRes(int mediaType) {
        int iconResId = R.drawable.wx_ic_voice;
        switch (mediaType) {
            case 6:
                iconResId = R.drawable.wx_ic_folder;
                break;
            default:
                break;
        }
        return iconResId;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Sets the flag on every entry, headers included, but only content entries are added; passing
     * false leaves the list empty. The listener is not called here, only the whole list is
     * rebound.
     */
    public void selectAll(boolean selectAll) {
        selectedItems.clear();
        for (CacheEntry data : getDatas()) {
            data.setSelected(selectAll);
            if (selectAll && !data.isHeader()) {
                selectedItems.add(data);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller change the adapter's selection
     * state.
     */
    public List<CacheEntry> getSelectedItems() {
        return selectedItems;
    }

    public interface SelectionListener {
        /**
         * Receives true while at least one entry is in selectedItems.
         */
        void onSelectionChanged(boolean hasSelected);
    }
}
