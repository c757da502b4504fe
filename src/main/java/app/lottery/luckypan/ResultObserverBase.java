/*
 * Handles the server reply to a lottery draw. Subscribing marks the stored user info as needing a
 * refresh. onSuccess then branches on the response code from getCode: it credits points for a win
 * or shows a toast for each failure code. Subclasses supply two hooks. addPoints is called with
 * the credited amount after the stored user info is updated, and onFinish runs at the end of every
 * onSuccess branch.
 */
package app.lottery.luckypan;

import app.clean.scan.MagicApp;
import app.lottery2.UserDataProvider;
import app.analytics2.Analytics;

import kotlin.jvm.internal.Intrinsics;

import common.lib.util.helper.GlobalPrefs;
import lib.base.common.utils.ToastHelper;

import com.alnolix.magictest.bean.LotteryResultBean;
import com.alnolix.magictest.bean.UserInfoBean;
import com.alnolix.magictest.event.RefreshUserData;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class ResultObserverBase extends NetCallback<LotteryResultBean> {

    public ResultObserverBase() {
        super(LotteryResultBean.class);
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        UserInfoBean userInfoBean = UserDataProvider.INSTANCE.getUserInfo();
        // The flag is set before the reply arrives and is cleared below on a 10003 win.
        userInfoBean.setRefreshData(true);
        UserDataProvider.INSTANCE.saveUserInfo(userInfoBean);
    }

    @Override
    public void onSuccess(LotteryResultBean t) {
        // 10003: the draw succeeded and awarded points
        if (getCode() == 10003 && t != null) {
            // Points come from the first award's content, which must parse as an integer;
            // otherwise parseInt throws before onFinish runs.
            int addPoints = Integer.parseInt(t.getAwards().get(0).getContent());
            UserInfoBean userInfoBean = UserDataProvider.INSTANCE.getUserInfo();
            userInfoBean.setPoint(userInfoBean.getPoint() + addPoints);
            userInfoBean.setRefreshData(false);
            UserDataProvider.INSTANCE.saveUserInfo(userInfoBean);
            addPoints(addPoints);
            EventBus.getDefault().post(new RefreshUserData(false));

            // Lifetime draw counter kept in GlobalPrefs; the analytics events fire only when it
            // reaches exactly 5 and exactly 10.
            int value = GlobalPrefs.getInt("TOTAL_LOTTERY_TIME", 0);
            value++;
            GlobalPrefs.putInt("TOTAL_LOTTERY_TIME", value);
            if (value == 5) {
                Analytics.onEvent("core_5");
            } else if (value == 10) {
                Analytics.onEvent("core_10");
            }
        } else if (getCode() == 10004) {
            ToastHelper.show(MagicApp.AppContext.getContext(), "不中奖");
        } else if (getCode() == 10001) {
            ToastHelper.show(MagicApp.AppContext.getContext(), "活动过期");
        } else if (getCode() == 10006) {
            // Code 10006 also resets the first-time and game-sync flags alongside the toast.
            GlobalPrefs.putBoolean("IS_FIRST_TIME", true);
            GlobalPrefs.putBoolean("IS_SYNC_GAME", false);
            ToastHelper.show(MagicApp.AppContext.getContext(), "用户信息异常，请重新获取用户数据");
        } else if (getCode() == 10002) {
            ToastHelper.show(MagicApp.AppContext.getContext(), "该活动已被停止");
        } else if (getCode() == 10014) {
            ToastHelper.show(MagicApp.AppContext.getContext(), "您的抽奖次数超过上限");
        } else {
            ToastHelper.show(MagicApp.AppContext.getContext(), "网络错误");
        }
        onFinish();
    }

    public abstract void addPoints(int points);

    public abstract void onFinish();
}
