/*
 * Lists the three coin outcomes, each holding an integer id read from LotteryRepository; draw
 * requests send it.
 */
package app.lottery.luckypan;

import app.lottery2.LotteryRepository;

public enum  CoinType {

    DIRECT(LotteryRepository.INSTANCE.getSlotCodeK()),
    DOUBLE(LotteryRepository.INSTANCE.getSlotCodeL()),
    SHOW_AD(LotteryRepository.INSTANCE.getSlotCodeO());

    public int id;

     private CoinType(int id){
         this.id = id;
     }

    public int getId() {
        return id;
    }
}
