package ad.block;

import com.ub.adblock.BlockVModel;

import io.reactivex.functions.Consumer;

/**
 * Pushes each remaining-seconds value of the countdown into the view model's countdownSubject.
 */
public class BlockTickConsumer implements Consumer<Long> {
    public final BlockVModel viewModel;

    public BlockTickConsumer(BlockVModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Long secondsLeft) throws Exception {
        viewModel.countdownSubject.onNext(secondsLeft);
    }
}
