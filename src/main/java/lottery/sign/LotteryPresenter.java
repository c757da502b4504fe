/*
 * Keeps a seven-day lottery sign-in streak and a video-watching mission, both stored through
 * UserDataProvider, and reports their state to a LotterySignDayListener view. checkAndRefresh
 * posts RefreshLotteryListEvent when no fallback item is cached or when the server time falls on
 * another day than the device clock. Otherwise it recomputes both parts locally via updateSignList
 * and updateVideoCooldown. onVideoWatched records a watch and reruns checkAndRefresh.
 * requestLotteryResult draws a prize through ShopApi and shows loading until the call completes or
 * fails.
 */
package lottery.sign;

import app.lottery2.LotteryRepository;
import app.lottery2.UserDataProvider;
import app.common.util.TimeUtils;
import app.callback.ApiObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lib.base.common.utils.ToastHelper;

import a.earn.network.utils.LogUtil;

import android.content.Context;

import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;
import app.mvp.presenter.ShopApi;

import app.lottery.callback.LotterySignDayListener;

import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.bean.LotteryMissionBean;
import com.alnolix.magictest.bean.LotteryResultBean;
import com.alnolix.magictest.bean.LotterySignListBean;
import com.alnolix.magictest.event.RefreshLotteryListEvent;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class LotteryPresenter extends BasePresenter<LotterySignDayListener, ShopApi> {

    public final void checkAndRefresh() {
        if (LotteryRepository.INSTANCE.getFallbackItem(getView().getContext()) == null) {
            EventBus.getDefault().post(new RefreshLotteryListEvent());
        } else if (!TimeUtils.INSTANCE.isSameDay(System.currentTimeMillis(), UserDataProvider.INSTANCE.getServerTime())) {
            EventBus.getDefault().post(new RefreshLotteryListEvent());
        } else {
            updateSignList();
            updateVideoCooldown();
        }
    }

    /**
     * Skips the fallback and day checks of checkAndRefresh and recomputes straight from stored
     * data.
     */
    public final void refresh() {
        updateSignList();
        updateVideoCooldown();
    }

    public final void updateSignList() {

        LotterySignListBean list;
        final List<LotteryItem> tieredItems = LotteryRepository.INSTANCE.getTieredItems(getView().getContext());
        // One tiered item is needed per streak day. With any other count the view gets a retry
        // toast and no sign-in callback; if the view has no Context, the toast message is null.
        if (tieredItems.size() != 7) {
            Context context = getView().getContext();
            Context messageContext = getView().getContext();
            ToastHelper.show(context, messageContext != null ? messageContext.getString(R.string.failed_please_retry_later) : null);
            return;
        }

        list = UserDataProvider.INSTANCE.getLotterySignList();
        long lastSignInTimeMillis = list.getLastSignInTimeMillis();
        // Counts whole days from the last sign-in to now: 0 means signed today and 1 means signed
        // yesterday.
        final int daysBetween = TimeUtils.INSTANCE.daysBetween(lastSignInTimeMillis, System.currentTimeMillis());
        final boolean isDouble = TimeUtils.INSTANCE.isSameDay(System.currentTimeMillis(), list.getLastDoubleTimeMillis());
        // A gap above one day breaks the streak. A negative gap means the stored time is ahead of
        // the clock and is reset the same way. Example: a last sign-in three days ago gives 3, so
        // the day is stored as 0 and the view shows day 0 as unsigned.
        if (daysBetween < 0 || daysBetween > 1) {//未签到情况下
            list.setLastSignInTimeMillis(0L);
            list.setSignInDayOfWeek(0);
            UserDataProvider.INSTANCE.saveLotterySignList(list);

            getView().onSignDay(list.getSignInDayOfWeek(), false, isDouble, tieredItems, true);
        } else {
            if (daysBetween == 1) {//昨天已签到
                // After a full week that ended yesterday, the count restarts at 0 so today opens a
                // new week. A shorter streak keeps its day number, and today can extend it.
                if (list.getSignInDayOfWeek() == 7) {//一周签到完成，重新开始
                    list.setLastSignInTimeMillis(0);
                    list.setSignInDayOfWeek(0);
                }
                UserDataProvider.INSTANCE.saveLotterySignList(list);

                getView().onSignDay(list.getSignInDayOfWeek(), false, isDouble, tieredItems, true);
            } else if (daysBetween == 0) {//已签到
                // mask 16: the last argument takes its declared default
                LotterySignDayListener.DefaultImpls.onSignDayWithDefaults(getView(), list.getSignInDayOfWeek(), true, isDouble, tieredItems, false, 16, null);
            }
        }
    }

    /**
     * Today's count is cleared first when the last video was not today, then raised. The reset
     * for a new day also happens in updateVideoCooldown, which runs through checkAndRefresh.
     */
    public final void onVideoWatched() {
        LotteryMissionBean mission = UserDataProvider.INSTANCE.getLotteryMission();
        if (!TimeUtils.INSTANCE.isSameDay(System.currentTimeMillis(), mission.getLastVideoTimeMillis())) {
            mission.setTodayTimes(0);
        }
        mission.setLastVideoTimeMillis(System.currentTimeMillis());
        // Example: a last video yesterday with todayTimes 4 gives 0 above and then 1 here.
        mission.setTodayTimes(mission.getTodayTimes() + 1);
        UserDataProvider.INSTANCE.saveLotteryMission(mission);
        // Rechecks the day and redraws the sign list and the cooldown, which now starts from this
        // watch.
        checkAndRefresh();
    }

    public final void updateVideoCooldown() {
        LotteryMissionBean mission = UserDataProvider.INSTANCE.getLotteryMission();

        boolean seSameDay = TimeUtils.INSTANCE.isSameDay(System.currentTimeMillis(), mission.getLastVideoTimeMillis());
        LogUtil.e(getClassName(), "----------" + seSameDay + "------" + mission.getTodayTimes() + "  System.currentTimeMillis() = " + System.currentTimeMillis() + "  ,  lastVideoTimeMillis = " + mission.getLastVideoTimeMillis());

        if (!seSameDay) {//已经过了一天
            mission.setTodayTimes(0);
            UserDataProvider.INSTANCE.saveLotteryMission(mission);
        }

        // 5-minute cooldown between videos
        long diff = System.currentTimeMillis() - mission.getLastVideoTimeMillis();
        long remaining;
        // A last-video time in the future is pulled back to now, and the full 300000 ms cooldown
        // applies.
        if (diff < 0) {
            remaining = 300000L;
            mission.setLastVideoTimeMillis(System.currentTimeMillis());
            UserDataProvider.INSTANCE.saveLotteryMission(mission);
        } else {
            // Example: a diff of 120000 gives a remaining time of 180000, and any diff of 300000
            // or more gives 0.
            remaining = (diff >= 300000L) ? 0 : 300000L - diff;
        }
        // remaining is in milliseconds, the same unit as System.currentTimeMillis.
        getView().onSignMission(mission, remaining);
    }

    @Override
    public ShopApi createModel() {
        return new ShopApi();
    }

    /**
     * taskId goes to drawLottery. backLotteryResult runs only from onSuccess, not from onError.
     */
    public final void requestLotteryResult(int taskId, Function1<? super LotteryResultBean, Unit> backLotteryResult) {
        getView().showLoading();
        final ApiObserver lotterySignResultObserver = new ApiObserver(getView()) {
            @Override
            public void onSuccess(LotteryResultBean result) {
                backLotteryResult.invoke(result);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Mask 1 lets the first argument take its declared default, as with the mask 16
                // call above. Progress ends both here and in onError because a stream finishes
                // with one or the other.
                BaseView.DefaultImpls.endProgressWithDefaults(LotteryPresenter.this.getView(), false, 1, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                BaseView.DefaultImpls.endProgressWithDefaults(LotteryPresenter.this.getView(), false, 1, null);
            }
        };
        Observable drawLottery = getModel().drawLottery(taskId);
        // When drawLottery returns null, nothing subscribes, so neither the callback nor the
        // progress ending runs.
        if (drawLottery != null) {
            drawLottery.subscribe(lotterySignResultObserver);
        }

    }


}
