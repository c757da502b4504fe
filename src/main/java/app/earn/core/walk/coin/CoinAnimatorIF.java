package app.earn.core.walk.coin;

/**
 * Hears the walk progress view's count-down coin: a step of progress has started (a coin flies
 * into it) and the count-down has run out.
 */
public interface CoinAnimatorIF {

    void onCoinAnimationStart();

    void onCoinAnimationEnd();
}
