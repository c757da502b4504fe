/*
 * Binds winner entries into an endlessly scrolling marquee, where each row shows the name in a
 * highlight color, then a tab, a fixed label and the cash amount. getItemCount reports
 * Integer.MAX_VALUE, and both getItem and getItemViewType map positions back onto the data by
 * modulo.
 */
package com.alnolix.magictest.adapter;

import com.alnolix.magictest.R;
import kotlin.jvm.internal.Intrinsics;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnolix.magictest.bean.WinInfoBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class LotteryPhoneMarqueeAdapter extends BaseQuickAdapter<WinInfoBean, BaseViewHolder> {
	public LotteryPhoneMarqueeAdapter(@NotNull List<WinInfoBean> data) {
		super(R.layout.item_lottery_phone_marquee, data);
		Intrinsics.checkNotNullParameter(data, "data");
	}

	@Override
	public void convert(@NotNull BaseViewHolder helper,
			@NotNull WinInfoBean item) {
		Intrinsics.checkNotNullParameter(helper, "helper");
		Intrinsics.checkNotNullParameter(item, "item");
		String name = item.getName();
		SpannableString spannableString = new SpannableString(name + "\t抽中" + item.getCash());
		// The span covers only the name, from 0 to name.length(); for example, a name "ab" colors
		// indices 0 and 1 and leaves the tab, label and amount plain.
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.marquee_name_highlight)),
				0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		helper.setText(R.id.tv_marquee_text, spannableString);
	}

	@Override
	public int getItemViewType(int position) {

		int count = getHeaderLayoutCount() + getData().size();

		// Header rows count toward the modulus, and a zero count is replaced by 1 so the modulo
		// never divides by zero when data and headers are both empty.
		return super.getItemViewType(position % (count > 0 ? count : 1));
	}

	@NotNull
	@Override
	public WinInfoBean getItem(int position) {
		// The data must be non-empty here, since its size is the divisor; for example, position 7
		// with 3 entries returns entry 1.
		return getData().get(position % getData().size());
	}

	// endless marquee: positions wrap around the data
	@Override
	public int getItemCount() {
		return Integer.MAX_VALUE;
	}

}
