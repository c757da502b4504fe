/*
 * Requests one page of activity items from ActivityRepository.getPageList and turns the reply into
 * a view state plus two caller callbacks. fetchActItems first sets the view's state controller
 * when page is 1. It then subscribes a NetCallback whose onSuccess picks one of four outcomes:
 * retry, a toast, the empty state or the content. The controller is fetched from the view again at
 * each step and skipped when null.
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

public final class ActItemListPresenter extends BasePresenter<BaseView, ActivityRepository> {
    @Override
    public ActivityRepository createModel() {
        return new ActivityRepository();
    }

    /**
     * Page 1 is treated as the first load. success receives (page, total pages, items), and
     * completeRefresh receives (page, whether data arrived).
     */
    public final void fetchActItems(int page, Function3<? super Integer, ? super Integer, ? super List<ActItemBean>, Unit> success, Function2<? super Integer, ? super Boolean, Unit> completeRefresh) {
        if (page == 1) {
            ViewStateController viewStateController = getView().createModel();
            if (viewStateController != null) {
                viewStateController.showError();
            }
        }

        final NetCallback<ActivityPoolBean> netCallback = new NetCallback<ActivityPoolBean>(getView(), ActivityPoolBean.class) {
            @Override
            public void onSuccess(ActivityPoolBean data) {
                // This runs before the branches so that callers can end their refresh or load-more
                // indicator on every onSuccess. It passes false when data is null.
                completeRefresh.invoke(page, data != null);
                if (1 == page && data == null) {//刷新失败
                    ViewStateController viewStateController = ActItemListPresenter.this.getView().createModel();
                    if (viewStateController != null) {
                        viewStateController.showRetry();
                    }
                } else if (data == null) {
                    Context context = ActItemListPresenter.this.getView().getContext();
                    if (context != null) {
                        AppExtensionsKt.showToast(context, getMessage(), 0, 2, null);
                    }
                } else if (1 == page && data.getList().isEmpty()) {
                    ViewStateController viewStateController = ActItemListPresenter.this.getView().createModel();
                    if (viewStateController != null) {
                        viewStateController.showEmpty();
                    }
                } else {
                    ViewStateController viewStateController = ActItemListPresenter.this.getView().createModel();
                    if (viewStateController != null) {
                        viewStateController.showContent();
                    }
                    // For example, page 2 of a reply with pages 4 calls success(2, 4, list), so
                    // the caller can compare page with pages.
                    success.invoke(page, data.getPages(), data.getList());
                }
            }
        };
        // The page number is sent to the repository as a string.
        getModel().getPageList(String.valueOf(page)).subscribe(netCallback);
    }
}
