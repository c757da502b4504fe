/*
 * Turns a JSON object into a WifiScanConfig by reading four required integer keys. A missing or
 * non-integer key makes getInt throw, so parse prints the stack trace and returns null rather than
 * a partly filled config.
 */
package app.abtest.config;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiScanConfigParser implements ConfigParser<WifiScanConfig> {
    public WifiScanConfig parse(JSONObject json) {
        try {
            WifiScanConfig config = new WifiScanConfig(json.toString());
            config.setCfgId(json.getInt("cfg_id"));
            config.setWifiScanSwitch(json.getInt("wifi_scan_switch"));
            config.setCountDay(json.getInt("count_day"));
            config.setCloseButtonTest(json.getInt("close_button_test"));
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
