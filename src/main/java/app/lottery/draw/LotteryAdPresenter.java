/*
 * Requests a lottery draw for a fixed id and passes the result, plus the caller's flag, to the
 * view. Progress starts before the request and is ended on either completion or error.
 */
package app.lottery.draw;

import kotlin.jvm.internal.Intrinsics;

import com.alnolix.magictest.bean.LotteryResultBean;
import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;
import app.mvp.presenter.ShopApi;
import app.lottery.callback.LotteryResultFlagListener;
import app.callback.ApiObserver;

import io.reactivex.Observable;

public final class LotteryAdPresenter extends BasePresenter<LotteryResultFlagListener, ShopApi> {
    @Override
    public ShopApi createModel() {
        return new ShopApi();
    }

    public final void requestLotteryWithAd(final boolean flag) {
        getView().startProgress();
        ApiObserver observer = new ApiObserver(getView()) {
            @Override
            public void onSuccess(LotteryResultBean lotteryResultBean) {
                Intrinsics.checkNotNullParameter(lotteryResultBean, "result");
                // The flag is not sent to the server; it is only echoed back with the result.
                LotteryAdPresenter.this.getView().onResultFlag(lotteryResultBean, flag);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                BaseView.DefaultImpls.endProgressWithDefaults(LotteryAdPresenter.this.getView(), false, 1, null);
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                super.onError(e);
                BaseView.DefaultImpls.endProgressWithDefaults(LotteryAdPresenter.this.getView(), false, 1, null);
            }
        };
        // The lottery id is constant here, so the flag argument does not change which draw is
        // requested.
        Observable obs = getModel().drawLottery(1829);
        if (obs != null) {
            obs.subscribe(observer);
        }
    }
}
