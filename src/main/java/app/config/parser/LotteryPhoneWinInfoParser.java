/*
 * Stores the string under "i" of the config value in prefs key LOTTERY_PHONE_WIN_INFO.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public final class LotteryPhoneWinInfoParser implements DataParser {
    public final String tag = "LotteryPhoneWinInfo";

    @Override
    public void parse(String s) {
        LogUtil.e(tag, "parse() called with: s = [" + s + "]");
        try {
            JSONObject jObj = new JSONObject(s);
            // If "i" is missing, getString throws, nothing is written and the earlier stored value
            // stays.
            PrefsStore.put("LOTTERY_PHONE_WIN_INFO",jObj.getString("i"));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(tag, "LotteryPhoneWinInfoParser parse json error");
        }
    }

}
