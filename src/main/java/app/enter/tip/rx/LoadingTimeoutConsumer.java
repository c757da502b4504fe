/*
 * Runs after the timer that SignInProxy.onAdFailure schedules, so a failed or late ad still leaves
 * the loading dialog on screen for its delay duration. It then dismisses the dialog, clears the
 * proxy's reference to it and shows a net_error toast.
 */
package app.enter.tip.rx;

import com.alnolix.magictest.R;
import android.support.v4.app.FragmentActivity;

import app.clean.scan.AppExtensionsKt;

import com.alnolix.magictest.ui.functionback.LoadingSignInDialog;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingTimeoutConsumer<T> implements Consumer<Long> {
    final LoadingSignInDialog dialog;
    final SignInProxy proxy;

    @Override
    public final void accept(Long it) {
        this.dialog.dismiss();
        this.proxy.loadingSignInDialog = (LoadingSignInDialog)null;
        // The dialog may already be detached from its activity, in which case no toast is shown.
        FragmentActivity activity = this.dialog.getActivity();
        String toastString;
        if (activity != null) {
            toastString = activity.getString(R.string.net_error);
            Intrinsics.checkExpressionValueIsNotNull(toastString, "getString(R.string.net_error)");
            AppExtensionsKt.showToast(activity, toastString, 0, 2, null);
        }

    }

    public LoadingTimeoutConsumer(LoadingSignInDialog dialog, SignInProxy proxy) {
        this.dialog = dialog;
        this.proxy = proxy;
    }
}
