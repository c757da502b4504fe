/*
 * Reads the "switch" field of the first object in the "i" array and posts to MainHandler a call
 * that makes CacheManager active only when that value equals "1"; any other value deactivates it.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.json.JSONObject;

import app.daemon.util.MainHandler;
import app.main.core.ad.CacheManager;
import kotlin.jvm.internal.Intrinsics;

public final class AdPluginSwitchParser implements DataParser {
    public final String TAG="AdPluginSwitchParser";

    @Override
    public void parse2(final String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            JSONObject base=new JSONObject(s);
            final String switchValue=base.getJSONArray("i").getJSONObject(0).getString("switch");
            // A missing array, an empty array or an absent key throws before anything is posted,
            // so the cache flag keeps its previous value.
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    CacheManager.INSTANCE.setActive((Intrinsics.areEqual(switchValue,"1")));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "AdPluginSwitchParser parse json error");
        }
    }
}
