/*
 * Requests a draw for a caller-given lottery id and returns the result with a flag to the view,
 * showing progress until completion or error. A static helper supplies a default for the flag,
 * following Kotlin's bitmask default-argument convention.
 */
package app.lottery.draw;

import kotlin.jvm.internal.Intrinsics;

import com.alnolix.magictest.bean.LotteryResultBean;
import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;
import app.mvp.presenter.ShopApi;
import app.lottery.callback.LotteryResultStateListener;
import app.callback.ApiObserver;

import io.reactivex.Observable;

public final class LotteryDrawPresenter extends BasePresenter<LotteryResultStateListener, ShopApi> {
    @Override
    public ShopApi createModel() {
        return new ShopApi();
    }

    public static void requestLotteryWithDefaults(LotteryDrawPresenter lotteryDrawPresenter, int lotteryType, boolean flag, int mask, Object marker) {
        // Bit value 2 in mask replaces flag with false; lotteryType is always passed through and
        // marker is ignored. Example: mask 2 with flag true calls requestLottery(type, false);
        // mask 0 keeps true.
        if ((mask & 2) != 0) {
            flag = false;
        }
        lotteryDrawPresenter.requestLottery(lotteryType, flag);
    }

    public final void requestLottery(int lotteryType, final boolean flag) {
        getView().startProgress();
        ApiObserver observer = new ApiObserver(getView()) {
            @Override
            public void onSuccess(LotteryResultBean lotteryResultBean) {
                Intrinsics.checkNotNullParameter(lotteryResultBean, "result");
                // The flag only rides along to onResultState; it does not affect the request.
                LotteryDrawPresenter.this.getView().onResultState(lotteryResultBean, flag);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                BaseView.DefaultImpls.endProgressWithDefaults(LotteryDrawPresenter.this.getView(), false, 1, null);
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                super.onError(e);
                BaseView.DefaultImpls.endProgressWithDefaults(LotteryDrawPresenter.this.getView(), false, 1, null);
            }
        };
        Observable obs = getModel().drawLottery(lotteryType);
        if (obs != null) {
            obs.subscribe(observer);
        }
    }
}
