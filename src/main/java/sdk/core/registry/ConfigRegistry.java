/*
 * Holds static, process-wide registration state: parsers keyed by config id, a list of providers,
 * and an optional app name. Once started is true, registerConfig2 logs a warning and drops the
 * parser.
 */
package sdk.core.registry;

import sdk.core.registry.entry.ConfigParser;
import sdk.core.config.AppCacheItem;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class ConfigRegistry {
    public static boolean started;
    public static final List<ConfigProvider> providers = new ArrayList<>();

    /**
     * Parsers registered per config id.
     */
    public static SparseArray<List<ConfigParser>> parsersById = new SparseArray<>();

    /**
     * Appends to the list for the id, so registering the same parser twice keeps both entries. The
     * put is needed so that a newly created list is actually stored.
     */
    public static void registerConfig2(int id, ConfigParser parser) {
        if (started) {
            AppCacheItem.getInstance().warn("", "registerConfig() call after startSchedule(), ignore!!!");
            return;
        }
        AppCacheItem.getInstance().debug("", "registerConfig() called with: configId = ["
                + id + "], parser = [" + parser + "]");

        List<ConfigParser> list = parsersById.get(id);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(parser);
        parsersById.put(id, list);

    }

    public static void addProvider(ConfigProvider provider) {
        providers.add(provider);
    }

    public static class AppInfo {
        public String name;
    }

    public static AppInfo appInfo;

    public static String getAppName() {
        // Falls back to a fixed default name when no appInfo has been set.
        return appInfo != null ? appInfo.name : "TikTok";
    }
}
