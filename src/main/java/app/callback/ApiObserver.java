/*
 * Sorts a lottery call's result by its response code: code 10003 with a non-null body is success,
 * and every other code shows a toast. On success the subclass's onSuccess runs first, then a
 * RefreshUserData event is posted on EventBus, then a saved draw count goes up by one. Subclasses
 * give only onSuccess, and the base V3NetCallBack parses the body as LotteryResultBean.
 */
package app.callback;

import com.alnolix.magictest.bean.LotteryResultBean;
import com.alnolix.magictest.event.RefreshUserData;

import org.greenrobot.eventbus.EventBus;

import storage.prefs.local.core.PrefsStore;
import lib.base.common.utils.ToastHelper;
import app.clean.scan.MagicApp;
import app.analytics2.Analytics;
import app.mvp.presenter.BaseView;
import app.net.callback.V3NetCallBack;

/**
 * 根据返回码处理抽奖结果
 */
public abstract class ApiObserver extends V3NetCallBack<LotteryResultBean> {

    public ApiObserver(BaseView baseView) {
        super(baseView, LotteryResultBean.class);
    }

    @Override
    public void onResponse(final LotteryResultBean data) {
        // Code 10003 with a null body skips this branch and falls through to the final else, so it
        // shows the network-error toast rather than calling onSuccess.
        if (getCode() == 10003 && data != null) {
            onSuccess(data);

            // 通知刷新用户信息
            EventBus.getDefault().post(new RefreshUserData());

            // 累计抽奖次数
            int totalLotteryTime = PrefsStore.get("TOTAL_LOTTERY_TIME", 0);
            PrefsStore.put("TOTAL_LOTTERY_TIME", totalLotteryTime + 1);
            // The switch checks the new total. A stored 4 becomes 5 and fires core_5. Only exact
            // totals of 5 and 10 send an event.
            switch (totalLotteryTime + 1) {
                case 5:
                    Analytics.onEvent("core_5");
                    break;
                case 10:
                    Analytics.onEvent("core_10");
                    break;
            }

        } else if (getCode() == 10004) {
            ToastHelper.show(MagicApp.Companion.getContext(), "不中奖");
        } else if (getCode() == 10001) {
            ToastHelper.show(MagicApp.Companion.getContext(), "活动过期");
        } else if (getCode() == 10006) { //用户信息异常
            // Along with the user-info-error toast, this sets IS_FIRST_TIME back to true and
            // IS_SYNC_GAME to false in PrefsStore.
            PrefsStore.put("IS_FIRST_TIME", true);
            PrefsStore.put("IS_SYNC_GAME", false);
            ToastHelper.show(MagicApp.Companion.getContext(), "用户信息异常，请重新获取用户数据");
        } else if(getCode() == 10002){
            ToastHelper.show(MagicApp.Companion.getContext(), "该活动已被停止");
        } else if (getCode() == 10014) {
            ToastHelper.show(MagicApp.Companion.getContext(), "您的抽奖次数超过上限");
        } else {
            ToastHelper.show(MagicApp.Companion.getContext(), "网络错误");
        }
    }

    public abstract void onSuccess(LotteryResultBean response);
}
