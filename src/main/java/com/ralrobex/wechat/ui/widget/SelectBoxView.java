/*
 * An image checkbox with three states set by setMode: 0 unselected, 1 all selected, and any other
 * value the wx_selected_som image.
 */
package com.ralrobex.wechat.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ralrobex.wechat.R;

public class SelectBoxView extends AppCompatImageView {


    public SelectBoxView(Context context) {
        this(context, null);
    }

    public SelectBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        // setMode is not called here, so no state image is applied until the first setMode call,
        // even though mode starts at 0.
        super(context, attrs, defStyleAttr);
    }

    public int mode = 0;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 0) {
            setImageResource(R.drawable.wx_unselect_all);
        } else if (mode == 1) {
            setImageResource(R.drawable.wx_select_all);
        } else {
            setImageResource(R.drawable.wx_selected_som);
        }
    }

}
