/*
 * Shows one of two drawable resources to mark checked or unchecked, and keeps no checked flag of
 * its own.
 */
package com.alnolix.magictest.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ItemCheckBox extends ImageView {
    public int uncheckedResId;
    public int checkedResId;

    /**
     * Call this before setChecked, since both ids are 0 until it runs.
     */
    public void setResIds(int uncheckedRes, int checkedRes) {
        uncheckedResId = uncheckedRes;
        checkedResId = checkedRes;
    }

    public void setChecked(boolean checked) {
        setImageResource(checked ? checkedResId : uncheckedResId);
    }

    public ItemCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
