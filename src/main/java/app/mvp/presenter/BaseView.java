package app.mvp.presenter;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import viewstate.ViewStateController;

public interface BaseView {

    void endProgress(boolean success);

    Context getContext();

    void detachView();

    CompositeDisposable getCompositeDisposable();

    ViewStateController createModel();


    public static final class DefaultImpls {
        /**
         * Applies endProgress defaults: when bit 0 of i is set, success becomes true. A non-null
         * obj is rejected.
         */
        public static void endProgress(BaseView baseView, boolean z, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: endProgress");
            } else {
                baseView.endProgress((i & 1) != 0 ? true : z);
            }
        }
    }

}
