/*
 * Backs one expandable category in the clean list. It holds the category's items, its title, and
 * its tri-state selection, which is derived from the child beans. syncSelection recomputes that
 * selection, and collapse and expand both call it. The group's size comes from the
 * CacheSizeEventType total for the category, not from a sum over its items. Whether the group has
 * files is cached by refreshHasFiles, which asks LowMemoryEvent.
 */
package app.clean.residue;

import android.content.Context;

import app.clean.scan.cache.event.done.model.CacheSizeEventType;
import app.clean.scan.cache.event.done.model.LowMemoryEvent;
import app.settings.model.ItemList;

import com.alnolix.magictest.clean.view.GroupSelectBox;

import java.util.List;

public class CleanGroup extends ItemList<CleanItem> {

    public CleanType category;
    public GroupSelectBox.SelectState selectState;
    public String title;
    public boolean expanded;
    public boolean filesPresent;

    public CleanGroup(List<? extends CleanItem> items, CleanType category, String title, GroupSelectBox.SelectState state,
               long size) {
        super((List<CleanItem>) items);
        this.category = category;
        this.title = title;
        this.selectState = state;
    }

    public CleanGroup(Context context, List<? extends CleanItem> items, CleanType category) {
        // The title comes from the category's string resource, and a new group starts with nothing
        // selected.
        this(items, category, context.getString(category.getNameResId()),
                GroupSelectBox.SelectState.NONE_SELECTED, 0);
    }

    public void setSelectState(GroupSelectBox.SelectState state) {
        this.selectState = state;
    }

    public void toggleSelectState(GroupSelectBox.SelectState state) {
        // The result depends only on the state passed in, not on the current field. ALL_SELECTED
        // becomes NONE_SELECTED, and MULT_SELECTED or NONE_SELECTED become ALL_SELECTED.
        setSelectState(state == GroupSelectBox.SelectState.ALL_SELECTED ? GroupSelectBox.SelectState.NONE_SELECTED :
                GroupSelectBox.SelectState.ALL_SELECTED);
    }

    public long getSize() {
        // The size is read from the event totals for this category, so adding or removing items
        // does not change it.
        return CacheSizeEventType.forType(category).getTotalSize();
    }

    public CleanType getCategory() {
        return category;
    }

    public GroupSelectBox.SelectState getSelectState() {
        return selectState;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllSelected() {
        return selectState == GroupSelectBox.SelectState.ALL_SELECTED;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void refreshHasFiles() {
        // hasFiles returns the value stored here, so it stays false until this method has been
        // called at least once.
        this.filesPresent = LowMemoryEvent.hasItems(category);
    }

    public boolean hasFiles() {
        return filesPresent;
    }

    public void collapse() {
        // Neither collapse nor expand changes the expanded flag; setExpanded does that. Expand
        // differs only in refreshing each child's own state first.
        syncSelection(false);
    }

    public void expand() {
        syncSelection(true);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    // Derives the group's select state from the states of its child beans.
    public final void syncSelection(boolean recurse) {
        // The flags start as all selected and none selected. An empty group, or one with no ITEM
        // entries, therefore ends up ALL_SELECTED.
        boolean fullySelected = true, anySelected = false;
        for (CleanItem item : getItems()) {
            // Only entries reporting isItem are counted, and each is cast to CleanGroupBean; other
            // entries are skipped.
            if (item.isItem()) {
                CleanGroupBean child = ((CleanGroupBean) item);
                // With recurse set, each child first rebuilds its state from its own sub-items, so
                // the group sees fresh child values.
                if (recurse) {
                    child.updateSelectState();
                }
                fullySelected = fullySelected && child.isAllSelected();
                anySelected = anySelected || !child.isNoneSelected();
            }
        }

        // Example: with one child all selected and one none selected, fullySelected is false and
        // anySelected is true, so the group becomes MULT_SELECTED.
        if (fullySelected) {
            setSelectState(GroupSelectBox.SelectState.ALL_SELECTED);
        } else if (anySelected) {
            setSelectState(GroupSelectBox.SelectState.MULT_SELECTED);
        } else {
            setSelectState(GroupSelectBox.SelectState.NONE_SELECTED);
        }
    }

    public static CleanGroup findByCategory(CleanType category, List<CleanGroup> groups) {
        // Returns the first group whose category equals the one given, or null if none matches.
        for (CleanGroup group : groups) {
            if (group.getCategory().equals(category)) {
                return group;
            }
        }
        return null;
    }
}
