/*
 * Builds a device-and-app snapshot payload. The constructor keeps a channel, an id string and a
 * block flag. After the superclass fills its part, fillJsonObject adds locale, device model,
 * screen size, OS level, package version, SIM country, cache info and accessibility info under
 * short keys. The private helpers read from PackageManager and TelephonyManager and fall back to 0
 * or an empty string instead of throwing.
 */
package com.eltetix.statisticssdklib.beans;

import lib.stats.core.util.AppCacheItem;
import lib.stats.core.util.AccessibilityUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.eltetix.statisticssdklib.StatisticsSdk;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolLiveEntity extends AbsStatisticsEntity implements Serializable {

    public String mChannel;
    public boolean mIsBlock;
    public String mAppFlyId;

    public ProtocolLiveEntity(String channel, String appFlyId, boolean isBlock) {
        mChannel = channel;
        mAppFlyId = appFlyId;
        mIsBlock = isBlock;
    }


    /**
     * Returns the SIM's ISO country code, or "" when the telephony service cannot be obtained.
     */
    private String getSimCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeValue = "";
        if (tm != null) {
            countryCodeValue = tm.getSimCountryIso();
        }
        return countryCodeValue;
    }

    /**
     * Reads the int versionCode of this app's own package and returns 0 if the lookup throws
     * NameNotFoundException.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Like getVersionCode but for the version name, with "" as the fallback.
     */
    private String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void fillJsonObject(Context context, JSONObject jsonObject) throws JSONException {
        super.fillJsonObject(context, jsonObject);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Configuration config = context.getResources().getConfiguration();

        jsonObject.put("h", 1);
        jsonObject.put("3", config.locale.getCountry());
        jsonObject.put("4", config.locale.getLanguage());
        jsonObject.put("g", Build.BRAND + "_" + Build.MODEL);
        // Height comes first, e.g. "2340*1080" for a 1080-wide, 2340-tall portrait screen.
        // DisplayMetrics reflects the current orientation, so a landscape device reports the
        // numbers swapped.
        jsonObject.put("b", dm.heightPixels + "*" + dm.widthPixels);
        jsonObject.put("6", Build.VERSION.SDK_INT);
        jsonObject.put("9", Build.PRODUCT);
        jsonObject.put("c", AppCacheItem.getCacheInfo(context));
        jsonObject.put("d", 0);
        jsonObject.put("2", getVersionName(context));
        jsonObject.put("1", getVersionCode(context));
        jsonObject.put("8", getSimCountry(context));
        jsonObject.put("e", "-1");
        jsonObject.put("f", "-1");
        jsonObject.put("7", mChannel);
        // Reads this value from the StatisticsSdk singleton, so the SDK instance must be available
        // whenever the entity is filled.
        jsonObject.put("10", StatisticsSdk.getInstance().isNewUserOneOff());
        jsonObject.put("11", mAppFlyId);
        jsonObject.put("17", AccessibilityUtils.getAccessibilityInfo(context));
        // The flag is inverted on the wire: mIsBlock true is sent as 0 and false as 1.
        jsonObject.put("16", mIsBlock ? 0 : 1);
    }

    @Override
    public String toString() {
        return "ProtocolLiveEntity{" +
                "mChannel='" + mChannel + '\'' +
                '}';
    }
}
