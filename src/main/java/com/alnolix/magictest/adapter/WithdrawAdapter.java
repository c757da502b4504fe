/*
 * Binds withdrawal goods rows with the price text, the point price formatted by NumberFormatter
 * and followed by a coin label, and a first-time badge shown only for items that carry the
 * new-account permission.
 */
package com.alnolix.magictest.adapter;

import app.common.util.NumberFormatter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.GoodsBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class WithdrawAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
	public WithdrawAdapter(@NotNull List<GoodsBean> data) {
		super(R.layout.item_withdraw, data);
		Intrinsics.checkNotNullParameter(data, "data");
	}

	@Override
	public void convert(@NotNull BaseViewHolder helper,
			@NotNull GoodsBean item) {
		Intrinsics.checkNotNullParameter(helper, "helper");
		Intrinsics.checkNotNullParameter(item, "item");
		// setVisible sets the badge on every bind, so a recycled row never keeps a badge left by a
		// new-account item.
		helper.setText(R.id.tv_price, item.getPrice()).setText(R.id.tv_point, NumberFormatter.INSTANCE.formatNumber(item.getPoint_price()) + "金币").setVisible(R.id.iv_first, item.isNewAccountPermission());

	}
}
