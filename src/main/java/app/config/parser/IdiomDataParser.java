/*
 * Writes the "i" value of the payload to PrefsStore as IDIOM_DATA unchanged. A parse failure or a
 * missing "i" key is logged and skips the write, keeping the prior value.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public final class IdiomDataParser implements DataParser {
    public final String TAG="IdiomDataParser";

    @Override
    public void parse2(String data) {
        LogUtil.e(TAG, "parse() called with: s = [" + data + "]");
        try {
            JSONObject base=new JSONObject(data);
            String mData=base.getString("i");
            PrefsStore.put("IDIOM_DATA", mData);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "WinInfoParser parse json error");
        }
    }
}
