/*
 * Draws a lottery whose id comes from a RewardType and returns the result, together with that
 * reward type, to the view. Progress is shown before the request and ended on completion or error.
 */
package app.lottery.draw;

import kotlin.jvm.internal.Intrinsics;

import com.alnolix.magictest.bean.LotteryResultBean;
import app.enter.tip.reward.RewardType;
import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;
import app.mvp.presenter.ShopApi;
import app.lottery.callback.LotteryResultWithTaskListener;
import app.callback.ApiObserver;

import io.reactivex.Observable;

public final class IdiomRewardPresenter extends BasePresenter<LotteryResultWithTaskListener, ShopApi> {
    @Override
    public ShopApi createModel() {
        return new ShopApi();
    }

    public final void requestIdiomReward(final RewardType rewardType) {
        Intrinsics.checkNotNullParameter(rewardType, "idiomRewardBean");
        getView().startProgress();
        ApiObserver observer = new ApiObserver(getView()) {
            @Override
            public void onSuccess(LotteryResultBean lotteryResultBean) {
                Intrinsics.checkNotNullParameter(lotteryResultBean, "result");
                // The reward type is captured from the call, so the view can tell which reward
                // this result belongs to.
                IdiomRewardPresenter.this.getView().onResultWithTask(lotteryResultBean, rewardType);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                BaseView.DefaultImpls.endProgressWithDefaults(IdiomRewardPresenter.this.getView(), false, 1, null);
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                super.onError(e);
                // Progress is closed here as well as in onComplete because a stream ends with only
                // one of the two.
                BaseView.DefaultImpls.endProgressWithDefaults(IdiomRewardPresenter.this.getView(), false, 1, null);
            }
        };
        // The reward type's id is used as the lottery id.
        Observable obs = getModel().drawLottery(rewardType.getId());
        if (obs != null) {
            obs.subscribe(observer);
        }
    }
}
