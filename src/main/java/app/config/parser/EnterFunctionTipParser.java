/*
 * Checks that the "i" value parses with Gson as a list of LotteryPhoneBean and, only then, stores
 * the raw text under ENTER_FUNCTION_TIP. Any failure is logged and nothing is written.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import com.alnolix.magictest.bean.LotteryPhoneBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import storage.prefs.local.core.PrefsStore;

public final class EnterFunctionTipParser implements DataParser {
    public final String TAG="EnterFunctionTipParser";

    @Override
    public void parse2(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            JSONObject base=new JSONObject(s);
            String data = base.getString("i");
            // The anonymous TypeToken subclass keeps the generic ArrayList<LotteryPhoneBean> type,
            // which a plain class literal would lose to erasure.
            Type type=new TypeToken<ArrayList<LotteryPhoneBean>>(){}.getType();
            // parsing first makes malformed data fail before it is stored
            ArrayList<LotteryPhoneBean> beans = ( ArrayList<LotteryPhoneBean>) new Gson().fromJson(data,type);
            // The stored string is the original text, not a reserialised form of the parsed list.
            PrefsStore.put("ENTER_FUNCTION_TIP",data);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "EnterFunctionTipParser parse json error");
        }
    }
}
