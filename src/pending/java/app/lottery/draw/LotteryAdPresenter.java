package app.lottery.draw;

import O00000oo.O0000o0o.O00000o.O0000O0o_2;

import com.alnolix.magictest.bean.LotteryResultBean;
import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;
import app.mvp.presenter.ShopApi;
import app.lottery.callback.LotteryResultFlagListener;
import app.callback.ApiObserver;

import io.reactivex.Observable;

/**
 * Draws the fixed lottery type and passes the result to the view with the caller's flag.
 */
public final class LotteryAdPresenter extends BasePresenter<LotteryResultFlagListener, ShopApi> {
    @Override
    public ShopApi createModel() {
        return new ShopApi();
    }

    /**
     * The request is always type 1829. The flag doesn't change the request and is only handed back
     * to the view with the result.
     */
    public final void requestLotteryWithAd(final boolean flag) {
        getView().startProgress();
        ApiObserver observer = new ApiObserver(getView()) {
            @Override
            public void onSuccess(LotteryResultBean lotteryResultBean) {
                O0000O0o_2.O00000Oo(lotteryResultBean, "result");
                LotteryAdPresenter.this.getView().onResultFlag(lotteryResultBean, flag);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Rx delivers either onComplete or onError, so progress is ended once per request.
                BaseView.DefaultImpls.endProgress$default(LotteryAdPresenter.this.getView(), false, 1, (Object) null);
            }

            @Override
            public void onError(Throwable e) {
                O0000O0o_2.O00000Oo(e, "e");
                super.onError(e);
                BaseView.DefaultImpls.endProgress$default(LotteryAdPresenter.this.getView(), false, 1, (Object) null);
            }
        };
        Observable obs = ((ShopApi) getModel()).drawLottery(1829);
        if (obs != null) {
            obs.subscribe(observer);
        }
    }
}
