/*
 * Builds and binds grid cells for Feed items in a RecyclerView: createView inflates a cell sized
 * from the list width, and bindItem fills cover, title, author, like count and avatar, then wires
 * click handlers. Clicks go first to the presenter listener; avatar and author-name clicks then
 * also go to the optional listener in gridParams with a small event map, and finally to
 * AccessibilityUtils. The setters store collaborators in public fields that createView and the
 * click handlers read later, so they must be set before cells are created or clicked.
 */
package video.grid;

import dp.internal.sdk.core.impl.adapter.ItemDelegate;
import dp.internal.sdk.core.impl.adapter.ItemViewHolder;
import dp.internal.sdk.core.impl.app.GlobalContext;
import dp.internal.sdk.core.impl.model.Feed;
import dp.internal.sdk.core.impl.settings.SdkSettings;
import dp.internal.sdk.core.impl.utils.TextFormatter;
import dp.internal.sdk.core.impl.utils.ViewUtils;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.R;

import java.util.HashMap;
import java.util.Map;

public class GridVideoDelegate extends ItemDelegate {

    /**
     * Receives close and author clicks; the click handlers call it without a null check.
     */
    public GridAdapter.Listener presenter;
    /**
     * Parent used both for inflation and for reading the width that sizes each cell.
     */
    public RecyclerView recyclerView;
    /**
     * Optional; when it or its mListener is null, avatar and author-name clicks skip the external
     * callback.
     */
    public DPWidgetGridParams gridParams;

    public GridVideoDelegate() {
    }

    public void setPresenter(GridAdapter.Listener presenter) {
        this.presenter = presenter;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setGridParams(DPWidgetGridParams gridParams) {
        this.gridParams = gridParams;
    }

    @Override
    public Object createView() {
        // Inflating against the RecyclerView with attachToRoot false gives the view layout params
        // from that parent without adding it.
        View view = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.ttdp_item_grid_video, recyclerView, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            int rvWidth = recyclerView.getWidth();
            // Before the list has been laid out its width is 0, and the cell then keeps the size
            // from the layout file.
            if (rvWidth > 0) {
                layoutParams.width = computeWidth(rvWidth);
                layoutParams.height = computeHeight(rvWidth);
            }
            view.setLayoutParams(layoutParams);
        }
        return view;
    }


    @Override
    public boolean isForItem(Object item, int position) {
        // Claims every Feed, whatever the position.
        return item instanceof Feed;
    }

    @Override
    public void bindItem(final ItemViewHolder holder, Object item, final int position) {
        if (holder == null || !(item instanceof Feed)) {
            return;
        }
        final Feed feedVideo = (Feed) item;

        // The cover image URL wins; coverUrl stays null if neither the cover nor the image list
        // supplies one, and that null is still passed to setImageUrl.
        String coverUrl = null;
        if (feedVideo.getCoverImage() != null) {
            coverUrl = feedVideo.getCoverImage().getUrl();
        }

        // Fall back to the first image of the list when there is no cover image
        if (coverUrl == null && feedVideo.getImageList() != null && !feedVideo.getImageList().isEmpty()) {
            coverUrl = feedVideo.getImageList().get(0).getUrl();
        }

        holder.setVisible(R.id.ttdp_grid_item_cover, true);
        holder.setImageUrl(R.id.ttdp_grid_item_cover, coverUrl);

        holder.setText(R.id.ttdp_grid_item_desc, feedVideo.getTitle());
        holder.setTextSize(R.id.ttdp_grid_item_desc, (float) SdkSettings.getInstance().getGridDescTextSize());
        // The author name is shortened through TextFormatter with a limit of 12.
        holder.setText(R.id.ttdp_grid_item_author,
                TextFormatter.ellipsize(feedVideo.getUser().getName(), 12));
        holder.setTextSize(R.id.ttdp_grid_item_author, (float) SdkSettings.getInstance().getGridAuthorTextSize());
        // The like count is formatted with argument 2 and followed by a fixed suffix.
        holder.setText(R.id.ttdp_grid_item_like,
                TextFormatter.formatCount(feedVideo.getLikeCount(), 2) + "赞");
        holder.setImageUrl(R.id.ttdp_grid_item_avatar, feedVideo.getUser().getAvatarUrl());

        // The close button gets 20 dp converted to pixels of extra touch area, while the avatar
        // gets 10 passed as is.
        ViewUtils.expandTouchArea(holder.getView(R.id.ttdp_grid_item_close), ViewUtils.dp2px(20.0F));
        ViewUtils.expandTouchArea(holder.getView(R.id.ttdp_grid_item_avatar), 10);

        // position is captured at bind time, so each handler reports the position from the most
        // recent bind of this holder.
        holder.setOnClickListener(R.id.ttdp_grid_item_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseClick(holder.getView(R.id.ttdp_grid_item_close), position);
            }
        });

        holder.setOnClickListener(R.id.ttdp_grid_item_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAuthorClick(feedVideo, position);
                // Avatar and author-name clicks send the same map keys; only the listener method
                // differs.
                if (gridParams != null && gridParams.mListener != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("group_id", feedVideo.getGroupId());
                    map.put("category_name", "hotsoon_video");
                    gridParams.mListener.onDPClickAvatar(map);
                }
                AccessibilityUtils.getInstance().onAvatarClick(feedVideo);
            }
        });

        holder.setOnClickListener(R.id.ttdp_grid_item_author, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAuthorClick(feedVideo, position);
                if (gridParams != null && gridParams.mListener != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("group_id", feedVideo.getGroupId());
                    map.put("category_name", "hotsoon_video");
                    gridParams.mListener.onDPClickAuthorName(map);
                }
                AccessibilityUtils.getInstance().onAuthorNameClick(feedVideo);
            }
        });
    }

    /**
     * Half the list width minus one dp: for 1080 px with dp2px(1.0F) returning 3, 540 - 3 = 537.
     * Integer division drops the odd pixel of an odd width.
     */
    public static int computeWidth(int rvWidth) {
        return rvWidth / 2 - ViewUtils.dp2px(1.0F);
    }

    /**
     * Scales the width and truncates: a width of 537 times 1.6149733 is about 867.24, giving 867.
     */
    public static int computeHeight(int rvWidth) {
        return (int) (computeWidth(rvWidth) * 1.6149733F);
    }
}
