/*
 * Runs after the timer that SignInProxy.onAdSuccess schedules, once the loading dialog has been up
 * for its delay duration. It stores the getting_sign_in_reward text as the reserved id, or null
 * when the dialog is detached. It then dismisses the dialog, clears the proxy's reference to it
 * and shows the reward ad.
 */
package app.enter.tip.rx;

import com.alnolix.magictest.R;
import app.lifecycle.init.AppInitializer2;

import com.alnolix.magictest.ui.functionback.LoadingSignInDialog;

import io.reactivex.functions.Consumer;

public final class LoadingCompleteConsumer<T> implements Consumer<Long> {
    final LoadingSignInDialog dialog;
    final SignInProxy proxy;

    @Override
    public final void accept(Long it) {
        AppInitializer2.config.setReservedId(this.dialog.getActivity() != null ? this.dialog.getActivity().getString(R.string.getting_sign_in_reward) : null);
        this.dialog.dismiss();
        this.proxy.loadingSignInDialog = (LoadingSignInDialog)null;
        this.proxy.showAd();
    }

    public LoadingCompleteConsumer(LoadingSignInDialog dialog, SignInProxy proxy) {
        this.dialog = dialog;
        this.proxy = proxy;
    }
}
