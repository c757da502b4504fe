/*
 * Callback interface whose one no-argument method signals a double-reward action.
 */
package app.callback;

/**
 * 双倍奖励
 */
public interface RewardDoubleListener {
    void onDouble();
}
