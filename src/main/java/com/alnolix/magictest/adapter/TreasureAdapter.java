/*
 * Binds treasure-hunt activity rows whose layout depends on the activityStage string set from
 * outside. Each row gets an image through Glide or a placeholder, the title, the required points,
 * a formatted open time and a remaining-count text with its number in bold. When activityStage
 * equals "2", the row counts down to the period and hides the exchange text and the remaining
 * count. Any other stage counts down to the open time and shows the exchange text.
 */
package com.alnolix.magictest.adapter;

import app.common.util.DurationFormatter;

import kotlin.jvm.internal.Intrinsics;

import lib.base.core.common.ImageLoadOptions;
import app.ad.util.TimeUtils;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnolix.magictest.bean.ActItemBean;
import com.eltetix.commerce.ad.R;

import java.text.MessageFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TreasureAdapter extends BaseQuickAdapter<ActItemBean, BaseViewHolder> {
	public TreasureAdapter(@NotNull List<ActItemBean> data) {
		super(R.layout.item_treasure, data);
		Intrinsics.checkNotNullParameter(data, "data");
	}

	/**
	 * It is only ever compared with "2", so the default "1" and any other value take the same
	 * branch; rows read it at bind time, so a change shows only after they are rebound.
	 */
	@NotNull
	public String activityStage = "1";

	public final void setActivityStage(@NotNull String stage) {
		Intrinsics.checkNotNullParameter(stage, "<set-?>");
		this.activityStage = stage;
	}

	@Override
	public void convert(@NotNull BaseViewHolder helper,
			@NotNull ActItemBean item) {
		Intrinsics.checkNotNullParameter(helper, "helper");
		Intrinsics.checkNotNullParameter(item, "item");
		AppCompatImageView iv_item = helper.getView(R.id.iv_item);
		if (!item.getMedias().isEmpty()) {
			Intrinsics.checkNotNullExpressionValue(Glide.with(mContext).load(item.getMedias().get(0).getUrl())
					.apply(ImageLoadOptions.DEFAULT_OPTIONS).into(iv_item), "Glide.with(mContext).loa…LIDE_OPTION).into(ivItem)");
		} else {
			iv_item.setImageResource(R.mipmap.treasure_item_placeholder);
		}

		String end_time = MessageFormat.format(mContext.getString(R.string.open_time_), TimeUtils.formatTime(item.getOpenTime(),
				"MM月dd日\tHH:mm"));
		helper.setText(R.id.lottery_title, item.getActivityName())
				.setText(R.id.tv_need_points,
						String.valueOf(item.getIntegral()))
				.setText(R.id.tv_open_time, end_time);

		AppCompatImageView iv_change = helper.getView(R.id.iv_change);

		String str = MessageFormat.format(mContext.getString(R.string.remain_num_), item.getLotteryRemainNum());
		SpannableString spannableString = new SpannableString(str);
		// The bold span starts at index 2 and runs for the number's digit count; for example, a
		// remaining count of 15 bolds indices 2 to 4, exclusive.
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, String.valueOf(item.getLotteryRemainNum()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The exchange text uses the first label when the gained count is 0 and the success label
		// otherwise.
		helper.setVisible(R.id.tv_count_down, Intrinsics.areEqual(activityStage, "2"))
				.setVisible(R.id.tv_end, !Intrinsics.areEqual(activityStage, "2"))
				.setVisible(R.id.tv_change, !Intrinsics.areEqual(activityStage, "2"))
				.setText(R.id.tv_q_time, spannableString)
				.setText(R.id.tv_change, (item.getGainedNum() == 0) ? "立即兑换" : "兑换成功！祝你好运！");
		View remain = helper.getView(R.id.tv_q_time);
		Intrinsics.checkNotNullExpressionValue(remain, "helper.getView<View>(\n  … R.id.tv_q_time\n        )");
		// The remaining count shows only outside stage "2" and while nothing has been gained;
		// otherwise it is GONE and gives up its space.
		remain.setVisibility(!Intrinsics.areEqual(activityStage, "2") && item.getGainedNum() == 0 ? View.VISIBLE : View.GONE);
		if (Intrinsics.areEqual(activityStage, "2")) {
			iv_change.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_tomorrow));
			// Stage "2" counts down to the period value, and once that has passed it shows a fixed
			// started label instead.
			long millisUntilFinished = item.getPeriod() - System.currentTimeMillis();

			helper.setText(R.id.tv_count_down, (millisUntilFinished > 0) ? DurationFormatter.INSTANCE.formatDuration(millisUntilFinished) + "后开始" : "活动已开始");
		} else {
			iv_change.setImageResource(R.drawable.ic_pointwin_btn);
			// Other stages count down to the open time; for example, 3600000 ms left passes that
			// amount to DurationFormatter, and at zero or below the ended label shows.
			long millisUntilFinished = item.getOpenTime() - System.currentTimeMillis();
			helper.setText(R.id.tv_end, (millisUntilFinished > 0) ? DurationFormatter.INSTANCE.formatDuration(millisUntilFinished) + "后结束" : "活动已结束");
		}


	}


}
