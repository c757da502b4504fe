/*
 * View callback receiving a lottery result bean together with a RewardType value for its task.
 */
package app.lottery.callback;

import app.enter.tip.reward.RewardType;
import app.mvp.presenter.BaseView;

import com.alnolix.magictest.bean.LotteryResultBean;

public interface LotteryResultWithTaskListener extends BaseView {
    void onResultWithTask(LotteryResultBean data, RewardType taskType);
}
