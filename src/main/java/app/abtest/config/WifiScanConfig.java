/*
 * Wi-Fi scan A/B config that is filled through setters after construction. The switch counts as
 * enabled only when it equals exactly 1, so 0, 2 or a negative value all read as off.
 */
package app.abtest.config;

public class WifiScanConfig extends ConfigBase {
    public int wifiScanSwitch;

    public int countDay;

    public WifiScanConfig(String data) {

    }

    public void setWifiScanSwitch(int wifiScanSwitch) {
        this.wifiScanSwitch = wifiScanSwitch;
    }

    public void setCountDay(int countDay) {
        this.countDay = countDay;
    }

    public void setCloseButtonTest(int closeButtonTest) {
    }
    
    public boolean isWifiScanEnabled() {
        return wifiScanSwitch == 1;
    }

    public int getCountDay() {
        return countDay;
    }
}
