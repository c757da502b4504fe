/*
 * Copies the "day_limit" string from the first element of the "i" array into PrefsStore as
 * DAY_LIMIT. Malformed input is logged and nothing is stored.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public class AppConfigParser implements DataParser {
    @Override
    public void parse2(String s) {
        try {
            JSONObject base = new JSONObject(s);
            // If the first element is not an object, the cast throws ClassCastException, which is
            // caught below like any parse error.
            String day_limit = ((JSONObject) base.getJSONArray("i").get(0)).getString("day_limit");
            PrefsStore.put("DAY_LIMIT", day_limit);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("IConfigParser", "AppConfig parse json error");
        }
    }
}
