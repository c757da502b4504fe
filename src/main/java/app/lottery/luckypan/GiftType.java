/*
 * Lists the two gift boxes; both read the same repository code, so compare constants rather than
 * ids.
 */
package app.lottery.luckypan;

import app.lottery2.LotteryRepository;

public enum  GiftType {
    GIFT_A(LotteryRepository.INSTANCE.getSlotCodeL()),
    GIFT_B(LotteryRepository.INSTANCE.getSlotCodeL());

    public int id;

    private GiftType(int id){
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
