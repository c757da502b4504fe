package app.mvp.presenter;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import viewstate.ViewStateController;

public interface BaseView {

    void endProgress(boolean success);

    /** The view's context (an activity returns itself, a fragment its context). */
    Context detachView();

    CompositeDisposable getClassName2();

    ViewStateController createModel();

    /** Shows the progress dialog. */
    void getModel();

    default Context getContext() {
        return detachView();
    }

    default CompositeDisposable getCompositeDisposable() {
        return getClassName2();
    }

    default ViewStateController getStateController() {
        return createModel();
    }

    default void startProgress() {
        getModel();
    }

    default void showLoading() {
        getModel();
    }


    public static final class DefaultImpls {
        /**
         * Applies endProgress defaults: when bit 0 of mask is set, success becomes true. A non-null
         * marker is rejected.
         */
        public static void endProgressWithDefaults(BaseView baseView, boolean success, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: endProgress");
            } else {
                baseView.endProgress((mask & 1) != 0 ? true : success);
            }
        }

        public static void stopProgressWithDefaults(BaseView baseView, boolean success, int mask, Object marker) {
            endProgressWithDefaults(baseView, success, mask, marker);
        }
    }

}
