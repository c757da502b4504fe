/*
 * Callback pair signalling that a rate prompt was shown or dismissed.
 */
package app.boost.callback;

public interface RateListener {
    void onRatePrompted();
    void onRateDismissed();
}
