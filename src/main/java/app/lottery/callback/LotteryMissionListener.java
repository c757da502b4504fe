/*
 * View callback receiving a lottery mission bean plus the server time.
 */
package app.lottery.callback;

import app.mvp.presenter.BaseView;

import com.alnolix.magictest.bean.LotteryMissionBean;

public interface LotteryMissionListener extends BaseView {
    void onMission(LotteryMissionBean data, long serverTime);
}
