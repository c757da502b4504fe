/*
 * Submits a goods redemption through ActivityPrizeApi and reports the outcome as a toast. A
 * progress indicator is shown while the request runs. On success the view is refreshed; known
 * failure codes are mapped to localized messages, and then the progress is ended.
 */
package app.exchange;

import com.alnolix.magictest.R;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.alnolix.magictest.bean.RedeemBean;
import app.clean.scan.MagicApp;
import app.net.callback.V3NetCallBack;
import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;
import app.mvp.presenter.activity.prize.ActivityPrizeApi;
import app.lottery.callback.LotteryRefreshListener;

import lib.base.common.utils.ToastHelper;

import io.reactivex.Observable;

public final class RedeemPresenter extends BasePresenter<LotteryRefreshListener, ActivityPrizeApi> {
    @Override
    public ActivityPrizeApi createModel() {
        return new ActivityPrizeApi();
    }

    public final void redeem(String name, String account, int goodsType) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(account, "account");
        Class cls = RedeemBean.class;
        V3NetCallBack callBack = new V3NetCallBack<RedeemBean>(getView(), cls) {
            @Override
            public void onSuccess(RedeemBean redeemBean) {
                int code = getCode();
                // Stays empty on success, and also when the view has no context or the resource
                // lookup gives null, so the toast may carry empty text.
                String message = "";
                // 10000 signals success
                if (code == 10000) {
                    RedeemPresenter.this.getView().refresh();
                } else {
                    String string;
                    // 10011 selects the insufficient-points string, 10013 the limit-reached
                    // string, and any other non-success code a fixed fallback text.
                    if (getCode() == 10011) {
                        Context context = RedeemPresenter.this.getView().getContext();
                        if (context != null) {
                            string = context.getString(R.string.point_un_enough);
                            if (string != null) {
                                message = string;
                            }
                        }
                    } else if (getCode() != 10013) {
                        message = "提现失败，请稍后再试";
                    } else {
                        Context context2 = RedeemPresenter.this.getView().getContext();
                        if (context2 != null) {
                            string = context2.getString(R.string.reached_the_limit);
                            if (string != null) {
                                message = string;
                            }
                        }
                    }
                }
                ToastHelper.show(MagicApp.Companion.getAppContext(), message);
                // Progress is ended on every onSuccess path, whatever the code was.
                BaseView.DefaultImpls.endProgressWithDefaults(RedeemPresenter.this.getView(), false, 1, null);
            }
        };
        Observable obs = getModel().redeemGoods(name, account, goodsType);
        if (obs != null) {
            // Progress starts only when there is a request to subscribe to, which keeps it paired
            // with the end call in onSuccess.
            getView().startProgress();
            obs.subscribe(callBack);
        }
    }
}
