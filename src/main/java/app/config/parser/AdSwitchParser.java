/*
 * Saves the first "i" object's "ad_switch" value as the AD_SWITCH flag in PrefsStore, then
 * installs a lock checker that intercepts whenever UserDataProvider reports ads disabled.
 */
package app.config.parser;

import a.earn.network.utils.LogUtil;

import android.util.Log;

import org.json.JSONObject;

import app.lottery2.UserDataProvider;
import screenlock.core.LockCallbackHolder;
import kotlin.jvm.internal.Intrinsics;
import storage.prefs.local.core.PrefsStore;

public final class AdSwitchParser implements DataParser {
    public final String TAG="AdSwitchParser";

    @Override
    public void parse2(String s) {
        LogUtil.e(TAG, "parse() called with: s = [" + s + "]");
        try {
            JSONObject base=new JSONObject(s);
            String adSwitch=base.getJSONArray("i").getJSONObject(0).getString("ad_switch");// "0" turns ads off
            // Any value other than "0", for example "1" or "2", stores true.
            PrefsStore.put("AD_SWITCH",!Intrinsics.areEqual("0",adSwitch));

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "AdSwitchParser parse json error");
        }

        // This runs even when parsing fails, so every call replaces the checker. The checker asks
        // UserDataProvider at each check rather than using the value parsed here.
        LockCallbackHolder.setChecker(new LockCallbackHolder.LockChecker() {
            @Override
            public boolean isIntercepting() {
                return !UserDataProvider.INSTANCE.isAdEnabled();
            }
        });
    }
}
