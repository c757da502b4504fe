package app.enter.tip.rx;

/**
 * A marker interface with no methods, so implementing it requires nothing.
 */
public interface EnterTipCallback {
}
