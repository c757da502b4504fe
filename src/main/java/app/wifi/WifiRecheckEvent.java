/*
 * Empty event that makes WifiCheckController decide again whether checking is on.
 */
package app.wifi;

public class WifiRecheckEvent {
    //重新开启检测
    public WifiRecheckEvent() {
    }
}
