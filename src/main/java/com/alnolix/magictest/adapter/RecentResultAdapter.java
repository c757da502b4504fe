/*
 * Binds past lottery activities into result rows: a picture from the first media URL through Glide
 * or a placeholder, the title, a text block with the required points and a start and end window,
 * and a status line. Both start and end come from the activity's period, formatted to month and
 * day, with fixed 00:00 and 23:59:59 appended. The status line compares the open time with the
 * current clock and shows either a countdown or a finished label.
 */
package com.alnolix.magictest.adapter;

import app.common.util.DurationFormatter;

import kotlin.jvm.internal.Intrinsics;

import lib.base.core.common.ImageLoadOptions;
import app.ad.util.TimeUtils;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnolix.magictest.bean.ActItemBean;
import com.eltetix.commerce.ad.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RecentResultAdapter extends BaseQuickAdapter<ActItemBean, BaseViewHolder> {

	public RecentResultAdapter(@NotNull List<ActItemBean> data) {
		super(R.layout.item_recent_result, data);
		Intrinsics.checkNotNullParameter(data, "data");
	}

	@Override
	public void convert(@NotNull BaseViewHolder helper,
			@NotNull ActItemBean item) {
		Intrinsics.checkNotNullParameter(helper, "helper");
		Intrinsics.checkNotNullParameter(item, "item");
		AppCompatImageView ivItem = helper.getView(R.id.iv_item);
		// Only the first media entry is loaded, and an empty list falls back to the placeholder so
		// a recycled view does not keep an older picture.
		if (!item.getMedias().isEmpty()) {
			Intrinsics.checkNotNullExpressionValue(Glide.with(mContext).load(item.getMedias().get(0).getUrl())
					.apply(ImageLoadOptions.DEFAULT_OPTIONS).into(ivItem), "Glide.with(mContext).loa…LIDE_OPTION).into(ivItem)");
		} else {
			ivItem.setImageResource(R.mipmap.treasure_item_placeholder);
		}

		String time = TimeUtils.formatTime(item.getStartTime(),
				"MM月dd日 HH:mm");
		helper.setText(R.id.lottery_title, item.getActivityName())
				.setText(R.id.tv_desc,
						"所需积分：" + item.getIntegral() +
								"\n开始时间：" + TimeUtils.formatTime(item.getPeriod(),
								"MM月dd日 ") + "00:00" +
								"\n结束时间：" + TimeUtils.formatTime(item.getPeriod(),
								"MM月dd日 ") + "23:59:59");
		AppCompatTextView tvStatus = helper.getView(R.id.tv_status);
		// While the open time is still ahead, the remaining milliseconds go to DurationFormatter
		// in the highlight color; for example, an open time 90000 ms from now formats 90000.
		if (item.getOpenTime() > System.currentTimeMillis()) {
			tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.item_highlight_text));
			Intrinsics.checkNotNullExpressionValue(tvStatus, "tvStatus");
			tvStatus.setText(DurationFormatter.INSTANCE.formatDuration(item.getOpenTime() - System.currentTimeMillis()) + "后开奖");
		} else {
			tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.recent_result_opened_text));
			Intrinsics.checkNotNullExpressionValue(tvStatus, "tvStatus");
			// Once the open time has passed, a gained count of 0 picks the first label and any
			// other count picks the second.
			tvStatus.setText(item.getGainedNum() == 0 ? "未参与" : "未中奖");
		}

	}

}
