/*
 * Feeds a draw response back into the presenter: points become a coin message for its listener,
 * the subscription is stored so cancelAll can dispose it, and finishing stops the spin.
 */
package app.lottery.luckypan;

import io.reactivex.disposables.Disposable;

public class LotteryResultObserver extends ResultObserverBase {
  public final LuckPanPresenter presenter;

  public LotteryResultObserver(LuckPanPresenter fragment) {
    super();
    this.presenter = fragment;
  }

  @Override public void addPoints(int result) {
    if (presenter.listener != null) {
      presenter.listener
          .onCoinMessage(presenter.configProvider.getCoinTypeAt(result), String.valueOf(result));
    }
  }

  @Override public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
    presenter.disposable = d;
  }

  @Override public void onFinish() {
    presenter.stopSpinAnimation();
  }
}
