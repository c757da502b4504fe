package com.alnolix.magictest.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The three-state check box of a junk group or item row: all, some or none of its entries
 * selected. Like ItemCheckBox it keeps no state of its own beyond the image; setResIds must be
 * called before setState.
 */
public class GroupSelectBox extends ImageView {
    public enum SelectState {
        ALL_SELECTED, MULT_SELECTED, NONE_SELECTED
    }

    public int allSelectedResId;
    public int multSelectedResId;
    public int noneSelectedResId;

    public GroupSelectBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setResIds(int allSelected, int multSelected, int noneSelected) {
        allSelectedResId = allSelected;
        multSelectedResId = multSelected;
        noneSelectedResId = noneSelected;
    }

    public void setState(SelectState state) {
        if (state == SelectState.ALL_SELECTED) {
            setImageResource(allSelectedResId);
        } else if (state == SelectState.MULT_SELECTED) {
            setImageResource(multSelectedResId);
        } else {
            setImageResource(noneSelectedResId);
        }
    }
}
