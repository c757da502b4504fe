/*
 * Builds GET URLs for the keywords and engines endpoints. Each carries the app id and a Base64
 * device-details JSON as query parameters.
 */
package app.search.url;

import app.packages.AppInfo;
import app.search.data.DeviceInfo;

import android.content.Context;

import org.json.JSONObject;

public class SearchUrls {
    /**
     * Read once when the class initialises, so both builders share the same product id.
     */
    public static final String productId = AppInfo.getAppId();

    public static String buildKeywordsUrl(Context context) {
        // The device JSON is rebuilt on every call, so each URL carries current values. The two
        // builders differ only in their path.
        JSONObject json = DeviceInfo.buildDeviceJson(context);
        String encodedMsg = DeviceInfo.encodeBase64(json.toString());
        String builder = "https://search.example/api/v1/search/keywords" +
                "?product_id=" + productId +
                "&client=" + encodedMsg;
        return builder;
    }

    public static String buildEnginesUrl(Context context) {
        JSONObject json = DeviceInfo.buildDeviceJson(context);
        String encodedMsg = DeviceInfo.encodeBase64(json.toString());
        String builder = "https://search.example/api/v1/search/engines" +
                "?product_id=" + productId +
                "&client=" + encodedMsg;
        return builder;
    }
}
