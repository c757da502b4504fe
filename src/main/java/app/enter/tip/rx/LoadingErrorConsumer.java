/*
 * Runs after the timer that SignInProxy.onAdDismissed schedules when no video is used. It stores
 * the getting_sign_in_reward text as the reserved id, dismisses the loading dialog and clears the
 * proxy's reference to it. It shows no ad, because onAdDismissed requests the lottery itself.
 */
package app.enter.tip.rx;

import com.alnolix.magictest.R;
import app.lifecycle.init.AppInitializer2;

import com.alnolix.magictest.ui.functionback.LoadingSignInDialog;

import io.reactivex.functions.Consumer;

public final class LoadingErrorConsumer<T> implements Consumer<Long> {
    final LoadingSignInDialog dialog;
    final SignInProxy proxy;

    @Override
    public final void accept(Long it) {
        AppInitializer2.config.setReservedId(this.dialog.getActivity() != null ? this.dialog.getActivity().getString(R.string.getting_sign_in_reward) : null);
        this.dialog.dismiss();
        this.proxy.loadingSignInDialog = (LoadingSignInDialog)null;
    }

    public LoadingErrorConsumer(LoadingSignInDialog dialog, SignInProxy proxy) {
        this.dialog = dialog;
        this.proxy = proxy;
    }
}
