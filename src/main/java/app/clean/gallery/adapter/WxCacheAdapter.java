/*
 * Shows one list row per scan-result category, each with a title, icon, size text and a select box
 * whose mode follows the row's progress value. Rows are refreshed through partial binds:
 * updateItem sends the "update" payload to redraw the loading state and size tip, while selection
 * changes send "notify" to switch the row to its done layout and recompute the selected size.
 * Tapping a select box works only when no row has state 1. Type 7 rows are selected directly,
 * while other types first open a shared confirmation dialog whose confirm button selects the row
 * stored in selectedPosition. applySelection marks a row's non-header entries and reports to the
 * OnSelectListener, and getTotalSize sums selected entry sizes for callers.
 */
package app.clean.gallery.adapter;

import app.dialog.CustomDialog;
import app.cache.model.CacheEntry;
import app.cache.model.ScanResult2;
import app.recycler.OnItemClickListener;
import app.clean.gallery.util.FileSizeFormatter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.wechat.R;
import com.ralrobex.wechat.ui.WxScanMainActivity;
import com.ralrobex.wechat.ui.widget.SelectBoxView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 清理界面adapter
 */
public class WxCacheAdapter extends RecyclerView.Adapter<WxCacheAdapter.ItemViewHolder> {

  /**
   * Rows are keyed by type, which works as a category id. updateItem and setItemState match
   * on it, and the values 2 to 7 pick the title and icon. Only the first row with a given value is
   * ever touched.
   */
  private List<ScanResult2> datas = new ArrayList<>();

  /**
   * Must be set through setItemClickListener before a row is tapped, because the row click handler
   * calls it without a null check.
   */
  private OnItemClickListener itemClickListener;
  private OnSelectListener selectListener;

  /**
   * Built once in the constructor and shared by every row; titleView is the dialog's title text,
   * rewritten on each showTip call.
   */
  private CustomDialog dialog;
  private TextView titleView;

  /**
   * Row index last passed to showTip; the dialog's confirm handler reads it, so it must still
   * point at that row while the dialog is open.
   */
  private int selectedPosition;

  public WxCacheAdapter(Context context) {
    initDialog(context);
  }

  public List<ScanResult2> getDatas() {
    return datas;
  }

  /**
   * Stores the caller's list itself, so later updateItem and setItemState calls change that list's
   * row objects; a full rebind of every row follows.
   */
  public void setDatas(List<ScanResult2> datas) {
    this.datas = datas;
    notifyDataSetChanged();
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_list, parent, false);
    return new ItemViewHolder(view);
  }

  /**
   * Cancel only dismisses. Confirm sets progress 1 on the stored row, selects all its non-header
   * entries and rebinds it with the "notify" payload.
   */
  private void initDialog(Context context) {
    CustomDialog.Builder builder = new CustomDialog.Builder(context);
    builder.setLayoutRes(R.layout.dialog_tip);
    builder.setWidth(
        context.getResources().getDimensionPixelSize(R.dimen.dialog_width_312));
    builder.setClickListener(R.id.cancel, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissDialog();
      }
    });
    builder.setClickListener(R.id.confirm, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An exception here, such as an IndexOutOfBoundsException for a position no longer in the
        // list, is swallowed, and the dialog is still dismissed below.
        try {
          ScanResult2 result = getDatas().get(selectedPosition);
          result.setProgress(1);
          applySelection(true, result);
          notifyItemChanged(selectedPosition, "notify");
        } catch (Exception ex) {
        }
        dismissDialog();
      }
    });

    dialog = builder.build();

    titleView = (TextView) dialog.findView(R.id.title);
  }

  /**
   * The title follows the row type; for a type outside 2 to 7 the title keeps whatever text it
   * showed last.
   */
  private void showTip(int position) {
    selectedPosition = position;
    if (titleView != null) {
      int flag = getDatas().get(position).getType();
      if (4 == flag) {
        titleView.setText("语音消息？");
      } else if (2 == flag) {
        titleView.setText("聊天图片？");
      } else if (7 == flag) {
        titleView.setText("缓存垃圾文件？");
      } else if (3 == flag) {
        titleView.setText("聊天表情？");
      } else if (5 == flag) {
        titleView.setText("微信小视频？");
      } else if (6 == flag) {
        titleView.setText("下载的文件？");
      }
    }
    if (dialog != null && !dialog.isShowing()) {
      dialog.show();
    }
  }

  private void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  /**
   * Fields are copied onto the existing matching row, so its position is unchanged. An item whose
   * type matches no row is ignored.
   */
  public void updateItem(ScanResult2 item) {
    List<ScanResult2> lists = getDatas();
    int size = lists.size();
    for (int i = 0; i < size; i++) {
      ScanResult2 result = lists.get(i);
      if (result.getType() == item.getType()) {
        result.setState(item.getState());
        result.setError(item.getError());
        result.setEntries(item.getEntries());
        result.setType(item.getType());
        result.setProgress(item.getProgress());
        result.setTotalSize(item.getTotalSize());
        // The "update" payload redraws only the loading state and tip text; the done layout and
        // selected size are left as they were.
        notifyItemChanged(i, "update");
        break;
      }
    }
  }

  /**
   * Writes the given value into the progress, not the state, of the first row whose type equals
   * id, then rebinds it with "notify"; an unmatched id does nothing.
   */
  public void setItemState(int id, int state) {
    int size = getDatas().size();
    for (int i = 0; i < size; i++) {
      if (id == getDatas().get(i).getType()) {
        getDatas().get(i).setProgress(state);
        notifyItemChanged(i, "notify");
        break;
      }
    }
  }

  @Override
  public void onBindViewHolder(final ItemViewHolder holder, final int position,
      List<Object> payloads) {
    final ScanResult2 item = getDatas().get(position);
    // A null or empty payload list falls back to the full bind. When both payloads arrive,
    // "notify" runs second and overrides the visibility that "update" just set.
    if (!(payloads == null || payloads.isEmpty())) {
      if (payloads.contains("update")) {
        if (item.getState() == 1) {
          holder.getLoadedView().setVisibility(View.GONE);
          holder.getProgressBar().setVisibility(View.VISIBLE);
        } else {
          holder.getProgressBar().setVisibility(View.GONE);
          holder.getLoadedView().setVisibility(View.VISIBLE);
        }
        String totalSize = FileSizeFormatter.format(item.getTotalSize()).toString();
        // Type 7 replaces its size tip with fixed text whatever its totalSize is.
        if (item.getType() == 7) {
          totalSize = "不影响微信使用，请放心清理";
        }
        holder.getTipsView().setText(totalSize);
      }
      if (payloads.contains("notify")) {
        holder.getDoneLayout().setVisibility(View.VISIBLE);
        holder.getLoadedView().setVisibility(View.GONE);
        holder.getProgressBar().setVisibility(View.GONE);
        holder.getSelectBox().setMode(item.getProgress());
        bindSizeText(item, holder.getSelectSizeView());
      }
    } else {
      onBindViewHolder(holder, position);
    }
  }

  private void bindSizeText(ScanResult2 item, TextView sizeView) {
    // The row type is kept as the size view's tag, and the text is cleared before the new value is
    // computed.
    sizeView.setTag(item.getType());
    sizeView.setText("");
    // The cache-junk row (type 7) adds up every non-header entry whether it is selected or
    // not. Its highlight follows progress == 1 rather than the sum.
    if (item.getType() == 7) {
      long deleted = 0;
      for (CacheEntry w : item.getEntries()) {
        if (!w.isHeader()) {
          deleted += w.getSize();
        }
      }

      sizeView.setSelected(item.getProgress() == 1);
      if (deleted >= 0 && deleted < 5 * 1024 * 1024) {
        deleted = deleted * 10 + WxScanMainActivity.randomFactor * 1024 * 1024;
      }
      sizeView.setText(FileSizeFormatter.format(deleted).toString());
    } else {
      // Other rows count only selected non-header entries, and the highlight is on whenever the
      // sum is nonzero. For example, selected entries of 300 and 700 bytes give 1000 and a
      // highlighted text.
      long deleted = 0;
      for (CacheEntry w : item.getEntries()) {
        if (w.isSelected() && !w.isHeader()) {
          deleted += w.getSize();
        }
      }
      sizeView.setSelected(deleted != 0);
      sizeView.setText(FileSizeFormatter.format(deleted).toString());
    }
  }

  @Override
  public void onBindViewHolder(final ItemViewHolder holder, final int position) {
    final ScanResult2 item = getDatas().get(position);
    // State 1 means the row is still loading: only the progress bar shows and the done layout is
    // hidden.
    if (item.getState() == 1) {
      holder.getLoadedView().setVisibility(View.GONE);
      holder.getProgressBar().setVisibility(View.VISIBLE);
      holder.getDoneLayout().setVisibility(View.GONE);
    } else {
      holder.getProgressBar().setVisibility(View.GONE);
      holder.getLoadedView().setVisibility(View.VISIBLE);
    }

    String totalSize = FileSizeFormatter.format(item.getTotalSize()).toString();
    if (item.getType() == 7) {
      totalSize = "不影响微信使用，请放心清理";
    }
    holder.getTipsView().setText(totalSize);
    final SelectBoxView selectBox = holder.getSelectBox();
    selectBox.setMode(item.getProgress());

    // Both handlers capture this bind's item and position, so they match the row only until it is
    // bound again.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        itemClickListener.onItemClick(item, position, null);
      }
    });

    selectBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps are ignored while any row still has state 1.
        if (!noItemFlagged()) {
          return;
        }
        // Mode 1 means the row is selected, and a tap clears its progress and all its entries.
        // Otherwise a type 7 row is selected at once, and other types wait for the dialog's
        // confirm button, which does the same selection.
        if (selectBox.getMode() == 1) {
          item.setProgress(0);
          applySelection(false, item);
          notifyItemChanged(position, "notify");
        } else {
          if (item.getType() == 7) {
            item.setProgress(1);
            applySelection(true, item);
            notifyItemChanged(position, "notify");
          } else {
            showTip(position);
          }
        }
      }
    });

    // The arrow is hidden only for type 7.
    holder.getArrowView().setVisibility(item.getType() == 7 ? View.GONE : View.VISIBLE);

    // Types outside 2 to 7 get the default icon and an empty title, and type 7 keeps the default
    // icon with its own title.
    int flagResId = R.drawable.wx_chat_cache;
    String title = "";
    if (item.getType() == 7) {
      title = "缓存垃圾文件";
    } else if (item.getType() == 2) {
      title = "聊天图片";
      flagResId = R.drawable.wx_chat_picture;
    } else if (item.getType() == 3) {
      title = "聊天表情";
      flagResId = R.drawable.wx_chat_emoij;
    } else if (item.getType() == 4) {
      title = "语音消息";
      flagResId = R.drawable.wx_chat_voice;
    } else if (item.getType() == 5) {
      title = "微信小视频";
      flagResId = R.drawable.wx_chat_video;
    } else if (item.getType() == 6) {
      title = "下载的文件";
      flagResId = R.drawable.wx_chat_download;
    }

    holder.getTitleView().setText(title);
    holder.getFlagView().setImageResource(flagResId);

    // Once no row is loading, every full bind switches to the done layout and shows the selected
    // size, matching what the "notify" payload draws.
    if (noItemFlagged()) {
      holder.getDoneLayout().setVisibility(View.VISIBLE);
      holder.getLoadedView().setVisibility(View.GONE);
      holder.getProgressBar().setVisibility(View.GONE);
      bindSizeText(item, holder.getSelectSizeView());
    }
  }

  /**
   * True when no row has state 1, which includes an empty list.
   */
  private boolean noItemFlagged() {
    List<ScanResult2> datas = getDatas();
    for (ScanResult2 item : datas) {
      if (item.getState() == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Entries are set before the listener is told, so it can read the new selection; the listener is
   * called on every call, even when no entry changed.
   */
  public void applySelection(boolean b, ScanResult2 item) {
    for (CacheEntry w : item.getEntries()) {
      if (!w.isHeader()) {
        w.setSelected(b);
      }
    }
    if (selectListener != null) {
      selectListener.onSelectChanged(b);
    }
  }

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * With anyway false, only rows with nonzero progress count. Type 7 rows add into singeFlagSize
   * and other types into totalSize, and the two are joined at the end. For example, a type 2 row
   * with progress 1 and 2 MB selected plus a type 4 row with progress 0 give 2 MB. With anyway
   * true, the result is nonzero only if the first row is type 7; an empty list gives 0 either way.
   */
  public long getTotalSize(boolean anyway) {
    long totalSize = 0L;
    long singeFlagSize = 0;

    for (ScanResult2 item : getDatas()) {
      if (anyway) {
        if (item.getType() == 7) {
          for (CacheEntry w : item.getEntries()) {
            if (!w.isHeader() && w.isSelected()) {
              totalSize += w.getSize();
            }
          }
          if (totalSize >= 0 && totalSize < 5 * 1024 * 1024) {
            totalSize = totalSize * 10 + WxScanMainActivity.randomFactor * 1024 * 1024;
          }
        }
        // only the first item is looked at
        break;
      } else {
        // A row with progress 0 is skipped even if some of its entries are selected.
        if (item.getProgress() == 0) {
          continue;
        }
        if (item.getType() == 7) {
          for (CacheEntry w : item.getEntries()) {
            if (!w.isHeader() && w.isSelected()) {
              singeFlagSize += w.getSize();
            }
          }
          if (singeFlagSize >= 0 && singeFlagSize < 5 * 1024 * 1024) {
            singeFlagSize = 10 * singeFlagSize + WxScanMainActivity.randomFactor * 1024 * 1024;
          }
        } else {
          for (CacheEntry w : item.getEntries()) {
            if (!w.isHeader() && w.isSelected()) {
              totalSize += w.getSize();
            }
          }
        }
      }
    }
    if (singeFlagSize != 0) {
      totalSize += singeFlagSize;
    }
    return totalSize;
  }

  @Override
  public int getItemCount() {
    // Reads the field directly, so the count always matches the list last given to setDatas.
    return datas.size();
  }

  public void setSelectListener(OnSelectListener selectListener) {
    this.selectListener = selectListener;
  }

  public interface OnSelectListener {
    void onSelectChanged(boolean isSelect);
  }

  /**
   * Looks up all child views once when the holder is created; the private getters are used only by
   * the enclosing adapter.
   */
  public class ItemViewHolder extends RecyclerView.ViewHolder {

    private ProgressBar progressBar;
    private View loadedView;
    private TextView titleTextView;
    private TextView tipsView;
    private ImageView flagView;
    private SelectBoxView selectBox;
    private View doneLayout;
    private View arrowView;
    private TextView selectSizeView;

    public ItemViewHolder(View itemView) {
      super(itemView);
      progressBar = (ProgressBar) itemView.findViewById(R.id.loading);
      loadedView = itemView.findViewById(R.id.loaded);
      titleTextView = (TextView) itemView.findViewById(R.id.title);
      tipsView = (TextView) itemView.findViewById(R.id.tips);
      flagView = (ImageView) itemView.findViewById(R.id.ic_flag);
      selectBox = (SelectBoxView) itemView.findViewById(R.id.ic_select);
      doneLayout = itemView.findViewById(R.id.done_layout);
      arrowView = itemView.findViewById(R.id.arrow);
      selectSizeView = (TextView) itemView.findViewById(R.id.select_size);
    }

    private TextView getTitleView() {
      return titleTextView;
    }

    private View getArrowView() {
      return arrowView;
    }

    private SelectBoxView getSelectBox() {
      return selectBox;
    }

    private View getDoneLayout() {
      return doneLayout;
    }

    private TextView getTipsView() {
      return tipsView;
    }

    private ProgressBar getProgressBar() {
      return progressBar;
    }

    private View getLoadedView() {
      return loadedView;
    }

    private ImageView getFlagView() {
      return flagView;
    }

    private TextView getSelectSizeView() {
      return selectSizeView;
    }
  }
}
