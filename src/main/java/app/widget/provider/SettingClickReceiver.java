/*
 * Receives the pin-request success callback from WidgetPolicy and logs it with the request type,
 * which defaults to 2 when the extra is absent.
 */
package app.widget.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import app.analytics2.Analytics;

public class SettingClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("type", 2);
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        Analytics.logEvent("plugin_setting_click", map);
    }
}
