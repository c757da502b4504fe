/*
 * Builds the JSON body of device parameters: a persistent device id, fixed language, country and
 * user type, phone model, app version and package name. The id is generated once and saved under
 * DEVICE_ID, so later calls reuse it. The map is a HashMap, so key order in the JSON is not fixed.
 */
package app.common.util;

import storage.prefs.local.core.PrefsStore;

import app.clean.scan.MagicApp;
import app.packages.AppInfo;

import kotlin.jvm.internal.Intrinsics;

import a.earn.network.utils.LogUtil;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public final class DeviceInfoBuilder {
    public static final DeviceInfoBuilder INSTANCE = new DeviceInfoBuilder();

    public static String buildParamsJson() {
        Map hashMap = new HashMap();

        String localDeviceID = PrefsStore.getString("DEVICE_ID");
        // An empty stored value counts as missing, so a new id replaces it.
        if (TextUtils.isEmpty(localDeviceID)) {
            localDeviceID = IdGenerator.generateId();
            PrefsStore.putString("DEVICE_ID", localDeviceID);
        }

        Intrinsics.checkExpressionValueIsNotNull(localDeviceID, "localDeviceID");
        hashMap.put("did", localDeviceID);

        hashMap.put("lang", "zh");
        hashMap.put("country", "CN");

        // Brand and model are joined with no separator: brand B and model M give BM.
        hashMap.put("phone_model", Build.BRAND + Build.MODEL);

        hashMap.put("app_version_number", AppInfo.getVersionName(MagicApp.AppContext.getApplication()));
        hashMap.put("user_type", "0");
        Application application = MagicApp.AppContext.getApplication();
        // A null application throws NullPointerException here, after getVersionName has already
        // been called with it.
        if (application == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            String packageName = application.getPackageName();
            Intrinsics.checkExpressionValueIsNotNull(packageName, "WiFiMoneyApplication.get\u2026plication()!!.packageName");
            hashMap.put("package_name", packageName);


            // The map is serialized twice, once for the log and once for the returned value.
            LogUtil.e("BaseModel", new Gson().toJson(hashMap));

            String json = (new Gson()).toJson(hashMap);
            Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(hashMap)");
            return json;
        }
    }
}
