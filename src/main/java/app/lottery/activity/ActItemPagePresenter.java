/*
 * Loads one page of activity items of a given size through ActivityRepository.getPageByType and
 * maps the reply onto the view's state controller and two callbacks. loadActItems first updates
 * the controller when page is 1, then subscribes a NetCallback. Its onSuccess always reports
 * completion. It then shows retry, a toast, the empty state or the content.
 */
package app.lottery.activity;

import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;
import app.net.callback.NetCallback;
import app.clean.scan.AppExtensionsKt;

import app.mvp.presenter.activity.repository.ActivityRepository;

import viewstate.ViewStateController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import com.alnolix.magictest.bean.ActItemBean;
import com.alnolix.magictest.bean.ActivityPoolBean;

import android.content.Context;

import java.util.List;

public final class ActItemPagePresenter extends BasePresenter<BaseView, ActivityRepository> {
    @Override
    public ActivityRepository createModel() {
        return new ActivityRepository();
    }

    /**
     * pageSize goes unchanged to the repository, together with the page number as a string. Page 1
     * is the first load and is the only page that can reach the retry or empty states.
     */
    public final void loadActItems(int page, int pageSize, Function3<? super Integer, ? super Integer, ? super List<ActItemBean>, Unit> success, Function2<? super Integer, ? super Boolean, Unit> completeRefresh) {
        if (page == 1) {
            ViewStateController viewStateController = getView().createModel();
            if (viewStateController != null) {
                viewStateController.showError();
            }
        }

        final NetCallback<ActivityPoolBean> netCallback = new NetCallback<ActivityPoolBean>(getView(), ActivityPoolBean.class) {
            @Override
            public void onSuccess(ActivityPoolBean data) {
                // This is reported first, with true only when data is non-null, so refresh and
                // load-more indicators stop whichever branch follows.
                completeRefresh.invoke(page, data != null);
                if (1 == page && data == null) {//刷新失败
                    ViewStateController viewStateController = ActItemPagePresenter.this.getView().createModel();
                    if (viewStateController != null) {
                        viewStateController.showRetry();
                    }
                } else if (data == null) {
                    Context context = ActItemPagePresenter.this.getView().getContext();
                    if (context != null) {
                        AppExtensionsKt.showToast(context, getMessage(), 0, 2, null);
                    }
                } else if (1 == page && data.getList().isEmpty()) {
                    ViewStateController viewStateController = ActItemPagePresenter.this.getView().createModel();
                    if (viewStateController != null) {
                        viewStateController.showEmpty();
                    }
                } else {
                    ViewStateController viewStateController = ActItemPagePresenter.this.getView().createModel();
                    if (viewStateController != null) {
                        viewStateController.showContent();
                    }
                    // For example, page 1 with pages 3 and ten items shows content and calls
                    // success(1, 3, items).
                    success.invoke(page, data.getPages(), data.getList());
                }
            }
        };
        getModel().getPageByType(String.valueOf(page), pageSize).subscribe(netCallback);
    }

}
