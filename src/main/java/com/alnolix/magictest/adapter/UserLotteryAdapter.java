/*
 * Binds user rows with a masked user id and a count of exchanged tickets. With more than four
 * entries, it reports Integer.MAX_VALUE items and wraps positions by modulo in getItemViewType and
 * getItem so the list keeps scrolling. With four or fewer entries it behaves as a plain list.
 */
package com.alnolix.magictest.adapter;

import app.clean.scan.AppExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.LotteryUserBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class UserLotteryAdapter extends BaseQuickAdapter<LotteryUserBean, BaseViewHolder> {

	public UserLotteryAdapter(@NotNull List<LotteryUserBean> data) {
		super(R.layout.item_user_lottery, data);
		Intrinsics.checkNotNullParameter(data, "data");
	}

	@Override
	public void convert(@NotNull BaseViewHolder helper,
			@NotNull LotteryUserBean item) {
		Intrinsics.checkNotNullParameter(helper, "helper");
		Intrinsics.checkNotNullParameter(item, "item");
		helper.setText(R.id.tv_rank, AppExtensionsKt.maskMiddle(item.getUserId()));
		helper.setText(R.id.tv_content, "兑换奖券 " + item.getLotteryCount() + " 张");
	}

	@Override
	public int getItemViewType(int position) {

		// The wrapping branch runs only with more than four entries, so the modulus is at least 5
		// and never zero.
		return getData().size() > 4 ? super.getItemViewType(position % (getHeaderLayoutCount() + getData().size())) :
				super.getItemViewType(position);
	}

	// more than four entries scroll endlessly
	@Override
	public int getItemCount() {
		return getData().size() > 4 ? Integer.MAX_VALUE : super.getItemCount();
	}

	@NotNull
	@Override
	public LotteryUserBean getItem(int position) {
		// For example, with 6 entries position 13 returns entry 1; with four or fewer entries the
		// position indexes the data directly.
		return getData().size() > 4 ? getData().get(position % getData().size()) : getData().get(position);
	}

}
