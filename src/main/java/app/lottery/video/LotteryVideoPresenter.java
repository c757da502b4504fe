/*
 * Tracks a video cooldown and daily count in the persisted LotteryMissionBean, and requests
 * lottery results. refreshVideoCooldown resets the count on a new day, computes the remaining wait
 * from the last video time and reports both to the view. onVideoWatched records a watch and then
 * refreshes. requestLotteryResult sends the draw result to a callback and shows a network-error
 * toast on failure.
 */
package app.lottery.video;

import com.alnolix.magictest.R;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.alnolix.magictest.bean.LotteryMissionBean;
import com.alnolix.magictest.bean.LotteryResultBean;
import com.google.gson.Gson;
import app.clean.scan.AppExtensionsKt;
import app.lottery2.UserDataProvider;
import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;
import app.mvp.presenter.ShopApi;
import app.lottery.callback.LotteryMissionListener;
import app.callback.ApiObserver;
import app.common.util.TimeUtils;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LotteryVideoPresenter extends BasePresenter<LotteryMissionListener, ShopApi> {
    public LotteryVideoPresenter() {
        new Gson();
    }

    @Override
    public ShopApi createModel() {
        return new ShopApi();
    }

    public final void refreshVideoCooldown() {
        LotteryMissionBean missionBean = UserDataProvider.INSTANCE.getLotteryMission();
        LotteryMissionBean bean = missionBean;
        // On a new calendar day the daily count is reset and saved before the cooldown is worked
        // out.
        if (!TimeUtils.INSTANCE.isSameDay(System.currentTimeMillis(), missionBean.getLastVideoTimeMillis())) {
            bean.setTodayTimes(0);
            UserDataProvider provider = UserDataProvider.INSTANCE;
            provider.saveLotteryMission(bean);
        }
        long uptime = System.currentTimeMillis() - bean.getLastVideoTimeMillis();
        // 5 minutes between videos
        long cd = 300000L;
        // A negative gap means the stored time lies in the future; it is reset to now and the full
        // 300000 ms is reported.
        if (uptime < 0) {
            bean.setLastVideoTimeMillis(System.currentTimeMillis());
            UserDataProvider.INSTANCE.saveLotteryMission(bean);
            cd = 300000L;
        } else {
            // Example: a gap of 120000 ms leaves 180000 ms to wait; a gap of 400000 ms gives 0.
            cd = uptime < 300000L ? 300000L - uptime : 0;
        }
        getView().onMission(bean, cd);
    }

    public final void onVideoWatched() {
        LotteryMissionBean mission = UserDataProvider.INSTANCE.getLotteryMission();
        if (!TimeUtils.INSTANCE.isSameDay(System.currentTimeMillis(), mission.getLastVideoTimeMillis())) {
            mission.setTodayTimes(0);
        }
        mission.setLastVideoTimeMillis(System.currentTimeMillis());
        // The count is reset first on a new day, so the first watch of a day becomes 1; on the
        // same day 2 becomes 3.
        mission.setTodayTimes(mission.getTodayTimes() + 1);
        UserDataProvider.INSTANCE.saveLotteryMission(mission);
        // The refresh reloads the saved mission and, with the timestamp just set to now, reports
        // almost the full 300000 ms cooldown.
        refreshVideoCooldown();
    }

    public final void requestLotteryResult(final int type, final Function1<? super LotteryResultBean, Unit> backLotteryResult) {
        Intrinsics.checkNotNullParameter(backLotteryResult, "backLotteryResult");
        getView().startProgress();
        ApiObserver observer = new ApiObserver(getView()) {
            @Override
            public void onSuccess(LotteryResultBean lotteryResultBean) {
                Intrinsics.checkNotNullParameter(lotteryResultBean, "result");
                // The result goes to the caller's callback rather than to the view.
                backLotteryResult.invoke(lotteryResultBean);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                BaseView.DefaultImpls.endProgressWithDefaults(LotteryVideoPresenter.this.getView(), false, 1, null);
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                super.onError(e);
                String desp = "";
                BaseView.DefaultImpls.endProgressWithDefaults(LotteryVideoPresenter.this.getView(), false, 1, null);
                Context context = LotteryVideoPresenter.this.getView().getContext();
                // No toast is shown without a context; the net_error text falls back to empty if
                // the lookup returns null.
                if (context != null) {
                    Context context2 = LotteryVideoPresenter.this.getView().getContext();
                    String string = context2 != null ? context2.getString(R.string.net_error) : null;
                    if (string != null) {
                        desp = string;
                    }
                    AppExtensionsKt.showToastWithDefaults(context, desp, 0, 2, null);
                }
            }
        };
        Observable obs = getModel().drawLottery(type);
        if (obs != null) {
            obs.subscribe(observer);
        }
    }
}
