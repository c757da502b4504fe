/*
 * Stores the "i" value as text under LOTTERY_PHONE_PROBABILITY without validating its contents.
 * Input that fails to parse, or has no "i" key, is logged and leaves the old value stored.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public final class LotteryPhoneParser implements DataParser {
    public final String TAG="LotteryPhoneParser";

    @Override
    public void parse2(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            JSONObject base=new JSONObject(s);
            String mData=base.getString("i");
            PrefsStore.put("LOTTERY_PHONE_PROBABILITY",mData);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "WinInfoParser parse json error");
        }
    }
}
