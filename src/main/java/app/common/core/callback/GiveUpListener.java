package app.common.core.callback;

/**
 * The two answers of GiveUpRewardDialog ("give up the reward?"): take the reward after all, or
 * give it up.
 */
public interface GiveUpListener {

    void onContinue();

    void onGiveUp();
}
