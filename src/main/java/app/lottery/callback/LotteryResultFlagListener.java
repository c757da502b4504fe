/*
 * View callback receiving a lottery result bean plus a boolean flag.
 */
package app.lottery.callback;

import app.mvp.presenter.BaseView;

import com.alnolix.magictest.bean.LotteryResultBean;

public interface LotteryResultFlagListener extends BaseView {
    void onResultFlag(LotteryResultBean data, boolean f);
}
