package app.lottery.listener;

/**
 * Hears a tap on a reward bubble: onResult for a bubble that can be collected (its position, the
 * lottery id it carries, and whether it was a count-down bubble), onReset for one whose
 * count-down still runs.
 */
public interface LotteryResultListener {

    void onResult(int position, String id, boolean isStart);

    void onReset();
}
