/*
 * Maps each emitted count to a countdown: the stored block duration times 60, minus the count, so
 * the default 60 and a count of 10 give 3590.
 */
package ad.block;

import com.ub.adblock.BlockVModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class BlockCountdownMapper implements Function<Long, Long> {

    public BlockCountdownMapper(BlockVModel viewModel) {

    }

    @Override
    public Long apply(@NonNull Long aLong) throws Exception {
        return (BlockPrefs.getBlockDuration() * 60L - aLong);
    }
}
