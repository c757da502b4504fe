/*
 * Stores the "i" value as text under SCRATCH_PROBABILITY without validating its contents.
 * Unparseable input, or input without an "i" key, is logged and the previously stored value
 * remains.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public final class ProbabilityParser implements DataParser {
    public final String TAG="ProbabilityParser";

    @Override
    public void parse2(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            JSONObject base = new JSONObject(s);
            String mData = base.getString("i");
            PrefsStore.put("SCRATCH_PROBABILITY", mData);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "Probability parse json error");
        }
    }

}
