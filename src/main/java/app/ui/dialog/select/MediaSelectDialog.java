/*
 * Shows a dialog that summarizes one or more residue entries. bindModel or bindList fills the
 * title, a line of file-type labels and a horizontal item list, and picks a thumbnail dimension
 * based on whether images or videos are present. The confirm and cancel buttons report through
 * MediaSelectCallback and then dismiss, after which onDismiss tells the DismissListener whether
 * confirm closed the dialog and resets that flag. Call a bind method before showDefault, because
 * showDefault sizes the window from thumbSize and binding recomputes it.
 */
package app.ui.dialog.select;

import com.alnolix.magictest.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.alnolix.magictest.clean.function.clean.view.HorizontalListView;

import app.clean.residue.CleanResidueBean;
import app.ui.anim.ItemListAdapter;
import app.ui.filetype.FileType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>选择详情框</p>
 */
public class MediaSelectDialog extends BaseDialog2 implements DialogInterface.OnDismissListener, View.OnClickListener {


    public TextView titleView;
    public TextView countView;
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView leftButton;
    public TextView typesView;
    public HorizontalListView itemList;

    // 对话框高度
    public int thumbSize;
    // 是否点击了确定
    public boolean confirmed = false;
    /**
     * Holds the entry last passed to bindModel; bindList leaves it unchanged.
     */
    public CleanResidueBean model;
    public MediaSelectCallback callback;
    public DismissListener dismissListener;


    public MediaSelectDialog(Activity a, boolean cancelTouch) {
        super(a, cancelTouch);
        initViews(a);
    }

    public final void initViews(Activity a) {
        setContentView(R.layout.media_select_dialog);

        // Starts with the media thumbnail dimension so showDefault has a height even if no bind
        // method has run; updateThumbSize replaces it later.
        thumbSize = (int) a.getResources().getDimension(R.dimen.select_dialog_media_thumb_size);
        titleView = (TextView) findViewById(R.id.media_select_dialog_title);
        countView = (TextView) findViewById(R.id.media_select_dialog_count);
        confirmButton = (TextView) findViewById(R.id.media_select_dialog_confirm);
        cancelButton = (TextView) findViewById(R.id.media_select_dialog_cancel);
        leftButton = (TextView) findViewById(R.id.media_select_dialog_left);
        typesView = (TextView) findViewById(R.id.media_select_dialog_types);
        itemList = (HorizontalListView) findViewById(R.id.media_select_dialog_list);

        // Registering itself means onDismiss runs however the dialog closes, not only through the
        // two buttons, so the dismiss listener still gets a flag.
        setOnDismissListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Cancel gets its default label here; setCancelText can replace it later.
        setCancelText(R.string.common_cancel);
    }

    public void setCountText(int checked, int total) {
        // Shows the checked number in blue followed by a slash and the total, so 3 and 10 show as
        // a blue 3 then "/10".
        countView.setText(Html.fromHtml("<font color='#36B6FF'>" + checked + "</font>/" + total));
    }

    public void setConfirmText(int res) {
        confirmButton.setText(getString(res));
    }

    public void setLeftText(int res) {
        leftButton.setText(getString(res));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The callback is told only after the superclass has handled the back press.
        if (callback != null) callback.onBack();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(confirmButton)) {
            // The flag is set before dismiss so that onDismiss reports true to the dismiss
            // listener.
            confirmed = true;
            if (callback != null) callback.onConfirm();
            dismiss();
        } else if (view.equals(cancelButton)) {
            // Cancel clears the flag itself so the listener receives false for this close.
            confirmed = false;
            if (callback != null) callback.onCancel();
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dismissListener != null) {
            dismissListener.onDismissed(confirmed);
        }
        // Resets after reporting, so if the dialog is shown again and closed by any path other
        // than confirm, it reports false.
        confirmed = false;
    }

    public void setCancelText(int res) {
        cancelButton.setText(getString(res));
    }

    public void bindModel(CleanResidueBean model) {
        this.model = model;
        titleView.setText(model.getAppName());

        // The same type set drives both the label text and the thumbnail size.
        HashSet<FileType> types = model.getFileTypeSet();
        updateTypesText(types);
        updateThumbSize(types);

        itemList.setAdapter(new ItemListAdapter(activity, this.model));
    }

    public void bindList(List<CleanResidueBean> modelList) {
        StringBuilder builder = new StringBuilder();
        HashSet<FileType> typeSet = new HashSet<>();
        for (CleanResidueBean model : modelList) {
            // The separator goes only before the second and later names, so names A, B, C give "A,
            // B, C"; an empty list leaves the title empty.
            if (builder.length() != 0) builder.append(", ");
            // Takes the union of all entries' types, so a type that appears in several entries is
            // listed once.
            typeSet.addAll(model.getFileTypeSet());
            builder.append(model.getAppName());
        }

        titleView.setText(builder.toString());
        updateTypesText(typeSet);
        updateThumbSize(typeSet);

        itemList.setAdapter(new ItemListAdapter(activity, modelList));
    }

    public final void updateTypesText(HashSet<FileType> typeSet) {
        // Tracks whether any label has been appended yet, so that " , " appears only between
        // labels.
        boolean empty = true;
        StringBuilder builder = new StringBuilder();

        // Video and image always come first, in that order, and other types follow in the set's
        // iteration order; a set of image, video and one other type yields the video label, then
        // image, then the other.
        if (typeSet.contains(FileType.VIDEO)) {
            empty = false;
            builder.append(activity.getString(FileType.VIDEO.getResId()));
        }

        if (typeSet.contains(FileType.IMAGE)) {
            if (empty) {
                empty = false;
            } else {
                builder.append(" , ");
            }
            builder.append(activity.getString(FileType.IMAGE.getResId()));
        }

        for (FileType type : typeSet) {
            if (!(type.equals(FileType.VIDEO) || type.equals(FileType.IMAGE))) {
                if (empty) {
                    empty = false;
                } else {
                    builder.append(" , ");
                }
                builder.append(activity.getString(type.getResId()));
            }
        }
        typesView.setText(builder.toString());
    }

    public final void updateThumbSize(Set<FileType> typeSet) {
        boolean isMediaType = false;
        // Either image or video selects the larger media dimension; any other mix selects the icon
        // size.
        if (typeSet.contains(FileType.IMAGE)) {
            isMediaType = true;
        } else if (typeSet.contains(FileType.VIDEO)) {
            isMediaType = true;
        }
        int id = isMediaType ? R.dimen.select_dialog_media_thumb_size : R.dimen.select_dialog_icon_size;
        thumbSize = (int) activity.getResources().getDimension(id);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setCallback(MediaSelectCallback callback) {
        this.callback = callback;
    }

    public void showDefault() {
        // The width fills the parent and the height is the thumbSize chosen by the last bind.
        setSize(LayoutParams.MATCH_PARENT, thumbSize);
        show();
    }

    public interface DismissListener {
        void onDismissed(boolean confirmed);
    }

    public interface MediaSelectCallback {

        void onConfirm();

        void onCancel();

        void onBack();
    }

}
