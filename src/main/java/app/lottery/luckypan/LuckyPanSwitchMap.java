/*
 * Assigns case numbers by ordinal: SHOW_AD 1, DOUBLE 2 and DIRECT 3; any other ordinal keeps the
 * array default of 0.
 */
package app.lottery.luckypan;

// Ordinal lookup table for switches over CoinType
public final class LuckyPanSwitchMap {
    public static final int[] COIN_TYPE_CASES = new int[CoinType.values().length];

    static {
        COIN_TYPE_CASES[CoinType.SHOW_AD.ordinal()] = 1;
        COIN_TYPE_CASES[CoinType.DOUBLE.ordinal()] = 2;
        COIN_TYPE_CASES[CoinType.DIRECT.ordinal()] = 3;
    }
}
