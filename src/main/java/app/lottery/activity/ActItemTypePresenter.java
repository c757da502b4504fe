/*
 * Loads activity items of one type through ActivityRepository.requestPageByType, but only by way
 * of runIfLoggedIn from BaseLoginPresenter, so the request is built inside a Function0 passed to
 * it. loadActItemsByType first updates the view's state controller when page is 1 and isRefresh is
 * true; the deferred block then subscribes a NetCallback. Its onSuccess reports completion and
 * shows retry only for a failed first-page refresh. Otherwise it shows content, adds a toast when
 * data is null, and passes results on only when data exists.
 */
package app.lottery.activity;

import app.mvp.presenter.BaseLoginPresenter;
import app.mvp.presenter.BaseView;
import app.net.callback.NetCallback;
import app.clean.scan.AppExtensionsKt;

import app.mvp.presenter.activity.repository.ActivityRepository;

import viewstate.ViewStateController;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import com.alnolix.magictest.bean.ActItemBean;
import com.alnolix.magictest.bean.ActivityPoolBean;

import android.content.Context;

import java.util.List;

public final class ActItemTypePresenter extends BaseLoginPresenter<BaseView, ActivityRepository> {

    /**
     * This class holds no state. The static initializer below builds one instance through the
     * DefaultConstructorMarker overload and discards it.
     */
    public static final class ConstructorMarker {
        public ConstructorMarker() {}

        public ConstructorMarker(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new ConstructorMarker(null);
    }

    @Override
    public ActivityRepository createModel() {
        return new ActivityRepository();
    }

    /**
     * isRefresh separates a refresh of page 1 from other loads. Without it, page 1 neither sets
     * the state controller before the request nor shows retry after it.
     */
    public final void loadActItemsByType(final int page, final String type, final boolean isRefresh, final Function3<? super Integer, ? super Integer, ? super List<ActItemBean>, Unit> result, final Function2<? super Integer, ? super Boolean, Unit> completeRefresh) {
        if (page == 1 && isRefresh) {
            ViewStateController viewStateController = getView().createModel();
            if (viewStateController != null) {
                viewStateController.showError();
            }
        }

        // runIfLoggedIn decides whether this block runs. If it does not run, no request is made
        // and neither callback fires.
        runIfLoggedIn(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                final NetCallback<ActivityPoolBean> netCallback = new NetCallback<ActivityPoolBean>(ActItemTypePresenter.this.getView(), ActivityPoolBean.class) {
                    @Override
                    public void onSuccess(ActivityPoolBean data) {
                        completeRefresh.invoke(page, data != null);
                        if (1 == page && data == null && isRefresh) {//刷新失败
                            ViewStateController viewStateController = ActItemTypePresenter.this.getView().createModel();
                            if (viewStateController != null) {
                                viewStateController.showRetry();
                            }
                        } else {
                            // There is no empty state here. An empty first page still shows
                            // content and receives an empty list through result.
                            if (data == null) {
                                Context context = ActItemTypePresenter.this.getView().getContext();
                                if (context != null) {
                                    AppExtensionsKt.showToast(context, getMessage(), 0, 2, null);
                                }
                            }
                            ViewStateController viewStateController = ActItemTypePresenter.this.getView().createModel();
                            if (viewStateController != null) {
                                viewStateController.showContent();
                            }

                            if (data != null) {
                                List<ActItemBean> items = data.getList();
                                int pages = data.getPages();
                                result.invoke(page, pages, items);
                            }
                        }
                    }
                };
                // type goes to the repository unchanged, next to the page number as a string.
                // Unit.INSTANCE is the block's required return value.
                getModel().requestPageByType(String.valueOf(page), type).subscribe(netCallback);
                return Unit.INSTANCE;
            }
        });
    }

}
