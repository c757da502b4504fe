/*
 * Binds winner entries into an endless scratch-card marquee that shows the name and then the cash
 * followed by a currency unit string. It reports Integer.MAX_VALUE items and wraps positions onto
 * the data with modulo.
 */
package com.alnolix.magictest.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.WinInfoBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ScratchCardMarqueeAdapter extends BaseQuickAdapter<WinInfoBean, BaseViewHolder> {
	public ScratchCardMarqueeAdapter(@NotNull List<WinInfoBean> data) {
		super(R.layout.item_scratch_card_marquee, data);
		Intrinsics.checkNotNullParameter(data, "data");
	}

	@Override
	public void convert(@NotNull BaseViewHolder helper,
			@NotNull WinInfoBean item) {
		Intrinsics.checkNotNullParameter(helper, "helper");
		Intrinsics.checkNotNullParameter(item, "item");
		helper.setText(R.id.tv_rank, item.getName());
		helper.setText(R.id.tv_marquee_text, item.getCash() + mContext.getString(R.string.unit_rmb));
	}

	@Override
	public int getItemViewType(int position) {

		int count = getHeaderLayoutCount() + getData().size();

		// Headers count toward the modulus, and a zero count is replaced by 1 so the modulo never
		// divides by zero.
		return super.getItemViewType(position % (count > 0 ? count : 1));
	}

	@NotNull
	@Override
	public WinInfoBean getItem(int position) {
		// The data must be non-empty, since its size is the divisor; for example, position 10 over
		// 4 entries returns entry 2.
		return getData().get(position % getData().size());
	}

	// endless marquee: positions wrap around the data
	@Override
	public int getItemCount() {
		return Integer.MAX_VALUE;
	}

}
