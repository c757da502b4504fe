/*
 * Tells the list's diff step how to compare BlockRecord rows: rows are matched by id, and a
 * matched row counts as unchanged while its URL stays equal.
 */
package ad.block;

import ad.block.model.BlockRecord;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.ub.adblock.AdBlockActivity;

import java.util.List;

public class AdBlockDiffCallback extends BaseQuickDiffCallback<BlockRecord> {

    public AdBlockDiffCallback(AdBlockActivity blockRelAppSelectActivity, List<BlockRecord> blockRecords) {
        super(blockRecords);
    }

    @Override
    public boolean areContentsTheSame(BlockRecord oldItem, BlockRecord newItem) {
        // Only the URL is compared, so a change in any other field does not mark the row as
        // changed.
        return oldItem.getUrl().equals(newItem.getUrl());
    }

    @Override
    public boolean areItemsTheSame(BlockRecord oldItem, BlockRecord newItem) {
        return oldItem.getId() == newItem.getId();
    }
}
