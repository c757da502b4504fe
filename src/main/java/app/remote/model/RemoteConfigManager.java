package app.remote.model;

import android.content.Context;

import app.ads.pair.StringPair;
import app.remote.setting.RemoteSettingManager;
import app.remote.setting.RemoteSettingService;

import java.util.Map;

/**
 * Read access to the settings that RemoteSettingService keeps (loaded from the last fetch).
 */
public class RemoteConfigManager {

    public static RemoteConfigManager instance;

    public final Context context;

    public RemoteConfigManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigManager(context);
        }
        return instance;
    }

    /**
     * The first kept setting whose name starts with prefix, or null when none is kept (also
     * before the service has loaded).
     */
    public RemoteSettingBean findConfigByPrefix(String prefix) {
        RemoteSettingManager manager = RemoteSettingService.getInstance(context).manager;
        if (manager == null || prefix == null) {
            return null;
        }
        for (Map.Entry<String, StringPair> entry : manager.cache.entrySet()) {
            if (entry.getKey() != null && entry.getKey().startsWith(prefix)) {
                RemoteSettingBean bean = new RemoteSettingBean();
                bean.setName(entry.getKey());
                bean.setValue(entry.getValue() != null ? entry.getValue().getValue() : null);
                return bean;
            }
        }
        return null;
    }
}
