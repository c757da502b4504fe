/*
 * Maps each RewardType ordinal to a case number from 1 to 14, filled once when the class loads.
 * Its size comes from RewardType.values(), and all fourteen constants get a number.
 */
package app.enter.tip.reward;

public final class RewardEnumSwitchMap {
    public static final int[] REWARD_TYPE_CASES;

    static {
        int[] mapping = new int[RewardType.values().length];
        REWARD_TYPE_CASES = mapping;
        // Numbers follow the order written here, not declaration order: IDIOM_REWARD_GAME,
        // declared second to last, gets 1, and IDIOM_REWARD_ONE, ordinal 0, gets 3.
        mapping[RewardType.IDIOM_REWARD_GAME.ordinal()] = 1;
        mapping[RewardType.IDIOM_REWARD_GAME_DOUBLE.ordinal()] = 2;
        mapping[RewardType.IDIOM_REWARD_ONE.ordinal()] = 3;
        mapping[RewardType.IDIOM_REWARD_TWO.ordinal()] = 4;
        mapping[RewardType.IDIOM_REWARD_THREE.ordinal()] = 5;
        mapping[RewardType.IDIOM_REWARD_FOUR.ordinal()] = 6;
        mapping[RewardType.IDIOM_REWARD_FIVE.ordinal()] = 7;
        mapping[RewardType.IDIOM_REWARD_SIX.ordinal()] = 8;
        mapping[RewardType.IDIOM_REWARD_ONE_DOUBLE.ordinal()] = 9;
        mapping[RewardType.IDIOM_REWARD_TWO_DOUBLE.ordinal()] = 10;
        mapping[RewardType.IDIOM_REWARD_THREE_DOUBLE.ordinal()] = 11;
        mapping[RewardType.IDIOM_REWARD_FOUR_DOUBLE.ordinal()] = 12;
        mapping[RewardType.IDIOM_REWARD_FIVE_DOUBLE.ordinal()] = 13;
        mapping[RewardType.IDIOM_REWARD_SIX_DOUBLE.ordinal()] = 14;
    }
}
