package app.lottery.state;

/**
 * One level of a reward progress bar: the count that reaches it and whether its reward is claimed.
 */
public class LotteryState {
    public final int stateCode;
    public boolean active;

    public LotteryState(int stateCode, boolean active) {
        this.stateCode = stateCode;
        this.active = active;
    }

    public int getStateCode() {
        return stateCode;
    }

    public boolean getActive() {
        return active;
    }
}
