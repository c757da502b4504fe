/*
 * Lets presenters run an action that needs a login: a stored, unexpired login runs it at once,
 * otherwise the model's login flow runs first.
 */
package app.mvp.presenter;

import app.lottery2.UserDataProvider;

import com.alnolix.magictest.bean.LoginBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 带有登录功能的presenter，主要用于需要登录后操作的功能
 */
public abstract class BaseLoginPresenter<V extends BaseView, M extends SecretRepository>
        extends BasePresenter<V, M> {

    /**
     * 如果用户登录则直接运行，否则用于请求登录，登录成功/失败都运行
     */
    public final void runIfLoggedIn(Function0<Unit> run) {
        LoginBean loginBean = UserDataProvider.INSTANCE.getLoginBean();
        // Expiry is compared with currentTimeMillis, so it is read as epoch milliseconds; a time
        // equal to now still counts as logged in.
        if (loginBean != null && loginBean.getExpiratedTime() >= System.currentTimeMillis()) {
            run.invoke();
            return;
        }
        // Both callbacks invoke run, so a failed login still runs the action, which must cope with
        // having no valid login.
        getModel()
            .login(() -> {
                run.invoke();
                return Unit.INSTANCE;
            }, throwable -> {
                run.invoke();
                return Unit.INSTANCE;
            });
    }
}
