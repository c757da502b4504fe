// Stand-in for the buy-user (paid-install attribution) SDK's campaign window, app.state.StateSnapshot: a name and
// the start and end time (ms) of the window the SDK attributes installs in.
package app.state;

public class StateSnapshot {
    public String name;
    public long startTime;
    public long endTime;
}
