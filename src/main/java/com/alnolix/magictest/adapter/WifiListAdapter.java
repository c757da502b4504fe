/*
 * Binds Wi-Fi scan results into rows showing the SSID, a highlighted name for the selected row and
 * a signal icon chosen from the level WifiHelper computes. The selection is an adapter position
 * set from outside. The adapter reads it only while binding, so rows must be rebound before a
 * change shows.
 */
package com.alnolix.magictest.adapter;

import app.common.util.WifiHelper;

import kotlin.jvm.internal.Intrinsics;

import android.net.wifi.ScanResult;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnolix.magictest.R;

import org.jetbrains.annotations.NotNull;

public final class WifiListAdapter extends BaseQuickAdapter<ScanResult, BaseViewHolder> {
	public WifiListAdapter() {
		super(R.layout.item_wifi_list);
	}

	/**
	 * It starts at -1, so no row is highlighted until a position is set.
	 */
	public int selectedPosition = -1;

	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public void convert(@NotNull BaseViewHolder helper,
			@NotNull ScanResult item) {
		Intrinsics.checkNotNullParameter(helper, "helper");
		Intrinsics.checkNotNullParameter(item, "item");
		TextView tv_name = helper.getView(R.id.tv_wifi_name);
		ImageView iv_level = helper.getView(R.id.iv_level);
		String ssid = item.SSID;
		// A null or empty SSID is written as empty text so a recycled row does not keep an older
		// name.
		if (ssid != null && ssid.length() > 0) {
			helper.setText(R.id.tv_wifi_name, ssid);
		} else {
			helper.setText(R.id.tv_wifi_name, "");
		}
		// The selection is compared with the holder's current adapter position, so a row is
		// highlighted by where it sits and not by which scan result it shows.
		if (selectedPosition == helper.getAdapterPosition()) {
			tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.item_highlight_text));
		} else {
			tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.wifi_item_name_normal));
		}
		int level = WifiHelper.INSTANCE.getSignalLevel(item);
		int cur_res;
		// Levels 5 down to 2 map to searching_4 down to searching_1; any other level, including 1,
		// 0 or anything above 5, uses the state_0 icon.
		switch (level) {
			case 5:
				cur_res = R.drawable.ic_home_wifilist_searching_4;
				break;
			case 4:
				cur_res = R.drawable.ic_home_wifilist_searching_3;
				break;
			case 3:
				cur_res = R.drawable.ic_home_wifilist_searching_2;
				break;
			case 2:
				cur_res = R.drawable.ic_home_wifilist_searching_1;
				break;
			default:
				cur_res = R.drawable.ic_home_wifilist_state_0;
		}
		iv_level.setBackgroundResource(cur_res);
		// Taps on the iv_wifi view go to the adapter's child click listener rather than the row
		// click listener.
		helper.addOnClickListener(R.id.iv_wifi);
	}
}
