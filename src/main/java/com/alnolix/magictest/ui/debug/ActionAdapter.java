/*
 * Binds each LotteryDetailBean into an item_action row of a debug list. One text view shows the
 * entry's name with its lifetime and per-day lottery limits, and the other lists its awards, or a
 * fixed message when the entry has none.
 */
package com.alnolix.magictest.ui.debug;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnolix.magictest.bean.AwardsBean;
import com.alnolix.magictest.bean.LotteryDetailBean;
import com.eltetix.commerce.ad.R;

import java.util.List;

public final class ActionAdapter extends BaseQuickAdapter<LotteryDetailBean, BaseViewHolder> {

    public ActionAdapter(List<LotteryDetailBean> list) {
        super(R.layout.item_action, list);
        Intrinsics.checkNotNullParameter(list, "data");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LotteryDetailBean lotteryDetailBean) {
        String str;
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(lotteryDetailBean, "item");
        // For example, name "A" with limits 5 and 2 yields "name：A", a newline, then
        // "次数：终身（5)\t当天(2)".
        String str2 = new StringBuilder()
                .append("name：")
                .append(lotteryDetailBean.getName())
                .append("\n次数：终身（")
                .append(lotteryDetailBean.getMax_lottery_count())
                .append(")\t当天(")
                .append(lotteryDetailBean.getMax_lottery_count_per_day())
                .append(')')
                .toString();
        if (lotteryDetailBean.getAwards().isEmpty()) {
            str = "没配奖品";
        } else {
            str = "";
            for (AwardsBean awardsBean : lotteryDetailBean.getAwards()) {
                // A newline goes only between awards, so the text neither starts nor ends with
                // one.
                if (str.length() > 0) {
                    str = str + "\n";
                }
                String str3 = str + ("name：" + awardsBean.getName());
                // TextUtils.isEmpty is true for null as well as "", so an award with no content
                // gets the fixed note instead of a coin amount.
                str = str3 + (TextUtils.isEmpty(awardsBean.getContent()) ? "\n金币：后台设置了区间金币奖励" : "\n金币：" + awardsBean.getContent());
            }
        }
        baseViewHolder.setText(R.id.tv_desc, str2).setText(R.id.tv_awards, str);
    }
}
