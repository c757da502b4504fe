package app.lottery.callback;

import app.mvp.presenter.BaseView;

/**
 * View callback asked to re-check its state and refresh.
 */
public interface LotteryCallback extends BaseView {
    void checkAndRefresh();

    /** The stored user was refreshed from the server. */
    default void onUserInfoUpdated() {
        checkAndRefresh();
    }
}
