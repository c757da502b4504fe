/*
 * Turns the first "i" object's "switch" value into the SCRATCH_CARD_SWITCH flag: "0" gives false
 * and any other string gives true.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import storage.prefs.local.core.PrefsStore;

public final class ScratchCardSwitchParser implements DataParser {
    public final String TAG="ScratchCardSwitchParser";

    @Override
    public void parse2(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            JSONObject base=new JSONObject(s);
            String mData=base.getJSONArray("i").getJSONObject(0).getString("switch");
            PrefsStore.put("SCRATCH_CARD_SWITCH",!Intrinsics.areEqual("0",mData));

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the ad switches, a parse failure here writes false, so malformed input turns
            // the card off instead of keeping the old value.
            PrefsStore.put("SCRATCH_CARD_SWITCH",false);
            Log.d(TAG, "UninstallSwitchParser parse json error");
        }
    }
}
