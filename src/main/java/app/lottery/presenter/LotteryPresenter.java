/*
 * Requests a lottery draw for a game through the ActivityDetailApi model and routes the server's
 * result code to the view. Code 10003 passes the parsed LotteryResultBean to the view's onResult.
 * Each other code shows its own fixed toast, and 10006 also sets IS_FIRST_TIME to true. The
 * progress indicator started just before subscribing is stopped at the end of onResponse once the
 * code has been handled.
 */
package app.lottery.presenter;

import app.clean.scan.MagicApp;
import app.net.callback.V3NetCallBack;
import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;
import app.lottery.callback.LotteryResultListener;
import app.mvp.presenter.activity.detail.ActivityDetailApi;

import storage.prefs.local.core.PrefsStore;
import lib.base.common.utils.ToastHelper;

import com.alnolix.magictest.bean.LotteryResultBean;

import io.reactivex.Observable;

public final class LotteryPresenter extends BasePresenter<LotteryResultListener, ActivityDetailApi> {
    @Override
    public ActivityDetailApi createModel() {
        return new ActivityDetailApi();
    }

    /**
     * The gameId is passed unchanged to the model's drawLottery request.
     */
    public final void getLotteryInfo(int gameId) {
        V3NetCallBack apiObserver = new V3NetCallBack<LotteryResultBean>(getView(), LotteryResultBean.class) {
            @Override
            public void onResponse(LotteryResultBean bean) {
                // The branches test distinct codes, so exactly one of onResult or a toast runs per
                // response, and any unlisted code falls through to the last toast.
                if (getCode() == 10003) {
                    LotteryResultListener view = LotteryPresenter.this.getView();
                    // A null body with code 10003 ends in a NullPointerException before onResult,
                    // so the progress-stop step below is not reached in that case.
                    if (bean == null) {
                        throw new NullPointerException();
                    }
                    view.onResult(bean);
                } else if (getCode() == 10004) {
                    ToastHelper.show(MagicApp.Companion.getContext(), "\u4e0d\u4e2d\u5956");
                } else if (getCode() == 10001) {
                    ToastHelper.show(MagicApp.Companion.getContext(), "\u6d3b\u52a8\u8fc7\u671f");
                } else if (getCode() == 10006) {
                    // SecretPresenter.syncGameData sets this flag back to false after a successful
                    // sync.
                    PrefsStore.put("IS_FIRST_TIME", true);
                    ToastHelper.show(MagicApp.Companion.getContext(),
                            "\u7528\u6237\u4fe1\u606f\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6\u7528\u6237\u6570\u636e");
                } else if (getCode() == 10002) {
                    ToastHelper.show(MagicApp.Companion.getContext(), "\u8be5\u6d3b\u52a8\u5df2\u88ab\u505c\u6b62");
                } else if (getCode() == 10014) {
                    ToastHelper.show(MagicApp.Companion.getContext(),
                            "\u60a8\u7684\u62bd\u5956\u6b21\u6570\u8d85\u8fc7\u4e0a\u9650");
                } else {
                    ToastHelper.show(MagicApp.Companion.getContext(), "\u7f51\u7edc\u9519\u8bef");
                }
                // The view reference can be empty once the view is gone, so progress is only
                // stopped while a view is still attached.
                BaseView view = getViewReference().get();
                if (view != null) {
                    BaseView.DefaultImpls.stopProgressWithDefaults(view, false, 1, null);
                }
            }
        };
        // If the model returns no observable, no progress is started and no request is made, so
        // the indicator is only shown when a request is actually sent.
        Observable observaleV3 = getModel().drawLottery(gameId);
        if (observaleV3 != null) {
            getView().startProgress();
            observaleV3.subscribe(apiObserver);
        }
    }
}
