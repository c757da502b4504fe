/*
 * Collects device and app details into a JSON object and Base64-encodes strings. SearchUrls chains
 * these two steps to build the client parameter of its request URLs.
 */
package app.search.data;

import app.clean.device.DeviceUtils;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    /**
     * A null context returns an empty object instead of throwing. A JSONException stops filling at
     * the failing key; the entries already put stay in place, and the partial object is returned.
     */
    public static JSONObject buildDeviceJson(Context context) {
        JSONObject deviceInfo = new JSONObject();
        if (context == null) return deviceInfo;

        try {
            deviceInfo.put("aid", DeviceUtils.getAndroidId(context));
            deviceInfo.put("imei", DeviceUtils.getMarketChannel(context));
            deviceInfo.put("imsi", DeviceUtils.getDeviceId(context));
            deviceInfo.put("resolution", DeviceUtils.getDensityDpi(context));
            deviceInfo.put("api_level", Build.VERSION.SDK_INT);
            deviceInfo.put("phone_model", Build.MODEL);
            deviceInfo.put("lang", DeviceUtils.getLanguage2(context));
            deviceInfo.put("country", DeviceUtils.getRegion(context));
            deviceInfo.put("net_type", DeviceUtils.getFallbackValue(context));
            deviceInfo.put("system_version", Build.VERSION.RELEASE);
            // Market availability is sent as 1 or 0 rather than as a boolean.
            deviceInfo.put("market_available", DeviceUtils.isVendingInstalled(context) ? 1 : 0);
            deviceInfo.put("channel", DeviceUtils.getChannel(context));
            deviceInfo.put("cversion_name", DeviceUtils.getAppVersion(context));
            deviceInfo.put("cversion_number", DeviceUtils.getDisplayType(context));
            // A fresh Math.random() value in [0, 1) is turned into a string on each call.
            deviceInfo.put("gadid", "" + Math.random());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceInfo;
    }

    /**
     * Encodes the bytes of s in the platform default charset with NO_WRAP, so the output has no
     * line breaks. Any exception, including a null s, returns the empty string.
     */
    public static String encodeBase64(final String s) {
        String encoded = "";
        try {
            encoded = new String(Base64.encode(s.getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encoded;
    }
}
