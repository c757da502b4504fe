package ad.block.dao;

import ad.block.model.BlockRecord;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Access to BlockRecord rows.
 */
public interface BlockRecordDao {
    /**
     * All rows; emits again whenever block_record changes.
     */
    Flowable<List<BlockRecord>> getAllRecords();

    /**
     * Returns the new row id.
     */
    long insert(BlockRecord blockRecord);

    /**
     * Deletes every row.
     */
    void clean();
}
