/*
 * Supplies the pan's state to the guard and presenter: daily limit and count, coin and gift type,
 * items, and result-to-coin lookup.
 */
package app.lottery.luckypan;

import java.util.List;

public interface LotteryConfigProvider {

    boolean isDrawEnabled();

    int getDrawnToday();

    CoinType getCoinType();

    int getDailyLimit();

    CoinType getCoinTypeAt(int result);

    void setResultItem(LuckPanItem resultItem);

    void setInProgress(boolean b);

    GiftType getGiftType();

    List<LuckPanItem> getItems();
    LuckyPanItem2[] getPanItems();
}
