/*
 * View callback receiving a lottery result bean plus a boolean state.
 */
package app.lottery.callback;

import app.mvp.presenter.BaseView;

import com.alnolix.magictest.bean.LotteryResultBean;

public interface LotteryResultStateListener extends BaseView {
    void onResultState(LotteryResultBean data, boolean state);
}
