/*
 * Supplies a single shared one-argument function, passed as the completion callback when a reward
 * ad is shown, that ignores its argument and returns Unit.
 */
package app.core.main.ads.video;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.eltetix.commerce.commercelib.result.IAdWrapper;

@SuppressWarnings("all")
public final class ShowAdCallbackHolder extends Lambda implements Function1 {
    public static final ShowAdCallbackHolder INSTANCE = new ShowAdCallbackHolder();

    public ShowAdCallbackHolder() {
        // Declares an arity of 1, matching Function1.
        super(1);
    }

    public final void onAdResult(IAdWrapper it) {
        // Nothing to do once the ad has been shown.
    }

    @Override
    public Object invoke(Object ad) {
        this.onAdResult((IAdWrapper)ad);
        return Unit.INSTANCE;
    }
}
