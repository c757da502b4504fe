package app.module.common.callback;

/**
 * Hears the reward of a bubble once its draw is in: the awarded amount as the server wrote it.
 */
public interface ClickNextCallback {

    void onClickNext(String reward);
}
