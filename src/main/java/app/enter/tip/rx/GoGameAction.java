/*
 * Opens one of four mini-game activities from the given activity, moving to the next one on each
 * invocation. The position is kept in PrefsStore under "SIGN_IN_GO_GAME_INDEX", so the rotation
 * carries on across launches. SignInProxy uses it as the show callback of the already-signed-in
 * dialog.
 */
package app.enter.tip.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.support.v7.app.AppCompatActivity;

import com.alnolix.magictest.ui.game.idiom.IdiomGameActivity;
import com.alnolix.magictest.ui.game.lotteryphone.LotteryPhoneActivity;
import com.alnolix.magictest.ui.game.luckyPan.LuckyPanActivity;
import com.alnolix.magictest.ui.game.scratchcard.ScratchCardActivity;

import storage.prefs.local.core.PrefsStore;

/**
 * 进入游戏
 */
public final class GoGameAction extends Lambda implements Function0 {

  public final AppCompatActivity activity;

  public final void launchGame() {
    int index_ = PrefsStore.getInt("SIGN_IN_GO_GAME_INDEX", 0);
    switch (index_) {
      case 0:
        LuckyPanActivity.navigator.launch(activity);
        break;

      case 1:
        LotteryPhoneActivity.Companion.start(activity);
        break;

      case 2:
        IdiomGameActivity.Companion.start(activity);
        break;

      case 3:
        ScratchCardActivity.Companion.start(activity);
    }

    // Advance and wrap so the next call opens the next game. For example, a stored 3 launches the
    // scratch card and saves 0, so the lucky pan comes next.
    index_++;
    if (index_ >= 4) {
      index_ = 0;
    }
    PrefsStore.setInt("SIGN_IN_GO_GAME_INDEX", index_);
  }


  @Override
  public Object invoke() {
    this.launchGame();
    return Unit.INSTANCE;
  }

  public GoGameAction(AppCompatActivity activity) {
    super(0);
    this.activity = activity;
  }
}
