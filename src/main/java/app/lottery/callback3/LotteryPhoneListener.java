package app.lottery.callback3;

import com.alnolix.magictest.bean.LotteryPhoneBean;

/**
 * What LotteryPhoneView reports to its screen: the cell a spin stopped on, or a tap on the run
 * button with no plays left today.
 */
public interface LotteryPhoneListener {

    void onPhoneResult(LotteryPhoneBean bean);

    void onFinish();
}
