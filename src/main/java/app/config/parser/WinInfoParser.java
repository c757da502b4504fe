/*
 * Copies the string under "i" of the config value into prefs key WIN_INFO.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public final class WinInfoParser implements DataParser {
    public final String tag = "WinInfoParser";

    @Override
    public void parse(String s) {
        LogUtil.e(tag, "parse() called with: s = [" + s + "]");
        try {
            JSONObject jObj = new JSONObject(s);
            // A value without "i" throws here and leaves WIN_INFO unchanged.
            PrefsStore.put("WIN_INFO",jObj.getString("i"));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(tag, "WinInfoParser parse json error");
        }
    }
}
