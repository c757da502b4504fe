/*
 * Saves the "i" value as a string under BACK_RED_PACKAGE without checking its inner shape. Only a
 * payload that is not JSON, or one without an "i" key, stops the write, and the failure is logged.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public final class BackRedPackageParser implements DataParser {
    public final String TAG="BackRedPackageParser";

    @Override
    public void parse2(String data) {
        LogUtil.e(TAG, "parse() called with: s = [" + data + "]");
        try {
            JSONObject base=new JSONObject(data);
            String mData=base.getString("i");
            PrefsStore.put("BACK_RED_PACKAGE",mData);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "ScratchCard parse json error");
        }
    }
}
