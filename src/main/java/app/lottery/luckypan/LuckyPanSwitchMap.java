package app.lottery.luckypan;

// Ordinal lookup table for switches over CoinType
public final class LuckyPanSwitchMap {
    /**
     * Sized from values(), so every ordinal has a slot. Constants not listed read as 0.
     */
    public static final int[] $SwitchMap$app$magic$core$ui$lottery$pan$CoinType = new int[CoinType.values().length];

    static {
        $SwitchMap$app$magic$core$ui$lottery$pan$CoinType[CoinType.SHOW_AD.ordinal()] = 1;
        $SwitchMap$app$magic$core$ui$lottery$pan$CoinType[CoinType.DOUBLE.ordinal()] = 2;
        $SwitchMap$app$magic$core$ui$lottery$pan$CoinType[CoinType.DIRECT.ordinal()] = 3;
    }
}
