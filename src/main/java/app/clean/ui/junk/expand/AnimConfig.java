/*
 * Turns a list of CleanGroup categories and their rows into a two-level expandable list for a
 * junk-cleaning screen. It draws group headers, item rows and sub-item rows, and turns taps on
 * their select boxes into selection changes. Every selection change goes through refreshGroup,
 * toggleItem or toggleSubItem. Each of these updates the models, redraws the list and reports
 * sizes and the overall selection result to the shared ScanStateManager. Residue selections that
 * involve media file types first pass through reused MediaSelectDialog instances, with nextIndex
 * as the shared cursor for stepping through several residues. Long presses can delete entries
 * through CacheScanController and edit the group's item list in place; plain taps open info
 * dialogs that can launch a file browser or the system app settings.
 */
package app.clean.ui.junk.expand;

import app.clean.residue.CleanAdBean;
import app.clean.residue.CleanAppCacheBean;
import app.clean.residue.CleanCounts;
import app.clean.residue.CleanFileInfo;
import app.clean.residue.CleanGroup;
import app.clean.residue.CleanGroupBean;
import app.clean.residue.CleanItem;
import app.clean.residue.CleanItem2;
import app.clean.residue.CleanMemoryBean;
import app.clean.residue.CleanResidueBean;
import app.clean.residue.CleanSubAppCacheBean;
import app.clean.residue.CleanSysItem;
import app.clean.residue.CleanType;
import app.clean.residue.FileFlag;
import app.clean.cache.scan.event.CacheScanController;
import app.clean.cache.scan.event.ScanStateManager;
import app.clean.scan.cache.event.done.model.CacheSizeEvent;
import app.clean.scan.cache.event.done.model.ScanEventBase;
import app.clean.scan.cache.event.done.model.ScanEventType;
import app.clean.scan.cache.event.done.model.ScanResultEvent;
import app.packages.FileListUtil;
import app.packages.PackageUtils;
import app.packages.file.FileUtils;
import app.packages.format.SizeFormatter;
import app.packages.image.ImageLoader;
import app.packages.image.ImageLoader2;
import app.process.ProcessHelper;
import app.settings.model.GroupedListAdapter;
import app.settings.model.RunningAppModel;
import app.ui.dialog.AppActionDialog;
import app.ui.dialog.select.ColorTextDialog;
import app.ui.dialog.select.ConfirmDialog;
import app.ui.dialog.select.ImageDialog;
import app.ui.dialog.select.MediaSelectDialog;
import app.ui.dialog.select.MessageDialog;
import app.ui.dialog.select.TextDialog;
import app.ui.filetype.FileType;
import app.ui.filetype.FileTypes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.function.clean.activity.FileBrowserActivity;
import com.alnolix.magictest.clean.view.GroupSelectBox;
import com.alnolix.magictest.clean.view.ItemCheckBox;
import com.alnolix.magictest.clean.view.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 垃圾清理-缓存
 */

public class AnimConfig extends GroupedListAdapter<CleanGroup> {
    /**
     * initDialogs creates these three dialogs once and every residue confirmation reuses them.
     * Each use rebinds the model and attaches a new listener, so a caller must set up whatever the
     * dialog needs on every call rather than relying on an earlier one.
     */
    private MediaSelectDialog singleDialog, multiDialog, sequenceDialog;
    private TextDialog textDialog;
    private ColorTextDialog colorTextDialog;
    private ImageDialog imageDialog;
    private MessageDialog messageDialog;
    /**
     * Shared scan state. It receives size deltas, absolute category sizes and the
     * none/some-selected result, and showDeleteConfirm reads it to refuse dialogs while a deletion
     * is running.
     */
    private ScanStateManager scanState;
    /**
     * Holds the package of the last system-cache item whose app details were opened from
     * showSysCacheDialog, readable afterwards through getPackageName.
     */
    private String packageName = "";

    private Fragment fragment;
    /**
     * Maps an item's warn level to the body template used in showSubAppCacheDialog. A level
     * missing from the map makes SparseIntArray.get return 0, and the caller then falls back to
     * the key-0 template. For example, level 3 yields 0 and so gets the plain content text, while
     * level 10 gets the account text.
     */
    private SparseIntArray textResIds = new SparseIntArray() {
        {
            put(0, R.string.clean_sub_app_cache_dialog_content);
            put(1, R.string.clean_sub_app_cache_dialog_content1);
            put(2, R.string.clean_sub_app_cache_dialog_content2);
            put(10, R.string.clean_sub_app_cache_dialog_account);
        }
    };
    /**
     * Cursor into the pending residue list while showResidueSequence steps through it. It is reset
     * to 0 when the multi dialog is confirmed and advanced on each sequence dismissal.
     */
    private int nextIndex = 0;

    /**
     * The fragment must already have an activity when this runs, because that activity becomes the
     * base adapter context and the owner of every dialog built in initDialogs.
     */
    public AnimConfig(List<CleanGroup> dataList, Fragment fragment) {
        super(dataList, fragment.getActivity());
        this.fragment = fragment;
        scanState = ScanStateManager.getInstance();
        initDialogs(fragment.getActivity());
        ScanEventBase.register(dataList);
    }

    /**
     * Applies a group-level toggle. It flips the group's state and copies the result down to every
     * ITEM row and to each child's checked flag; sub-item rows in the same list are skipped by
     * isItem, because their parent's loop already updates them. It then posts an absolute size for
     * the category: the whole group size when fully selected, else 0. The per-row methods instead
     * post signed deltas.
     */
    private void refreshGroup(CleanGroup group) {
        group.toggleSelectState(group.getSelectState());
        for (CleanItem item : group.getItems()) {
            if (item.isItem()) {
                CleanGroupBean bean = (CleanGroupBean) item;
                bean.setSelectState(group.getSelectState());
                for (CleanItem2 child : bean.getChildren()) {
                    child.setChecked(group.isAllSelected());
                }
            }
        }
        notifyDataSetChanged();
        updateScanState();
        // For example, a group totalling 5,000 bytes that ends up all selected posts 5000; one
        // that ends up partly or not selected posts 0.
        long size = group.isAllSelected() ? group.getSize() : 0;
        scanState.updateCurrentCacheSize(CacheSizeEvent.create(group.getCategory()), size);
    }

    /**
     * Decides whether a residue group can be toggled at once (returns true) or whether
     * confirmation dialogs have taken over (returns false). A fully selected group returns true
     * straight away, so the caller simply deselects it. Unselected residues with no media file
     * types are selected here silently, with their size posted as a delta. Residues that hold
     * media types are collected for the user to confirm.
     */
    private boolean prepareResidue(final CleanGroup group) {
        if (group.isAllSelected()) {
            return true;
        }
        HashSet<FileType> fileSet = new HashSet<>();
        final List<CleanItem> items = group.getItems();
        final ArrayList<CleanResidueBean> list = new ArrayList<>();
        for (CleanItem item : items) {
            if (item.isItem()) {
                CleanResidueBean residue = (CleanResidueBean) item;
                // Residues already selected need no confirmation, so they are left out of both the
                // pending list and the silent auto-selection.
                if (residue.isAllSelected()) {
                    continue;
                }
                HashSet<FileType> residueFileSet = residue.getFileTypeSet();
                if (!residueFileSet.isEmpty()) {
                    fileSet.addAll(residueFileSet);
                    list.add(residue);
                } else {
                    scanState.postSizeDelta(CacheSizeEvent.ResidueFileSize, residue.getSize());
                    residue.setAllSelected(true);
                }
            }
        }
        // An empty type set here means no pending residue contains media, so every unselected
        // residue was auto-selected above and the caller can finish with refreshGroup.
        if (fileSet.isEmpty()) {
            return true;
        }
        // If some rows were auto-selected or already selected, the pending list is shorter than
        // the group's items, so the header is shown as partly selected while dialogs are open. For
        // example, three residues with one auto-selected and two pending give 3 != 2, which sets
        // MULT_SELECTED.
        if (items.size() != list.size()) {
            group.setSelectState(GroupSelectBox.SelectState.MULT_SELECTED);
            notifyDataSetChanged();
        }
        updateScanState();
        // With exactly one pending residue the single dialog is used. Confirming it runs the
        // whole-group refresh, while dismissing without confirming leaves the auto-selections from
        // the loop in place.
        if (list.size() == 1) {
            bindResidueDialog(singleDialog, list.get(0));
            singleDialog.setDismissListener(new MediaSelectDialog.DismissListener() {
                @Override
                public void onDismissed(boolean bOk) {
                    if (bOk) {
                        refreshGroup(group);
                    }
                }
            });
        } else {
            // With several pending residues, the multi dialog lists them all. Cancel applies the
            // group-level refresh, confirm walks through them one at a time in the sequence
            // dialog, and back does nothing.
            multiDialog.bindList(list);
            multiDialog.showDefault();
            multiDialog.setCallback(new MediaSelectDialog.MediaSelectCallback() {
                @Override
                public void onCancel() {
                    refreshGroup(group);
                }

                @Override
                public void onConfirm() {
                    // Rewinds the shared cursor so the walk starts at the first pending residue
                    // even if an earlier walk stopped partway.
                    nextIndex = 0;
                    showResidueSequence(group, list);
                }

                @Override
                public void onBack() {
                }
            });
        }
        return false;
    }

    /**
     * Shows the residue at nextIndex with an "n of total" counter. The one dismiss listener set
     * here serves every step: on each dismissal it toggles the current residue if confirmed,
     * advances nextIndex and rebinds the same dialog to the next residue. For a list of three this
     * shows 1/3, 2/3, 3/3, and the third dismissal moves nextIndex to 3 and stops. An empty list
     * or an exhausted cursor shows nothing.
     */
    private void showResidueSequence(final CleanGroup group, final ArrayList<CleanResidueBean> list) {
        if (list.isEmpty() || nextIndex >= list.size()) {
            return;
        }
        CleanResidueBean residue = list.get(nextIndex);
        sequenceDialog.setCountText(nextIndex + 1, list.size());
        bindResidueDialog(sequenceDialog, residue);
        sequenceDialog.setDismissListener(new MediaSelectDialog.DismissListener() {
            @Override
            public void onDismissed(boolean bOk) {
                // The residue is re-read through nextIndex rather than captured, because this same
                // listener instance is reused for every step of the walk.
                CleanResidueBean residue = list.get(nextIndex);
                if (bOk) {
                    toggleItem(group, residue);
                }
                nextIndex++;
                // Stopping here after the last residue leaves the dialog unbound, so no further
                // dismissal can index past the list.
                if (nextIndex >= list.size()) {
                    return;
                }
                sequenceDialog.bindModel(list.get(nextIndex));
                sequenceDialog.setCountText(nextIndex + 1, list.size());
                bindResidueDialog(sequenceDialog, list.get(nextIndex));
            }
        });
    }

    /**
     * Binds the residue and shows the dialog in one step. Callers attach or replace the listener
     * after this returns.
     */
    private void bindResidueDialog(final MediaSelectDialog dialog, final CleanResidueBean residue) {
        dialog.bindModel(residue);
        dialog.showDefault();
    }

    /**
     * Walks the groups until it finds one that is not NONE_SELECTED, then posts NOT_NOTE; NONE is
     * posted only if every group is unselected. With zero groups the loop never runs and NONE is
     * posted.
     */
    private void updateScanState() {
        boolean noneSelected = true;
        for (int i = 0, n = getGroupCount(); i < n; i++) {
            noneSelected = getGroup(i).getSelectState().equals(GroupSelectBox.SelectState.NONE_SELECTED);
            if (!noneSelected) {
                break;
            }
        }
        scanState.postScanResult(noneSelected ? ScanResultEvent.NONE : ScanResultEvent.NOT_NOTE);
    }

    /**
     * Handles a tap on a group header's select box. Only RESIDUE groups may defer the toggle to
     * dialogs through prepareResidue; every other category is refreshed immediately.
     */
    private void cleanGroup(CleanGroup group) {
        boolean canClean = true;
        switch (group.getCategory()) {
            case RESIDUE:
                canClean = prepareResidue(group);
                break;
        }
        if (canClean) {
            refreshGroup(group);
        }
    }

    /**
     * Handles a tap on an item's select box. An unchecked big file flagged as a gallery thumbnail
     * needs the message dialog's confirmation before it is selected. An unselected residue that
     * holds media file types needs the single dialog's confirmation. Everything else, including
     * deselecting an already selected row, toggles at once.
     */
    private void cleanItem(final CleanGroup group, final CleanGroupBean item) {
        boolean canClean = true;
        switch (item.getCategory()) {
            case BIG_FILE:
                CleanFileInfo bigFile = (CleanFileInfo) item;
                if (bigFile.getFileFlag().equals(FileFlag.GALLERY_THUMBNAILS)
                        && !bigFile.isChecked()) {
                    canClean = false;
                    messageDialog.setDismissListener(new ConfirmDialog.DismissListener() {
                        @Override
                        public void onResult(boolean bConfirm) {
                            if (bConfirm) {
                                toggleItem(group, item);
                            }
                        }
                    });
                    messageDialog.showDialog();
                }
                break;
            case RESIDUE:
                // Deselecting a residue, or selecting one with no media types, needs no dialog and
                // falls through to the immediate toggle.
                if (item.isAllSelected()) {
                    break;
                }
                CleanResidueBean residue = (CleanResidueBean) item;
                if (residue.getFileTypeSet().isEmpty()) {
                    break;
                }
                canClean = false;
                // The confirm and cancel labels are set again here because prepareResidue shares
                // this dialog.
                singleDialog.setConfirmText(R.string.enter_core_residue_dialog_button1);
                singleDialog.setCancelText(R.string.btn_title_cancle);
                bindResidueDialog(singleDialog, residue);
                singleDialog.setDismissListener(new MediaSelectDialog.DismissListener() {
                    @Override
                    public void onDismissed(boolean bOk) {
                        if (bOk) {
                            toggleItem(group, item);
                        }
                    }
                });
                break;
        }
        if (canClean) {
            toggleItem(group, item);
        }
    }

    /**
     * Toggles one item and mirrors the result onto its children, then collapses the group and
     * posts a signed size delta. For example, a 2,048-byte item that becomes all selected posts
     * +2048, and one that becomes deselected posts -2048.
     */
    private void toggleItem(final CleanGroup group, final CleanGroupBean item) {
        item.toggleSelectState(item.getSelectState());
        for (CleanItem2 child : item.getChildren()) {
            child.setChecked(item.isAllSelected());
        }
        group.collapse();
        long size = item.isAllSelected() ? item.getSize() : -item.getSize();
        scanState.postSizeDelta(CacheSizeEvent.create(group.getCategory()), size);
        notifyDataSetChanged();
        updateScanState();
    }

    /**
     * Flips one child row and posts its size as a signed delta in the same way as toggleItem. The
     * group is expanded rather than collapsed, so the child row stays on screen after the tap.
     */
    private void toggleSubItem(final CleanGroup group, final CleanItem2 item) {
        item.setChecked(!item.isChecked());
        group.expand();
        long size = item.isChecked() ? item.getSize() : -item.getSize();
        scanState.postSizeDelta(CacheSizeEvent.create(group.getCategory()), size);
        notifyDataSetChanged();
        updateScanState();
    }

    @Override
    public View createGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The holder is stored under a tag keyed by this layout id. A recycled view from another
        // row layout has no tag under that key, gives null and is inflated afresh.
        ViewHolder holder = (convertView != null) ? (ViewHolder) convertView.getTag(R.layout.listitem_clean_item0) : null;
        if (holder == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_clean_item0, parent, false);
            holder.background = convertView.findViewById(R.id.view_clean_item0_background);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_clean_item0_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.txt_clean_item0_title);
            holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_clean_item0_scanning);
            holder.selectBox = (GroupSelectBox) convertView.findViewById(R.id.checkBox_clean_item0_checkBox);
            holder.sizeText = (TextView) convertView.findViewById(R.id.txt_clean_item0_size);
            holder.selectBox.setResIds(R.drawable.icon_item_all_hook, R.drawable.icon_item_hook, R.drawable.icon_item_nohook);
            holder.divider = convertView.findViewById(R.id.view_clean_item0_divider);
            convertView.setTag(R.layout.listitem_clean_item0, holder);
        }
        final CleanGroup group = getGroup(groupPosition);
        // A group only counts as expanded when it has items. An expanded but empty group is drawn
        // as a single card with no divider.
        boolean expanded = isExpanded && group.itemCount() != 0;
        holder.background.setBackgroundResource(expanded ? R.drawable.cleaner_item_background_first : R.drawable.cleaner_item_background_single);
        holder.divider.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.icon.setImageResource(group.getCategory().getGroupIconRes());
        holder.titleText.setText(group.getTitle());
        holder.sizeText.setText(SizeFormatter.format(group.getSize()).toString());
        holder.selectBox.setState(group.getSelectState());
        // The click listener is replaced on every bind so that a recycled header acts on the group
        // it now shows.
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanGroup(group);
            }
        });
        // A group that has files gets its wheel filled to full. Reaching 1.0 is what lets the
        // callback below mark the category's scan as done.
        if (group.hasFiles()) {
            holder.progressWheel.setProgress(1.0f);
            holder.progressWheel.setSpinSpeed(1.5f);
        }
        // Once a group is expanded, the scanning wheel is reset and hidden and the select box
        // appears, except for BIG_FILE groups, which never get a group-level box.
        if (group.isExpanded()) {
            holder.progressWheel.reset();
            holder.progressWheel.setVisibility(View.GONE);
            holder.selectBox.setVisibility(group.getCategory().equals(CleanType.BIG_FILE) ? View.GONE : View.VISIBLE);
        }
        // When the wheel reports full progress for any category other than APK or BIG_FILE, the
        // category's scan event is marked done and posted. The isDone check means later rebinds of
        // the same header do not post it again.
        holder.progressWheel.setCallback(new ProgressWheel.ProgressCallback() {
            @Override
            public void onProgress(float progress) {
                if (progress == 1.0f) {
                    CleanType category = group.getCategory();
                    if (category == CleanType.APK) {
                        return;
                    }
                    if (category == CleanType.BIG_FILE) {
                        return;
                    }
                    ScanEventBase event = ScanEventBase.create(category);
                    if (!event.isDone()) {
                        event.setDone(true);
                        scanState.postEvent(event);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Item rows and sub-item rows share each group's flat item list; an expanded item's children
     * sit right after it. The row type picks the builder, and any other type returns convertView
     * unchanged.
     */
    @Override
    public View createChildView(int groupPosition, int childPosition, boolean isGroupExpanded, View convertView, ViewGroup parent) {
        CleanGroup group = getGroup(groupPosition);
        CleanItem item = (CleanItem) getChild(groupPosition, childPosition);
        switch (item.getType()) {
            case ITEM:
                convertView = createItemView(convertView, parent, group, (CleanGroupBean) item);
                break;
            case SUB_ITEM:
                CleanItem2 subItem = (CleanItem2) item;
                CleanGroupBean parentItem = findParent(group, subItem);
                convertView = createSubItemView(convertView, parent, group, parentItem, subItem);
                break;
        }
        return convertView;
    }

    /**
     * Finds the parent of a sub-item as the first ITEM row whose display name equals the
     * sub-item's. Children are therefore expected to carry their parent's display name. It returns
     * null if no row matches, a case showSubAppCacheDialog handles by using an empty name.
     */
    private CleanGroupBean findParent(CleanGroup group, CleanItem2 subItem) {
        for (CleanItem item : group.getItems()) {
            if (item.getDisplayName().equals(subItem.getDisplayName()) && item.isItem()) {
                return (CleanGroupBean) item;
            }
        }
        return null;
    }

    private View createItemView(View convertView, ViewGroup parent, final CleanGroup cleanGroup, final CleanGroupBean item) {
        ViewHolder holder = (convertView != null) ? (ViewHolder) convertView.getTag(R.layout.listitem_clean_item1) : null;
        if (holder == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_clean_item1, parent, false);
            holder.background = convertView.findViewById(R.id.view_clean_item1_background);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_clean_item1_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.txt_clean_item1_title);
            holder.selectBox = (GroupSelectBox) convertView.findViewById(R.id.checkBox_clean_item1_checkBox);
            holder.selectBox.setResIds(R.drawable.icon_item_all_hook, R.drawable.icon_item_hook, R.drawable.icon_item_nohook);
            holder.countText = (TextView) convertView.findViewById(R.id.txt_clean_item1_subtitle);
            holder.sizeText = (TextView) convertView.findViewById(R.id.txt_clean_item1_size);
            holder.extraView = convertView.findViewById(R.id.view_clean_item1_extra);
            convertView.setTag(R.layout.listitem_clean_item1, holder);
        }
        holder.titleText.setText(getDisplayPath(item));
        final SizeFormatter.FormattedSize sizeResult = SizeFormatter.format(item.getSize());
        holder.sizeText.setText(sizeResult.text);
        // The count from the formatted size result is shown as the row's subtitle.
        holder.countText.setText("" + sizeResult.count);
        holder.selectBox.setState(item.getSelectState());
        // System-cache rows have no select box, so they can only be opened, not selected row by
        // row.
        holder.selectBox.setVisibility(cleanGroup.getCategory().equals(CleanType.SYS_CACHE) ? View.GONE : View.VISIBLE);
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanItem(cleanGroup, item);
            }
        });
        // Only memory rows show the extra overlay. It gets a half-transparent light grey fill
        // (alpha 0x80) while selected and is fully transparent otherwise.
        if (item.getCategory() == CleanType.MEMORY && item instanceof CleanMemoryBean) {
            holder.extraView.setVisibility(View.VISIBLE);
            holder.extraView.setBackgroundColor(((CleanMemoryBean) item).isAllSelected() ? 0x80f6f6f6 : 0);
        } else {
            holder.extraView.setVisibility(View.GONE);
        }

        // Both image loaders are touched for this view in every branch because rows are recycled,
        // and the icon may still be tied to a request made for a previous row. App, memory and APK
        // rows load an icon by the item's path. Media big files go through ImageLoader2 with a
        // type code, and every other row gets its category's static icon.
        switch (item.getCategory()) {
            case APP_CACHE:
                if (item instanceof CleanAppCacheBean) {
                    ImageLoader2.with(context).load(holder.icon);
                    ImageLoader.getInstance().load(item.getPath(), holder.icon);
                } else {
                    ImageLoader.getInstance().cancel(holder.icon);
                    ImageLoader2.with(context).load(holder.icon);
                    holder.icon.setImageResource(R.drawable.icon2);
                }
                break;
            case MEMORY:
                ImageLoader2.with(context).load(holder.icon);
                ImageLoader.getInstance().load(item.getPath(), holder.icon);
                break;
            case APK:
                ImageLoader2.with(context).load(holder.icon);
                ImageLoader.getInstance().load(item.getPath(), holder.icon);
                break;
            case BIG_FILE:
                FileType fileType = FileTypes.getType(item.getPath());
                switch (fileType) {
                    case IMAGE:
                    case VIDEO:
                    case MUSIC:
                        ImageLoader.getInstance().cancel(holder.icon);
                        ImageLoader2.Request request = new ImageLoader2.Request(item.getPath(), holder.icon);
                        request.setDefaultIcon(item.getCategory().getIconRes());
                        // The type code comes from mediaTypeCode: 1 for video, 2 for music and 0
                        // for images.
                        request.setType(mediaTypeCode(fileType));
                        request.setMode(1);
                        ImageLoader2.with(context).show(request);
                        break;
                    default:
                        ImageLoader.getInstance().cancel(holder.icon);
                        ImageLoader2.with(context).load(holder.icon);
                        holder.icon.setImageResource(item.getCategory().getIconRes());
                        break;
                }
                break;
            default:
                ImageLoader.getInstance().cancel(holder.icon);
                ImageLoader2.with(context).load(holder.icon);
                holder.icon.setImageResource(item.getCategory().getIconRes());
                break;
        }
        // siblings is the group's live item list, so edits made through it change what the adapter
        // draws. The last row gets the rounded bottom background.
        final List<CleanItem> siblings = cleanGroup.getItems();
        final boolean isLastItem = siblings.indexOf(item) == (siblings.size() - 1);
        holder.background.setBackgroundResource(isLastItem ? R.drawable.cleaner_item_background_last : R.drawable.cleaner_item_background);
        // A row without children opens the info dialog. A row with children expands or collapses
        // inline, using isSelected as its expanded flag. For example, an item at index 2 with
        // three children inserts them at indexes 3, 4 and 5, and a second tap removes them again.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getChildren().isEmpty()) {
                    showDeleteConfirm(item, sizeResult);
                } else {
                    ArrayList<CleanItem2> childList = item.getChildren();
                    int position = siblings.indexOf(item);
                    if (item.isSelected()) {
                        siblings.removeAll(childList);
                    } else {
                        for (int i = 0; i < childList.size(); i++) {
                            siblings.add(position + 1 + i, childList.get(i));
                        }
                    }
                    item.setSelected(!item.isSelected());
                    notifyDataSetChanged();
                }
            }
        });
        // A long press always consumes the event. File-like categories open the same info dialog
        // as a tap. AD, RESIDUE and APP_CACHE rows ask through imageDialog before deleting, then
        // drop the row from the list.
        holder.background.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (cleanGroup.getCategory()) {
                    case TEMP:
                    case BIG_FILE:
                    case SYS_CACHE:
                    case MEMORY:
                    case APK:
                    showDeleteConfirm(item, sizeResult);
                    break;
                    case AD:
                        imageDialog.setIconRes(CleanType.AD.getIconRes());
                        imageDialog.setSubtitle(Html.fromHtml(context.getString(R.string.imageresponse, item.getName())));
                        imageDialog.showDialog();
                        imageDialog.setListener(new ImageDialog.ResultListener() {
                            @Override
                            public void onResult(boolean bDelete) {
                                if (bDelete) {
                                    CleanAdBean ad = (CleanAdBean) item;
                                    CacheScanController.getInstance(context).deleteAd(ad);
                                    siblings.remove(item);
                                    // Only when the ad still reports content after deleteAd is the
                                    // group collapsed and the scan result recomputed.
                                    if (!ad.isEmpty()) {
                                        cleanGroup.collapse();
                                        updateScanState();
                                    }
                                    // When the last row of the group is gone, the group-level
                                    // toggle runs on it, as though its header box had been tapped.
                                    if (siblings.isEmpty()) {
                                        cleanGroup(cleanGroup);
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    break;
                    case RESIDUE:
                        imageDialog.setIconRes(CleanType.RESIDUE.getIconRes());
                        imageDialog.setSubtitle(Html.fromHtml(context.getString(R.string.imageresponse, item.getName())));
                        imageDialog.showDialog();
                        imageDialog.setListener(new ImageDialog.ResultListener() {
                            @Override
                            public void onResult(boolean bDelete) {
                                if (bDelete) {
                                    CleanResidueBean residue = (CleanResidueBean) item;
                                    CacheScanController.getInstance(context).deleteResidue(residue);
                                    siblings.remove(item);
                                    if (!residue.isEmpty()) {
                                        cleanGroup.collapse();
                                        updateScanState();
                                    }
                                    if (siblings.isEmpty()) {
                                        cleanGroup(cleanGroup);
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        break;
                    case APP_CACHE:
                        if (item instanceof CleanAppCacheBean) {
                            imageDialog.loadIcon(item.getPath());
                            imageDialog.setSubtitle(Html.fromHtml(context.getString(R.string.imageresponse, item.getName())));
                            imageDialog.showDialog();
                            imageDialog.setListener(new ImageDialog.ResultListener() {
                                @Override
                                public void onResult(boolean bDelete) {
                                    if (bDelete) {
                                        CleanAppCacheBean appCache = (CleanAppCacheBean) item;
                                        CacheScanController.getInstance(context).deleteAppCache(appCache);
                                        // An expanded app-cache row also has its child rows in the
                                        // list, and those are removed along with it.
                                        if (appCache.isSelected()) {
                                            siblings.removeAll(appCache.getChildren());
                                        }
                                        siblings.remove(item);
                                        if (!appCache.isEmpty()) {
                                            cleanGroup.collapse();
                                            updateScanState();
                                        }
                                        if (siblings.isEmpty()) {
                                            cleanGroup(cleanGroup);
                                        }
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                        break;
                }
                return true;
            }
        });
        return convertView;
    }

    /**
     * Builds a child row under an item. The checkbox toggles this child alone, a tap opens a
     * detail dialog for its kind, and a long press can delete an app-cache sub-entry.
     */
    private View createSubItemView(View convertView, ViewGroup parent, final CleanGroup cleanGroup, final CleanGroupBean parentItem, final CleanItem2 item) {
        ViewHolder holder = (convertView != null) ? (ViewHolder) convertView.getTag(R.layout.listitem_clean_item2) : null;
        if (holder == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_clean_item2, parent, false);
            holder.background = convertView.findViewById(R.id.view_clean_item2_background);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_clean_item2_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.txt_clean_item2_title);
            holder.checkBox = (ItemCheckBox) convertView.findViewById(R.id.checkBox_clean_item2_checkBox);
            holder.checkBox.setResIds(R.drawable.icon_item_hook, R.drawable.icon_item_nohook);
            holder.sizeText = (TextView) convertView.findViewById(R.id.txt_clean_item2_size);
            holder.countText = (TextView) convertView.findViewById(R.id.txt_clean_item2_subtitle);
            convertView.setTag(R.layout.listitem_clean_item2, holder);
        }
        final List<CleanItem> siblings = cleanGroup.getItems();
        final boolean isLastItem = siblings.indexOf(item) == (siblings.size() - 1);
        holder.background.setBackgroundResource(isLastItem ? R.drawable.cleaner_item_background_last : R.drawable.cleaner_item_background);
        holder.checkBox.setResIds(R.drawable.icon_item_hook, R.drawable.icon_item_nohook);
        holder.checkBox.setChecked(item.isChecked());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSubItem(cleanGroup, item);
            }
        });
        // System rows have no checkbox and load their icon keyed by getSysTitle, which
        // showSysCacheDialog also uses as the package name. Other rows get a fixed generic icon.
        if (item.isSystem()) {
            holder.checkBox.setVisibility(View.GONE);
            CleanSysItem sysItem = (CleanSysItem) item;
            ImageLoader2.with(context).load(holder.icon);
            ImageLoader.getInstance().load(sysItem.getSysTitle(), holder.icon);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().cancel(holder.icon);
            ImageLoader2.with(context).load(holder.icon);
            holder.icon.setImageResource(R.drawable.icon6);
        }
        holder.titleText.setText(item.getName());
        SizeFormatter.FormattedSize sizeResult = SizeFormatter.format(item.getSize());
        holder.sizeText.setText(sizeResult.text);
        holder.countText.setText("" + sizeResult.count);
        // Tapping opens a description dialog for app-cache sub-entries and a settings dialog for
        // system items. Other child kinds do nothing on tap.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof CleanSubAppCacheBean) {
                    showSubAppCacheDialog(parentItem, (CleanSubAppCacheBean) item);
                } else if (item instanceof CleanSysItem) {
                    showSysCacheDialog((CleanSysItem) item);
                }
            }
        });
        // Only an app-cache sub-entry under an app-cache parent can be deleted. Its row is removed
        // if the parent is expanded, and the parent row is removed once it has no children left.
        // If that empties the group, the group-level toggle runs; otherwise the group is expanded
        // so the remaining children stay visible.
        holder.background.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (parentItem instanceof CleanAppCacheBean && item instanceof CleanSubAppCacheBean) {
                    imageDialog.loadIcon(parentItem.getPath());
                    imageDialog.setSubtitle(Html.fromHtml(context.getString(R.string.imageresponse, item.getName())));
                    imageDialog.showDialog();
                    imageDialog.setListener(new ImageDialog.ResultListener() {
                        @Override
                        public void onResult(boolean bDelete) {
                            if (bDelete) {
                                CleanAppCacheBean appCache = (CleanAppCacheBean) parentItem;
                                CleanSubAppCacheBean subCache = (CleanSubAppCacheBean) item;
                                CacheScanController.getInstance(context).deleteSubItem(appCache, subCache);
                                if (appCache.isSelected()) {
                                    siblings.remove(subCache);
                                }
                                if (appCache.getChildren().isEmpty()) {
                                    siblings.remove(appCache);
                                }
                                if (siblings.isEmpty()) {
                                    cleanGroup(cleanGroup);
                                } else {
                                    cleanGroup.expand();
                                }
                                updateScanState();
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
                return true;
            }
        });
        return convertView;
    }

    /**
     * Nothing opens while a deletion is in progress, and memory rows open an app action dialog
     * instead. For other rows it shows the size and, for RESIDUE and AD, folder and file counts.
     * It also shows the location with every storage root stripped, plus the file name for
     * categories without counts. For example, with root /storage/emulated/0, the path
     * /storage/emulated/0/Download/a.zip shows as /Download/.
     */
    private void showDeleteConfirm(final CleanGroupBean item, final SizeFormatter.FormattedSize sizeResult) {
        if (this.scanState.getState().equals(ScanEventType.DELETE_ING)) {
            return;
        }
        if (item.getCategory() == CleanType.MEMORY) {
            AppActionDialog dialog = createActionDialog(((CleanMemoryBean) item).getItem());
            dialog.show();
            return;
        }
        String path = item.getPath();
        for (String storage : FileListUtil.getStoragePaths(context)) {
            path = path.replace(storage, "");
        }
        textDialog.setTitleText(getDisplayPath(item));
        textDialog.setFirstText(context.getResources().getString(R.string.file_securitydialog_size) + " : " + sizeResult.getText());
        if (item.getCategory() == CleanType.RESIDUE || item.getCategory() == CleanType.AD) {
            // Only RESIDUE and AD items reach this cast, so those categories' items must implement
            // CleanCounts.
            CleanCounts counts = (CleanCounts) item;
            textDialog.setSecondText(context.getResources().getString(R.string.file_securitydialog_containing)
                    + " : " + counts.getFolderCount()
                    + " " + context.getResources().getString(R.string.file_securitydialog_num_folders)
                    + " , " + counts.getFileCount() + " "
                    + context.getResources().getString(R.string.file_securitydialog_num_files));
        } else {
            textDialog.setSecondText(null);
            path = path.replace(item.getName(), "");
        }
        // System-cache rows show no location line.
        if (item.getCategory() == CleanType.SYS_CACHE) {
            textDialog.setThirdText(null);
        } else {
            textDialog.setThirdText(context.getResources().getString(R.string.file_securitydialog_addr)
                    + " : " + path);
        }
        textDialog.showDialog();
        File file = new File(item.getPath());
        // Only a regular file counts as existing, so directories and missing paths take the
        // not-existing branches, both for the action label and on confirm.
        final boolean exists = file.exists() && file.isFile();
        final FileType type = FileTypes.getType(item.getPath());
        if (exists) {
            switch (type) {
                case IMAGE:
                case DOCUMENT:
                case COMPRESSION:
                case APK:
                    textDialog.setThirdTextRes(R.string.file_securitydialog_view_file);
                    break;
                case MUSIC:
                case VIDEO:
                    textDialog.setThirdTextRes(R.string.file_securitydialog_view_media);
                    break;
                default:
                    textDialog.setThirdTextRes(R.string.file_securitydialog_open);
                    break;
            }
        } else {
            if (item.getCategory() == CleanType.SYS_CACHE) {
                textDialog.setThirdTextRes(R.string.clean_dialog_syscache_action);
            } else {
                textDialog.setThirdTextRes(R.string.file_securitydialog_open);
            }
        }
        // Confirming on a missing path or a directory opens the browser over all of the item's
        // paths. An existing file of type OTHER is focused in the browser. Other types are tried
        // with PackageUtils.tryOpenApk, and the browser is the fallback when that returns false.
        textDialog.setDismissListener(new ConfirmDialog.DismissListener() {
            @Override
            public void onResult(boolean bConfirm) {
                if (!bConfirm) {
                    return;
                }
                if (!exists || type == FileType.OTHER) {
                    if (exists) {
                        FileBrowserActivity.startWithFocusFile(context, item.getName(), item.getPath());
                    } else {
                        List<String> path = item.getPathSet();
                        String[] paths = path.toArray(new String[path.size()]);
                        FileBrowserActivity.startWithDirs(context, item.getName(), paths);
                    }
                } else if (!PackageUtils.tryOpenApk(context, type, item.getPath())) {
                    FileBrowserActivity.startWithFocusFile(context, item.getName(), item.getPath());
                }
            }
        });
    }

    /**
     * Residue rows are titled by their app name and all others by their own name; RESIDUE items
     * must therefore be CleanResidueBean.
     */
    private String getDisplayPath(CleanGroupBean item) {
        return item.getCategory().equals(CleanType.RESIDUE) ? ((CleanResidueBean) item).getAppName() : item.getName();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Maps a media file type to the code ImageLoader2 requests take: video 1, music 2, and 0 for
     * images and anything else.
     */
    private int mediaTypeCode(FileType fileType) {
        switch (fileType) {
            case VIDEO:
                return 1;
            case MUSIC:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Builds a delete-mode action dialog for a running app. Only closing it has an effect: it
     * opens the app's settings by model.appLabel. The choice and delete callbacks are empty.
     */
    private AppActionDialog createActionDialog(final RunningAppModel model) {
        AppActionDialog dialog = new AppActionDialog(fragment.getActivity(), model);
        dialog.setDeleteMode(true);
        dialog.setListener(new AppActionDialog.ActionListener() {
            @Override
            public void onChoice(boolean allowed) {

            }

            @Override
            public void onClose() {
                ProcessHelper.openAppSettings(fragment.getActivity(), model.appLabel);
            }

            @Override
            public void onDelete() {

            }
        });
        return dialog;
    }

    /**
     * The body is the item's own description, or when that is empty a formatted template with the
     * item name and the parent's name. The positive-button title is appended, and the warn level
     * picks the template that wraps it. Levels of 10 or more are first wrapped in the warn
     * template. For example, level 10 gives account text around warn text, while an unmapped level
     * 4 falls back to the key-0 content template.
     */
    private void showSubAppCacheDialog(final CleanGroupBean parent, final CleanSubAppCacheBean item) {
        colorTextDialog.setTitleText(item.getName());
        String text;
        String desc = item.getDesc();
        if (TextUtils.isEmpty(desc)) {
            String path = parent != null ? parent.getName() : "";
            text = Html.fromHtml(String.format(context.getString(R.string.clean_sub_app_cache_dialog_desc), item.getName(), path)).toString();
        } else {
            text = desc;
        }
        int resId = textResIds.get(item.getWarnLevel());
        if (resId == 0) {
            resId = textResIds.get(0);
        }
        text = text + context.getString(R.string.clean_positive_btn_title);
        if (item.getWarnLevel() >= 10) {
            String template = context.getString(R.string.clean_sub_app_cache_dialog_warn);
            text = String.format(template, text);
            colorTextDialog.setFirst2Text(Html.fromHtml(String.format(context.getString(resId), text)));
        } else {
            colorTextDialog.setFirst2Text(Html.fromHtml(String.format(context.getString(resId), text)));
        }
        colorTextDialog.setSecondText(context.getResources().getString(R.string.file_securitydialog_size)
                + " : " + SizeFormatter.format(item.getSize()).getText());
        int fileCount = item.getFileCount();
        int folderCount = item.getFolderCount();
        String containingText = context.getResources().getString(R.string.file_securitydialog_containing);
        String folders = context.getResources().getString(R.string.file_securitydialog_num_folders);
        String fileNumText = context.getResources().getString(R.string.file_securitydialog_num_files);
        colorTextDialog.setThirdText(containingText + " : " + folderCount + " " + folders + " , " + fileCount + " " + fileNumText);
        // A single file with no folders is treated as a file, so confirming focuses it in the
        // browser. Anything else opens a directory view named by the file name of the item's
        // title.
        final boolean bFile = fileCount == 1 && folderCount == 0;
        colorTextDialog.setThirdTextRes(bFile ? R.string.file_securitydialog_view_file : R.string.file_securitydialog_open);
        colorTextDialog.setDismissListener(new ConfirmDialog.DismissListener() {
            @Override
            public void onResult(boolean bConfirm) {
                if (!bConfirm) {
                    return;
                }
                if (bFile) {
                    FileBrowserActivity.startWithFocusFile(context, item.getDisplayText(context), item.getTitle());
                } else {
                    FileBrowserActivity.startWithDirs(context, item.getDisplayText(context),
                            new String[] { FileUtils.getFileName(item.getTitle()) });
                }
            }
        });
        // If the dialog is already showing, it is not shown again; its texts and listener have
        // just been replaced in place.
        if (!colorTextDialog.isShowing()) {
            colorTextDialog.showDialog();
        }
    }

    /**
     * Shows only the size and an action label. Confirming opens the system app-details screen for
     * the package from getSysTitle and records that package in packageName. The screen is started
     * through the fragment with request code 898, so the result goes to the fragment.
     */
    private void showSysCacheDialog(final CleanSysItem item) {
        textDialog.setTitleText(item.getName());
        textDialog.setFirstText(context.getResources().getString(R.string.file_securitydialog_size)
                + " : " + SizeFormatter.format(item.getSize()).getText());
        textDialog.setSecondText(null);
        textDialog.setThirdText(null);
        textDialog.setThirdTextRes(R.string.clean_dialog_syscache_action);
        textDialog.setDismissListener(new ConfirmDialog.DismissListener() {
            @Override
            public void onResult(boolean bConfirm) {
                if (!bConfirm) {
                    return;
                }
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                packageName = item.getSysTitle();
                intent.setData(Uri.fromParts("package", packageName, null));
                fragment.startActivityForResult(intent, 898);
            }
        });
        if (!textDialog.isShowing()) {
            textDialog.showDialog();
        }
    }

    /**
     * Creates every dialog once for the adapter's lifetime. Titles and button labels are fixed
     * here, while textDialog and colorTextDialog get all their texts and listeners at each use.
     */
    private void initDialogs(Activity activity) {
        singleDialog = new MediaSelectDialog(activity, true);
        singleDialog.setTitle(R.string.mediaselection);
        singleDialog.setLeftText(R.string.managementdialog_media_rightdrawable);
        singleDialog.setConfirmText(R.string.enter_core_residue_dialog_button1);
        singleDialog.setCancelText(R.string.btn_title_cancle);

        multiDialog = new MediaSelectDialog(activity, true);
        multiDialog.setConfirmText(R.string.media_multi_dialog_bottom_confirm_text);
        multiDialog.setCancelText(R.string.media_multi_dialog_bottom_cancel_text);
        multiDialog.setLeftText(R.string.managementdialog_media_rightdrawable);

        sequenceDialog = new MediaSelectDialog(activity, true);
        sequenceDialog.setConfirmText(R.string.enter_core_residue_dialog_button1);
        sequenceDialog.setCancelText(R.string.btn_title_cancle);
        sequenceDialog.setLeftText(R.string.managementdialog_media_rightdrawable);

        messageDialog = new MessageDialog(activity, true);
        messageDialog.setTitle(R.string.mediaselection);
        messageDialog.setMessageRes(R.string.gallery_clean_confirm_message);
        messageDialog.setConfirmText(R.string.applock_locktype_dlg_sendeamil_btn_text);
        messageDialog.setCancelText(R.string.btn_title_cancle);

        textDialog = new TextDialog(activity, true);
        colorTextDialog = new ColorTextDialog(activity, true);

        imageDialog = new ImageDialog(activity, true);
        imageDialog.setMessage(context.getString(R.string.center_myapps_dialog_dsc));
        imageDialog.setConfirmText(R.string.send_micra);
        imageDialog.setExtraVisibility(View.GONE);
    }

    /**
     * One holder class serves all three row layouts, and each layout fills only its own fields.
     * The wheel and divider exist only on group rows, the checkbox only on sub-item rows and the
     * extra view only on item rows. Reading a field a layout did not fill would give null.
     */
    private static class ViewHolder {
        private View background;
        private View extraView;
        private ImageView icon;
        private ProgressWheel progressWheel;
        private GroupSelectBox selectBox;
        private ItemCheckBox checkBox;
        private TextView titleText, sizeText, countText;
        private View divider;
    }
}
