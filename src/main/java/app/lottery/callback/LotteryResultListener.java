/*
 * View callback receiving one lottery result bean and nothing else.
 */
package app.lottery.callback;

import app.mvp.presenter.BaseView;

import com.alnolix.magictest.bean.LotteryResultBean;

public interface LotteryResultListener extends BaseView {
    void onResult(LotteryResultBean data);
}
