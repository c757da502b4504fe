/*
 * Base for top-level clean list entries, constructed as ItemType.ITEM with a CleanType category.
 * It holds a three-way SelectState for display, a separate plain selected flag, and a mutable list
 * of CleanItem2 children. updateSelectState folds the children's checked flags into the group
 * state. Subclasses supply the size, name, path and path list.
 */
package app.clean.residue;

import com.alnolix.magictest.clean.view.GroupSelectBox.SelectState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CleanGroupBean extends CleanItem {
    public CleanType getCategory() {
        return category;
    }

    public void setSelectState(SelectState selectState) {
        this.selectState = selectState;
    }

    public void setAllSelected(boolean isSelected) {
        selectState = isSelected ? SelectState.ALL_SELECTED : SelectState.NONE_SELECTED;
    }

    /**
     * Flips based on the state passed in, not on the current field. ALL_SELECTED becomes
     * NONE_SELECTED; NONE_SELECTED and MULT_SELECTED both become ALL_SELECTED.
     */
    public void toggleSelectState(SelectState selectState) {
        setSelectState(selectState == SelectState.ALL_SELECTED ? SelectState.NONE_SELECTED
                : SelectState.ALL_SELECTED);
    }

    public void onSelectChanged(boolean isSelected) {
    }

    public void setSelected(boolean isSelected) {
        selected = isSelected;
    }

    public boolean isSelected() {
        return selected;
    }

    public SelectState getSelectState() {
        return selectState;
    }

    public boolean isAllSelected() {
        return selectState.equals(SelectState.ALL_SELECTED);
    }

    public boolean isNoneSelected() {
        return selectState.equals(SelectState.NONE_SELECTED);
    }

    /**
     * An empty child list leaves the state unchanged. With children checked true, false and true,
     * not all are checked but one is, which gives MULT_SELECTED. All true gives ALL_SELECTED, and
     * all false gives NONE_SELECTED.
     */
    public void updateSelectState() {
        if (children.isEmpty()) {
            return;
        }

        boolean isAllChecked = true;
        boolean isForAnyChecked = false;

        Iterator<CleanItem2> childrenIt = children.iterator();
        while (childrenIt.hasNext()) {
            CleanItem2 child = childrenIt.next();
            isAllChecked = isAllChecked && child.isChecked();
            isForAnyChecked = isForAnyChecked || child.isChecked();
        }

        if (isAllChecked) {
            setSelectState(SelectState.ALL_SELECTED);
        } else if (isForAnyChecked) {
            setSelectState(SelectState.MULT_SELECTED);
        } else {
            setSelectState(SelectState.NONE_SELECTED);
        }
    }

    public ArrayList<CleanItem2> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<CleanItem2> children) {
        this.children = children;
    }

    /**
     * Empty means a size of 0, not an empty child list.
     */
    public boolean isEmpty() {
        return getSize() == 0;
    }

    public void removeChild(CleanItem2 child) {
        children.remove(child);
    }

    public void addChild(CleanItem2 child) {
        children.add(child);
    }

    public CleanGroupBean(CleanType category) {
        super(ItemType.ITEM);
        this.category = category;
    }

    public abstract String getPath();

    public abstract List<String> getPathSet();

    public SelectState selectState = SelectState.NONE_SELECTED;
    public boolean selected = false;
    public CleanType category;
    
    public ArrayList<CleanItem2> children = new ArrayList<>();
}
