/*
 * Immutable pair of a BlockRecord list and a flag saying whether the list changed.
 */
package ad.block;

import ad.block.model.BlockRecord;

import java.util.List;

public class LuckyPanManager {
    public final List<BlockRecord> records;
    public final boolean changed;
    public LuckyPanManager(boolean changed, List<BlockRecord> records) {
        this.changed = changed;
        this.records = records;
    }

}
