/*
 * Carries a scan outcome: 0 is shown as safe, 1 or 2 as a warning.
 */
package app.wifi;

public class WifiStateEvent {
    public int state;


    public WifiStateEvent(int state) {
        this.state = state;
    }
}
