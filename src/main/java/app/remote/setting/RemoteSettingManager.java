/*
 * Concrete remote-setting manager. It parses the fetched JSON text into name/value pairs, keeping
 * only the names listed in RemoteKeys.keys, and builds its request URL through
 * RemoteSettingRequest. The base class supplies storage, scheduling and caching for the update
 * action passed here.
 */
package app.remote.setting;

import app.ads.pair.StringPair;
import app.remote.model.RemoteKeys;
import app.remote.setting.base.BaseRemoteSettingManager;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteSettingManager extends BaseRemoteSettingManager {

    public RemoteSettingManager(Context context, String configKey, String lastUpdateKey) {
        super(context, configKey, lastUpdateKey, "action_remote_setting_manager_v2");
    }

    @Override
    public ArrayList<StringPair> parseConfigs(String configs) {
        ArrayList<StringPair> values = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(configs);
            String[] keys = RemoteKeys.keys;

            if (keys == null || keys.length < 1) {
                return values;
            }

            // Keys absent from the response are skipped. Text that is not valid JSON throws before
            // any pair is added, so an empty list comes back. A later throw returns the pairs
            // gathered so far.
            for (String key : keys) {
                if (json.has(key)) {
                    String value = json.getString(key);
                    StringPair pair = new StringPair(key, value);
                    values.add(pair);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return values;
    }

    @Override
    public String getRequestUrl() {
        return RemoteSettingRequest.buildUrl(context);
    }
}
