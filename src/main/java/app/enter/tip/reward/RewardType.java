/*
 * Fourteen reward kinds, each with a time value and an id. Six tiers carry times 1, 10, 20, 30, 40
 * and 50, each with a _DOUBLE twin sharing its time and id. The two game kinds carry time 0 and
 * UserDataProvider's getIdiomAid(). All ids are read once, when the enum initializes, and stay
 * fixed after.
 */
package app.enter.tip.reward;

import app.lottery2.LotteryRepository;
import app.lottery2.UserDataProvider;

public enum RewardType {
    /**
     * Reordering constants changes ordinals, but RewardEnumSwitchMap indexes by ordinal(), so each
     * constant keeps its case number.
     */
    IDIOM_REWARD_ONE(1, LotteryRepository.INSTANCE.getSlotCodeG()),
    IDIOM_REWARD_TWO(10, LotteryRepository.INSTANCE.getSlotCodeI()),
    IDIOM_REWARD_THREE(20, LotteryRepository.INSTANCE.getSlotCodeJ()),
    IDIOM_REWARD_FOUR(30, LotteryRepository.INSTANCE.getSlotCodeE()),
    IDIOM_REWARD_FIVE(40, LotteryRepository.INSTANCE.getSlotCodeC()),
    IDIOM_REWARD_SIX(50, LotteryRepository.INSTANCE.getSlotCodeH()),
    IDIOM_REWARD_ONE_DOUBLE(1, LotteryRepository.INSTANCE.getSlotCodeG()),
    IDIOM_REWARD_TWO_DOUBLE(10, LotteryRepository.INSTANCE.getSlotCodeI()),
    IDIOM_REWARD_THREE_DOUBLE(20, LotteryRepository.INSTANCE.getSlotCodeJ()),
    IDIOM_REWARD_FOUR_DOUBLE(30, LotteryRepository.INSTANCE.getSlotCodeE()),
    IDIOM_REWARD_FIVE_DOUBLE(40, LotteryRepository.INSTANCE.getSlotCodeC()),
    IDIOM_REWARD_SIX_DOUBLE(50, LotteryRepository.INSTANCE.getSlotCodeH()),
    IDIOM_REWARD_GAME(0, UserDataProvider.INSTANCE.getIdiomAid()),
    IDIOM_REWARD_GAME_DOUBLE(0, UserDataProvider.INSTANCE.getIdiomAid());

    public final int time;
    public final int id;

    RewardType(int time, int id) {
        this.time = time;
        this.id = id;
    }
    public final int getId() {
        return this.id;
    }

    public final int getTime() {
        return this.time;
    }
}
