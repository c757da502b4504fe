package app.enter.tip.rx;

/**
 * The host-lifecycle hooks of the helpers a screen owns (SignInProxy, BackProxy, ...). Every hook
 * does nothing unless the helper overrides it, so implementing it requires nothing.
 */
public interface EnterTipCallback {

    default void attach() {
    }

    default void detach() {
    }

    default void registerEvents() {
    }

    default void unregisterEvents() {
    }

    default void onStart() {
    }

    default void onStop() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    /**
     * Starts the helper's work once its screen is ready (LotteryPresenter runs the day's lottery).
     */
    default void start() {
    }

    default void onDestroy() {
    }
}
