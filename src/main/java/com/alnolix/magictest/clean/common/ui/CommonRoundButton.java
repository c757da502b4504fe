/*
 * A CommonZoomButton that keeps its click debounce and adds an icon and a label found after
 * inflation. The enabled state is mirrored onto both children, and every size change resets the
 * scroll offset from the new size.
 */
package com.alnolix.magictest.clean.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolix.magictest.R;

public class CommonRoundButton extends CommonZoomButton {
    public ImageView icon;
    public TextView label;

    public CommonRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonRoundButton(Context context) {
        super(context);
    }

    public CommonRoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain these ids, because setEnabled and setText use the fields
        // directly.
        icon = (ImageView) findViewById(R.id.main_button_icon);
        label = (TextView) findViewById(R.id.main_button_text);

        setMaxDepth(60);
    }

    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        label.setEnabled(enabled);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setText(int resId) {
        label.setText(resId);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the width and a third of the height, using integer division: 300 by 120 gives (150,
        // 40), and 301 by 121 gives (150, 40) as well.
        setScrollOffset(w / 2, h / 3);
    }
}
