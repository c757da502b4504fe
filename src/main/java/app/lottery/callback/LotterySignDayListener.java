/*
 * View callback for sign-in data: onSignDay carries a day count, two sign flags, reward items and
 * a requesting flag, and onSignMission a mission bean with the server time.
 */
package app.lottery.callback;

import app.mvp.presenter.BaseView;

import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.bean.LotteryMissionBean;

import java.util.List;

public interface LotterySignDayListener extends BaseView {
    void onSignDay(int days, boolean todaySigned, boolean signAble, List<? extends LotteryItem> rewards, boolean requesting);

    void onSignMission(LotteryMissionBean data, long serverTime);

    final class DefaultImpls {
        // Bit 0x10 of mask means "requesting" was omitted and defaults to false.
        public static void onSignDayWithDefaults(LotterySignDayListener listener, int days, boolean todaySigned, boolean signAble,
                List rewards, boolean requesting, int mask, Object superCall) {
            // Only a null superCall is accepted; anything else throws.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSignDay");
            }
            // Other mask bits are ignored. For example, mask 0x10 passes false whatever requesting
            // holds, while mask 0 passes requesting through unchanged.
            listener.onSignDay(days, todaySigned, signAble, rewards, (mask & 0x10) != 0 ? false : requesting);
        }
    }
}
