/*
 * Binds BlockRecord items to rows of the block list layout, showing each record's URL in the host
 * text view as BaseQuickAdapter calls convert for each row it binds.
 */
package com.ub.adblock;

import ad.block.model.BlockRecord;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdBlockAdapter extends BaseQuickAdapter<BlockRecord, BaseViewHolder> {

    public AdBlockAdapter() {
        super(R.layout.block_block_list_item);
    }

    @Override
    public void convert(BaseViewHolder helper, BlockRecord item) {
        helper.setText(R.id.block_tv_block_host, item.getUrl());
    }
}
