/*
 * View callback with a single argument-free refresh hook.
 */
package app.lottery.callback;

import app.mvp.presenter.BaseView;

public interface LotteryRefreshListener extends BaseView {
    void refresh();
}
