/*
 * Binds each redeem record to one row of the item_withdraw_record layout, filling payment, pay
 * date and money from the record. The status text is the same for every row: the
 * config_withdraw_record_desc string formatted with the dayLimit given at construction.
 */
package com.alnolix.magictest.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.RedeemRecordDao;

import java.util.List;

/**
 * 提现记录适配器
 */
public final class WithdrawRecordAdapter extends BaseQuickAdapter<RedeemRecordDao.RedeemRecord, BaseViewHolder> {

    /**
     * Stays the same for the adapter's lifetime and is substituted into the status text of every
     * row.
     */
    public final String dayLimit;

    public WithdrawRecordAdapter(List<? extends RedeemRecordDao.RedeemRecord> data, String dayLimit) {
        super(R.layout.item_withdraw_record, (List<RedeemRecordDao.RedeemRecord>) data);
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(dayLimit, "dayLimit");
        this.dayLimit = dayLimit;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, RedeemRecordDao.RedeemRecord redeemRecord) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(redeemRecord, "item");
        // Each setText returns the holder, so the four fields are set in one chain; mContext is
        // the adapter's context, used to format the string resource.
        baseViewHolder.setText(R.id.withdraw_payment, redeemRecord.getPayment())
                .setText(R.id.withdraw_date, redeemRecord.getPayDate())
                .setText(R.id.withdraw_coin, redeemRecord.getMoney())
                .setText(R.id.withdraw_state
                        , mContext.getString(R.string.config_withdraw_record_desc, this.dayLimit));
    }
}
