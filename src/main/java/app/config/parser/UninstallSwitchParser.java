/*
 * Reads the "switch" field of the first object in the "i" array and stores it as a boolean under
 * UNINSTALL_SWITCH.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public final class UninstallSwitchParser implements DataParser {
    public final String tag = "UninstallSwitchParser";

    @Override
    public void parse(String s) {
        LogUtil.e(tag, "parse() called with: s = [" + s + "]");
        try {
            JSONObject jObj = new JSONObject(s);
            JSONArray jaArr = jObj.getJSONArray("i");
            JSONObject switchObj = jaArr.getJSONObject(0);
            String swichString = switchObj.getString("switch");
            // Only the exact string "0" stores false. Values such as "1", "2" or "" all store
            // true.
            PrefsStore.put("UNINSTALL_SWITCH", !Intrinsics.areEqual("0", swichString));
        } catch (Exception e) {
            e.printStackTrace();
            // on error the switch falls back to enabled
            PrefsStore.put("UNINSTALL_SWITCH", true);
            Log.d(tag, "UninstallSwitchParser parse json error");
        }
    }
}
