/*
 * Builds the GET URL used to fetch remote configuration. The app id, a comma-joined list of
 * RemoteKeys names and a Base64 client descriptor are put into a brace-placeholder template. The
 * result is then passed through NetWorkRequest.resolve. The client descriptor is a JSON object
 * holding language, region, install channel, version name and version code.
 */
package app.remote.setting;

import a.earn.network.http.NetWorkRequest;
import app.packages.AppInfo;
import app.packages.TextTemplate;
import app.packages.log.Logger2;
import app.launcher.runtime.LauncherModel;
import app.clean.device.DeviceUtils;
import app.remote.model.RemoteKeys;

import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteSettingRequest {
    public static String buildUrl(Context context) {
        final String API = "http://conf.api.remote-config.example/api/v2/configurations"
                + "?product_id={product_id}&config_names={config_names}&client={client}";
        // Product id
        // Config names
        // Client params

        String productId = AppInfo.getAppId();
        String configNames = joinConfigNames();
        String client = buildRequestBody(context);
        TextTemplate template = TextTemplate.of(API);
        template.put("product_id", productId);
        template.put("config_names", configNames);
        template.put("client", client);
        return NetWorkRequest.resolve(template.build().toString());
    }


    public static String buildRequestBody(Context context) {

        JSONObject jsonObject = new JSONObject();
        // The language is lowercased and the region uppercased before either goes into the JSON,
        // so "EN" and "us" become "en" and "US".
        String lang = LauncherModel.getInstance().getIconLoader().getLanguageCode().toLowerCase();
        String country = DeviceUtils.getRegion(context).toUpperCase();
        try {
            jsonObject.put("lang", lang);         // Language
            jsonObject.put("country", country);   // Country
            jsonObject.put("channel", AppInfo.getChannel(context)); // Install channel
            jsonObject.put("cversion_name", AppInfo.getVersionName(context)); // Version name
            jsonObject.put("cversion_number", AppInfo.getVersionCode(context));       // Version code
            String json = jsonObject.toString();
            json = json.trim();
            Logger2.debug("RemoteSettingRequestApi", "jsonSTirng = " + json);
            // NO_WRAP keeps the Base64 text on one line so it can sit inside the query string;
            // getBytes uses the platform default charset.
            return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
        } catch (JSONException e) {
            e.printStackTrace();
            // should not happen
            return null;
        }
    }

    /**
     * Joins RemoteKeys.keys with commas: each key is appended followed by a comma, and the
     * trailing comma is then deleted, so {"a","b"} gives "a,b". For null or empty keys the method
     * returns an empty string. deleteCharAt sits inside the length check because on an empty
     * builder it would throw.
     */
    public static String joinConfigNames() {
        String[] keys = RemoteKeys.keys;

        StringBuilder names = new StringBuilder();
        if (keys != null && keys.length >= 1) {

            for (String key : keys) {
                names.append(key).append(',');
            }

            // Remove last ','
            names.deleteCharAt(names.length() - 1);
        }

        return names.toString();
    }
}
