/*
 * Presenter over ShopApi that keeps the stored user info, key pair and first-run flags in step
 * with the server. generateSecretKeys runs KeyGenerator2 on the io scheduler and hands the pair to
 * KeyStoreSaver on the main thread, unless IS_HAS_NEW_SECRET is already set. refreshUserData and
 * syncGameData mark the stored UserInfoBean as refreshing, fetch user data, and clear that mark in
 * their callbacks. drawLottery passes a successful draw result to a caller-supplied function and
 * stops progress on completion or error.
 */
package app.secret.keys;

import app.lottery2.UserDataProvider;
import app.net.callback.V3NetCallBack;
import app.callback.ApiObserver;
import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;
import app.mvp.presenter.ShopApi;
import app.lottery.callback.LotteryCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storage.prefs.local.core.PrefsStore;

import com.alnolix.magictest.bean.LotteryResultBean;
import com.alnolix.magictest.bean.UserInfoBean;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class SecretPresenter extends BasePresenter<LotteryCallback, ShopApi> {
    public SecretPresenter() {
        new Gson();
    }

    @Override
    public ShopApi createModel() {
        return new ShopApi();
    }

    public final void generateSecretKeys() {
        // Only KeyStoreSaver sets this flag, after both keys are saved, so a failed generation
        // leaves it false and the next call tries again.
        if (!PrefsStore.getBoolean("IS_HAS_NEW_SECRET")) {
            Disposable disposKey = Observable.create(KeyGenerator2.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(KeyStoreSaver.INSTANCE, ErrorLogger.INSTANCE);
            // The subscription is added to the view's CompositeDisposable so it can be disposed
            // with the view; if the view supplies none, it is left untracked.
            CompositeDisposable disposables = getView().getClassName2();
            if (disposables != null) {
                disposables.add(disposKey);
            }
        }
    }

    public final void refreshUserData() {
        // The stored record is flagged as refreshing before the request. Each response clears the
        // flag again whatever its code, but if getUser() returns no observable, no callback runs
        // and the flag stays set.
        UserInfoBean it = UserDataProvider.INSTANCE.getUserInfo();
        it.setRefreshData(true);
        UserDataProvider.INSTANCE.saveUserInfo(it);
        V3NetCallBack userInfoNetCallBack = new V3NetCallBack<UserInfoBean>(getView(), UserInfoBean.class) {
            @Override
            public void onResponse(UserInfoBean bean) {
                // Only code 10000 saves the server copy and notifies the view; a null body still
                // triggers onUserInfoUpdated with the existing stored data.
                if (getCode() == 10000) {
                    if (bean != null) {
                        UserDataProvider.INSTANCE.saveUserInfo(bean);
                    }
                    SecretPresenter.this.getView().onUserInfoUpdated();
                }
                // The record is read again here, so when a server bean was saved above, that bean
                // is the one whose refresh flag gets cleared.
                UserInfoBean userInfo = UserDataProvider.INSTANCE.getUserInfo();
                userInfo.setRefreshData(false);
                UserDataProvider.INSTANCE.saveUserInfo(userInfo);
                BaseView view = getViewReference().get();
                if (view != null) {
                    BaseView.DefaultImpls.stopProgressWithDefaults(view, false, 1, null);
                }
            }
        };
        // Unlike the lottery calls, no startProgress precedes this request, although the callback
        // still stops progress.
        Observable observableV3 = getModel().getUser();
        if (observableV3 != null) {
            observableV3.subscribe(userInfoNetCallBack);
        }
    }

    public final void syncGameData() {
        UserInfoBean it = UserDataProvider.INSTANCE.getUserInfo();
        it.setRefreshData(true);
        UserDataProvider.INSTANCE.saveUserInfo(it);
        V3NetCallBack userInfoNetCallBack = new V3NetCallBack<UserInfoBean>(getView(), UserInfoBean.class) {
            @Override
            public void onResponse(UserInfoBean bean) {
                int code = getCode();
                // Codes 10000 and 10009 take identical paths: set IS_SYNC_GAME, save the server
                // bean, notify the view and clear IS_FIRST_TIME. Any other code only clears the
                // refresh flag and stops progress.
                if (code == 10000) {
                    PrefsStore.put("IS_SYNC_GAME", true);
                    if (bean != null) {
                        UserInfoBean local = UserDataProvider.INSTANCE.getUserInfo();
                        local.setPoint(bean.getPoint());
                        local.setCash(bean.getCash());
                        UserDataProvider.INSTANCE.saveUserInfo(bean);
                    }
                    SecretPresenter.this.getView().onUserInfoUpdated();
                    // This runs only after a successful sync code; LotteryPresenter sets the same
                    // flag back to true on code 10006.
                    PrefsStore.put("IS_FIRST_TIME", false);
                } else if (getCode() == 10009) {
                    PrefsStore.put("IS_SYNC_GAME", true);
                    if (bean != null) {
                        UserInfoBean local = UserDataProvider.INSTANCE.getUserInfo();
                        local.setPoint(bean.getPoint());
                        local.setCash(bean.getCash());
                        UserDataProvider.INSTANCE.saveUserInfo(bean);
                    }
                    SecretPresenter.this.getView().onUserInfoUpdated();
                    PrefsStore.put("IS_FIRST_TIME", false);
                }
                UserInfoBean userInfo = UserDataProvider.INSTANCE.getUserInfo();
                userInfo.setRefreshData(false);
                UserDataProvider.INSTANCE.saveUserInfo(userInfo);
                BaseView view = getViewReference().get();
                if (view != null) {
                    BaseView.DefaultImpls.stopProgressWithDefaults(view, false, 1, null);
                }
            }
        };
        Observable observableV3 = getModel().syncUser();
        if (observableV3 != null) {
            observableV3.subscribe(userInfoNetCallBack);
        }
    }

    /**
     * resultBack receives the result only through onSuccess; failures go to ApiObserver's own
     * onError and the caller's function is not called.
     */
    public final void drawLottery(int id, Function1<? super LotteryResultBean, Unit> resultBack) {
        // Progress starts before the model's observable is checked, so when drawLottery returns
        // null, neither onComplete nor onError runs to stop it.
        getView().startProgress();
        ApiObserver apiObserver = new ApiObserver(getView()) {
            @Override
            public void onSuccess(LotteryResultBean result) {
                resultBack.invoke(result);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Progress is stopped on both completion and error, through getView() rather than
                // the view reference used in the other callbacks.
                BaseView.DefaultImpls.stopProgressWithDefaults(SecretPresenter.this.getView(), false, 1, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                BaseView.DefaultImpls.stopProgressWithDefaults(SecretPresenter.this.getView(), false, 1, null);
            }
        };
        Observable observableV3 = getModel().drawLottery(id);
        if (observableV3 != null) {
            observableV3.subscribe(apiObserver);
        }
    }
}
