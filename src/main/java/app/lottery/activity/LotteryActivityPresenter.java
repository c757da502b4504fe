/*
 * Drives a lottery activity screen by sending network requests and handing parsed results back to
 * caller-supplied callbacks. Most public methods build a NetCallback bound to the current view
 * inside a runIfLoggedIn block, then subscribe it to an API call from getApiService(). Some
 * requests include the login user id read from UserDataProvider at that moment. On a null result
 * the callbacks show the server message as a toast, and some also switch the view's state
 * controller to retry. gainLottery is a two-step flow: redeemGoods yields a GameRequestBody, which
 * is filled in and passed to gainGame for submission.
 */
package app.lottery.activity;

import android.content.Context;

import app.clean.scan.AppExtensionsKt;
import app.analytics.ActionConstants;
import app.mvp.presenter.BaseLoginPresenter;
import app.mvp.presenter.BaseView;
import app.mvp.presenter.activity.repository.ActivityRepository;
import app.net.callback.NetCallback;
import app.lottery2.UserDataProvider;

import com.alnolix.magictest.bean.ActItemBean;
import com.alnolix.magictest.bean.GainLotteryBean;
import com.alnolix.magictest.bean.GameRequestBody;
import com.alnolix.magictest.bean.LotteryBean;
import com.alnolix.magictest.bean.LotteryUserBean;
import com.alnolix.magictest.bean.UserListBean;
import com.alnolix.magictest.bean.WinnerBean;
import com.alnolix.magictest.event.RefreshUserData;
import com.google.gson.reflect.TypeToken;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import viewstate.ViewStateController;

/**
 * Each public load or gain method except gainLottery builds and subscribes its request only inside
 * the block given to runIfLoggedIn; gainLottery reaches that guard only through gainGame.
 */
public final class LotteryActivityPresenter extends BaseLoginPresenter<BaseView, ActivityRepository> {

    /**
     * Claims a reward for a period through the given channel. A non-null result is reported as a
     * treasure-draw action and passed to suc. A null result shows the server message and calls suc
     * with null, so the caller is told the attempt finished in both cases.
     */
    public final void gainByChannel(final int periodId, final String gainChannel, final Function1<? super GainLotteryBean, Unit> suc) {
        Intrinsics.checkParameterIsNotNull(gainChannel, "gainChannel");
        Intrinsics.checkParameterIsNotNull(suc, "suc");
        getView().getModel();
        runIfLoggedIn(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                NetCallback<GainLotteryBean> callback = new NetCallback<GainLotteryBean>(getView(), GainLotteryBean.class) {
                    @Override
                    public void onSuccess(GainLotteryBean bean) {
                        // Progress is ended before the null check, so the indicator is cleared on
                        // both the success path and the null path.
                        getView().endProgress(false);
                        if (bean != null) {
                            String tab;
                            // Channel-to-tab mapping for the report: "1" gives tab "0", "2" gives
                            // tab "1", and any other channel gives an empty tab.
                            if (Intrinsics.areEqual(gainChannel, "1")) {
                                tab = "0";
                            } else if (Intrinsics.areEqual(gainChannel, "2")) {
                                tab = "1";
                            } else {
                                tab = "";
                            }
                            ProtocolActionEntity entity = new ProtocolActionEntity(ActionConstants.INSTANCE.getTreasureDraw())
                                    .setTab(tab)
                                    .setEntry(String.valueOf(bean.getActivityId()));
                            Intrinsics.checkExpressionValueIsNotNull(entity, "ProtocolActionEntity(Eve…lt.activityId.toString())");
                            AppExtensionsKt.reportAction(entity);
                            suc.invoke(bean);

                        } else {
                            // detachView yields the Context used for the toast. If it is null the
                            // toast is skipped, but suc is still invoked with null.
                            Context context = getView().detachView();
                            if (context != null) {
                                AppExtensionsKt.showToast(context, getMessage());
                            }
                            suc.invoke(null);
                        }
                    }
                };
                // The user id is read from the login bean when the request is built, not when
                // gainByChannel is called.
                getApiService().receiveReward(periodId, gainChannel, UserDataProvider.INSTANCE.getLoginBean().getUserId()).subscribe(callback);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Fetches one activity's items. suc runs only for a non-null bean. A null result produces no
     * toast and no callback, so the caller gets no notice of it.
     */
    public final void loadActItems(final int activityId, final Function1<? super ActItemBean, Unit> suc) {
        Intrinsics.checkParameterIsNotNull(suc, "suc");
        runIfLoggedIn(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                NetCallback<ActItemBean> callback = new NetCallback<ActItemBean>(getView(), ActItemBean.class) {
                    @Override
                    public void onSuccess(ActItemBean bean) {
                        if (bean != null) {
                            suc.invoke(bean);
                        }
                    }
                };
                // The int id is sent as its decimal string, so 42 becomes "42".
                getApiService().getActivity(String.valueOf(activityId)).subscribe(callback);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Loads the user's lotteries for an activity period and drives the view's state controller:
     * error first, then retry on a null result or content on a list.
     */
    public final void loadLotteries(final String activityPeriodId, final Function1<? super ArrayList<LotteryBean>, Unit> suc) {
        Intrinsics.checkParameterIsNotNull(activityPeriodId, "activityPeriodId");
        Intrinsics.checkParameterIsNotNull(suc, "suc");
        // Here getView().createModel() returns a ViewStateController for the screen. It is set to
        // error before the request is sent, and onSuccess replaces that state.
        ViewStateController viewState = getView().createModel();
        if (viewState != null) {
            viewState.showError();
        }
        runIfLoggedIn(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // A TypeToken subclass keeps the generic ArrayList<LotteryBean> type, which a
                // plain class literal cannot express, so NetCallback can parse a list of
                // LotteryBean.
                Type type = new TypeToken<ArrayList<LotteryBean>>() {
                }.getType();
                Intrinsics.checkExpressionValueIsNotNull(type, "type");
                NetCallback<ArrayList<LotteryBean>> callback = new NetCallback<ArrayList<LotteryBean>>(getView(), type) {
                    @Override
                    public void onSuccess(ArrayList<LotteryBean> bean) {
                        // On a null list the caller's suc is never invoked. Only the toast and the
                        // retry state signal the failure.
                        if (bean == null) {
                            Context context = getView().detachView();
                            if (context != null) {
                                AppExtensionsKt.showToast(context, getMessage());
                            }
                            ViewStateController viewState = getView().createModel();
                            if (viewState != null) {
                                viewState.showRetry();
                            }
                        } else {
                            ViewStateController viewState = getView().createModel();
                            if (viewState != null) {
                                viewState.showContent();
                            }
                            suc.invoke(bean);
                        }
                    }
                };
                // The period id is passed through unchanged as a string, together with the current
                // user id.
                getApiService().getActivityUserInfo(activityPeriodId, UserDataProvider.INSTANCE.getLoginBean().getUserId()).subscribe(callback);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Same state flow as loadLotteries (error, then retry or content), but for a single WinnerBean
     * fetched by activity id from the detail endpoint.
     */
    public final void loadWinners(final int activityId, final Function1<? super WinnerBean, Unit> suc) {
        Intrinsics.checkParameterIsNotNull(suc, "suc");
        ViewStateController viewState = getView().createModel();
        if (viewState != null) {
            viewState.showError();
        }
        runIfLoggedIn(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Type type = new TypeToken<WinnerBean>() {
                }.getType();
                Intrinsics.checkExpressionValueIsNotNull(type, "type");
                NetCallback<WinnerBean> callback = new NetCallback<WinnerBean>(getView(), type) {
                    @Override
                    public void onSuccess(WinnerBean bean) {
                        if (bean == null) {
                            Context context = getView().detachView();
                            if (context != null) {
                                AppExtensionsKt.showToast(context, getMessage());
                            }
                            // The state controller is fetched again inside the callback instead of
                            // reusing the earlier one, so the view's current controller is used.
                            ViewStateController viewState = getView().createModel();
                            if (viewState != null) {
                                viewState.showRetry();
                            }
                        } else {
                            ViewStateController viewState = getView().createModel();
                            if (viewState != null) {
                                viewState.showContent();
                            }
                            suc.invoke(bean);
                        }
                    }
                };
                getApiService().getActivityDetail(String.valueOf(activityId)).subscribe(callback);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Fetches an activity's prize list and passes the inner list from UserListBean to suc, not the
     * wrapper. A null wrapper is dropped without a callback.
     */
    public final void loadUsers(final int activityId, final Function1<? super List<LotteryUserBean>, Unit> suc) {
        Intrinsics.checkParameterIsNotNull(suc, "suc");
        runIfLoggedIn(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                NetCallback<UserListBean> callback = new NetCallback<UserListBean>(getView(), UserListBean.class) {
                    @Override
                    public void onSuccess(UserListBean bean) {
                        if (bean != null) {
                            suc.invoke(bean.getList());
                        }
                    }
                };
                getApiService().getActivityPrizes(String.valueOf(activityId)).subscribe(callback);
                return Unit.INSTANCE;
            }
        });
    }


    /**
     * Repository factory for the base presenter. It returns a new ActivityRepository on each call.
     */
    @Override
    public ActivityRepository createModel() {
        return new ActivityRepository();
    }

    /**
     * Redeems an activity code, then submits the resulting game body through gainGame with the
     * same suc. Nothing is sent on to gainGame when redeemGoods hands back a null body.
     */
    public final void gainLottery(final int activityId, String activityCode, final Function1<? super GainLotteryBean, Unit> suc) {
        Intrinsics.checkParameterIsNotNull(activityCode, "activityCode");
        Intrinsics.checkParameterIsNotNull(suc, "suc");
        Disposable disposable = getApiService().redeemGoods(activityCode, new Function1<GameRequestBody, Unit>() {
            @Override
            public Unit invoke(GameRequestBody gameRequestBody) {
                if (gameRequestBody != null) {
                    // The body is tagged with this activity as its period id and with channel "1",
                    // which gainGame later reports as tab "0".
                    gameRequestBody.setActivityPeriodId(String.valueOf(activityId));
                    gameRequestBody.setGainChannel("1");
                    // A fixed host prefix is put in front of the relative url from the server. For
                    // example, "/play" becomes that host followed by "/play".
                    gameRequestBody.setUrl("http://game.example" + gameRequestBody.getUrl());
                    gainGame(gameRequestBody, suc);
                }
                return Unit.INSTANCE;
            }
        });
        // The redeem subscription is added to the view's CompositeDisposable so it is disposed
        // along with the view's other subscriptions. If either the disposable or the container is
        // null, nothing is tracked.
        if (disposable != null) {
            CompositeDisposable className2 = getView().getClassName2();
            if (className2 != null) {
                className2.add(disposable);
            }
        }
    }

    /**
     * Submits a filled game body. Whatever the outcome, it ends progress and asks for user data to
     * be refreshed. It then reports and forwards a non-null result, or maps the error code to a
     * toast and calls suc with null.
     */
    public final void gainGame(final GameRequestBody body, final Function1<? super GainLotteryBean, Unit> suc) {
        getView().getModel();
        runIfLoggedIn(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                NetCallback<GainLotteryBean> callback = new NetCallback<GainLotteryBean>(getView(), GainLotteryBean.class) {
                    @Override
                    public void onSuccess(GainLotteryBean bean) {
                        getView().endProgress(false);
                        // The refresh event is posted before the null check, so listeners reload
                        // user data even when no reward was returned.
                        EventBus.getDefault().post(new RefreshUserData(false, 1, null));
                        if (bean != null) {
                            ProtocolActionEntity entity = new ProtocolActionEntity(ActionConstants.INSTANCE.getTreasureDraw());
                            String str = "";
                            // The channel is read from the body rather than a parameter. The
                            // mapping is the same as in gainByChannel: "1" gives "0", "2" gives
                            // "1", and any other channel gives an empty tab.
                            if (Intrinsics.areEqual(body.getGainChannel(), "1")) {
                                str = "0";
                            } else if (Intrinsics.areEqual(body.getGainChannel(), "2")) {
                                str = "1";
                            }
                            ProtocolActionEntity entity2 = entity.setTab(str)
                                    .setEntry(String.valueOf(bean.getActivityId()));
                            Intrinsics.checkExpressionValueIsNotNull(entity2, "ProtocolActionEntity(Eve…lt.activityId.toString())");
                            AppExtensionsKt.reportAction(entity2);
                            suc.invoke(bean);
                        } else {
                            // codes 10011 and 400 mean no reward, 10013 means out of stock
                            String msg = "";
                            // getCode() must hold a numeric string here, because Integer.parseInt
                            // throws NumberFormatException otherwise. For example, code "10013"
                            // fails the first test, matches the second, and selects the
                            // out-of-stock string; "500" falls through to the server message.
                            if (Integer.parseInt(getCode()) != 10011 && Integer.parseInt(getCode()) != 400) {
                                if (Integer.parseInt(getCode()) != 10013) {
                                    msg = getMessage();
                                } else {
                                    Context context = getView().detachView();
                                    if (context != null) {
                                        msg = context.getString(app.clean.R.string.apk_goods_out_of_stock);
                                    }
                                }
                            } else {
                                Context context = getView().detachView();
                                if (context != null) {
                                    msg = context.getString(app.clean.R.string.apk_no_reward);
                                }
                            }

                            // The context is looked up again for the toast. If it was null
                            // earlier, msg is still empty for codes 10011, 400 and 10013.
                            Context context = getView().detachView();
                            if (context != null) {
                                AppExtensionsKt.showToast(context, msg);
                            }
                            // suc receives null on every failure path, matching the contract of
                            // gainByChannel.
                            suc.invoke(null);

                        }
                    }
                };
                // The filled body is sent as-is, so its url, channel and period id must be set
                // before gainGame is called.
                getApiService().submitGameResult(body).subscribe(callback);
                return Unit.INSTANCE;
            }
        });
    }
}
