/*
 * Stores the first element of the "i" array, as a string, under prefs key SPEED_AD.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public final class SpeedAdParser implements DataParser {
    public final String tag = "SpeedAdParser";

    @Override
    public void parse(String s) {
        LogUtil.e(tag, "parse() called with: s = [" + s + "]");
        try {
            JSONObject jObj = new JSONObject(s);
            JSONArray jaArr = jObj.getJSONArray("i");
            // An empty array or a missing "i" throws, so nothing is stored; a non-string element
            // is coerced to its text.
            String data = jaArr.getString(0);
            PrefsStore.put("SPEED_AD",data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "SpeedAdParser parse json error");
        }
    }
}
