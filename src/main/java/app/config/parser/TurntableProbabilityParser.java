/*
 * Copies the string under "i" of the config value into prefs key TURNTABLE_PROBABILITY_1.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public final class TurntableProbabilityParser implements DataParser {
    public final String tag = "TurntableProbability";

    @Override
    public void parse(String s) {
        LogUtil.e(tag, "parse() called with: s = [" + s + "]");
        // parse the data
        try {
            JSONObject jObj = new JSONObject(s);
            // A missing "i" throws, so the previously stored value is kept.
            PrefsStore.put("TURNTABLE_PROBABILITY_1", jObj.getString("i"));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(tag, "TurntableProbability parse json error");
        }
    }

}
