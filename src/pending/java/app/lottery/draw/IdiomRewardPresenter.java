package app.lottery.draw;

import O00000oo.O0000o0o.O00000o.O0000O0o_2;

import com.alnolix.magictest.bean.LotteryResultBean;
import app.enter.tip.reward.RewardType;
import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;
import app.mvp.presenter.ShopApi;
import app.lottery.callback.LotteryResultWithTaskListener;
import app.callback.ApiObserver;

import io.reactivex.Observable;

/**
 * Draws a lottery for a reward and returns the result together with that reward.
 */
public final class IdiomRewardPresenter extends BasePresenter<LotteryResultWithTaskListener, ShopApi> {
    @Override
    public ShopApi createModel() {
        return new ShopApi();
    }

    /**
     * The draw type comes from the reward, and the same rewardType is passed back with the result
     * so the view knows which reward it answers.
     */
    public final void requestIdiomReward(final RewardType rewardType) {
        O0000O0o_2.O00000Oo(rewardType, "idiomRewardBean");
        getView().startProgress();
        ApiObserver observer = new ApiObserver(getView()) {
            @Override
            public void onSuccess(LotteryResultBean lotteryResultBean) {
                O0000O0o_2.O00000Oo(lotteryResultBean, "result");
                IdiomRewardPresenter.this.getView().onResultWithTask(lotteryResultBean, rewardType);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Rx delivers either onComplete or onError, so progress is ended once per request.
                BaseView.DefaultImpls.endProgress$default(IdiomRewardPresenter.this.getView(), false, 1, (Object) null);
            }

            @Override
            public void onError(Throwable e) {
                O0000O0o_2.O00000Oo(e, "e");
                super.onError(e);
                BaseView.DefaultImpls.endProgress$default(IdiomRewardPresenter.this.getView(), false, 1, (Object) null);
            }
        };
        Observable obs = ((ShopApi) getModel()).drawLottery(rewardType.getLotteryType());
        if (obs != null) {
            obs.subscribe(observer);
        }
    }
}
