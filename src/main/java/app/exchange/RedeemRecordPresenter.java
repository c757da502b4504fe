/*
 * Loads redemption records from the local database and drives the view's state controller from the
 * outcome. The query runs on the io scheduler, and its single emitted list is handled on the main
 * thread, which switches to the content, empty or retry state. The resulting subscription is
 * registered with the view's CompositeDisposable.
 */
package app.exchange;

import kotlin.jvm.internal.Intrinsics;

import com.alnolix.magictest.bean.RedeemRecordDao;
import app.db.redeem.RedeemRecordDbHelper;
import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.activity.prize.ActivityPrizeApi;
import app.lottery.callback.RedeemRecordListener;

import viewstate.ViewStateController;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class RedeemRecordPresenter extends BasePresenter<RedeemRecordListener, ActivityPrizeApi> {
    @Override
    public ActivityPrizeApi createModel() {
        return new ActivityPrizeApi();
    }

    public final void loadRedeemRecords() {
        final RedeemRecordDao recordDao = new RedeemRecordDao();
        ViewStateController stateController = getView().getStateController();
        if (stateController != null) {
            // The error state is shown before the query starts and stays until the result or
            // failure handler replaces it.
            stateController.showError();
        }
        // records are read from the local database off the main thread
        Disposable subscribe = Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                // Emits one list from the writable database and never completes; an exception
                // thrown by the query is routed to the Throwable consumer.
                emitter.onNext(recordDao.queryList(new RedeemRecordDbHelper(RedeemRecordPresenter.this.getView()
                        .getContext()).getWritableDatabase()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<? extends RedeemRecordDao.RedeemRecord>>() {
            @Override
            public final void accept(List<? extends RedeemRecordDao.RedeemRecord> list) {
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // Only a non-empty list is passed to onRedeemRecords; an empty one just switches
                // to the empty state.
                if (!list.isEmpty()) {
                    ViewStateController controller = RedeemRecordPresenter.this.getView().getStateController();
                    if (controller != null) {
                        controller.showContent();
                    }
                    RedeemRecordPresenter.this.getView().onRedeemRecords(list);
                } else {
                    ViewStateController controller = RedeemRecordPresenter.this.getView().getStateController();
                    if (controller != null) {
                        controller.showEmpty();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // A failure in either the query or the list handler ends here with the retry
                // state.
                ViewStateController controller = RedeemRecordPresenter.this.getView().getStateController();
                if (controller != null) {
                    controller.showRetry();
                }
            }
        });
        // Without a container the subscription is not tracked; with one, disposing the container
        // cancels the pending query.
        CompositeDisposable compositeDisposable = getView().getCompositeDisposable();
        if (compositeDisposable != null) {
            compositeDisposable.add(subscribe);
        }
    }
}
