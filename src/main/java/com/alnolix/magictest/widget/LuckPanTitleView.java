/*
 * A title bar that shows how many draws remain today and holds a checkbox whose state is written
 * back to the bound LotteryConfigProvider. bindItem stores the provider and its daily limit and
 * syncs the checkbox. refresh then recomputes the remaining count from that stored limit and the
 * provider's drawn-today count. Toggling the checkbox sets the provider's in-progress flag.
 */
package com.alnolix.magictest.widget;

import app.lottery.luckypan.LotteryConfigProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.litepal.R;

public class LuckPanTitleView extends FrameLayout implements MyCheckBox.OnCheckedChangedListener {
    public TextView remainText;
    public MyCheckBox checkBox;
    public int totalCount;
    public LotteryConfigProvider info;

    public LuckPanTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckPanTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(com.alnolix.magictest.R.layout.view_luck_bar, this);
        remainText = (TextView) findViewById(com.alnolix.magictest.R.id.tv_remain);
        checkBox = (MyCheckBox) findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangedListener(this);
    }

    public void bindItem(LotteryConfigProvider data) {
        this.info = data;
        // Passing null still clears info, after which refresh and checkbox changes do nothing,
        // while totalCount keeps its old value.
        if (data != null) {
            this.totalCount = data.getDailyLimit();
            checkBox.setChecked(data.isDrawEnabled());
        }
    }

    public void refresh() {
        if (info != null) {
            // totalCount comes from the last bindItem. For example, a limit of 10 with 3 drawn
            // shows 7, and nothing clamps the count, so drawing past the limit shows a negative
            // number.
            int remainCount = totalCount - info.getDrawnToday();
            remainText.setText("剩余次数：" + remainCount + "次");
            checkBox.setChecked(info.isDrawEnabled());
        }
    }

    public boolean isChecked2() {
        return checkBox.isChecked();
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (info != null) {
            // Only the in-progress flag is written here; isDrawEnabled, which bindItem and refresh
            // read back into the checkbox, is not changed by this method.
            info.setInProgress(isChecked);
        }
    }
}
