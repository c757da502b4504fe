package com.cleaner.app.core.feature.data.config;

import android.content.Context;

/**
 * Process-wide holder of the config data module, set up by ZBoostApplication.initMainProcess. Its
 * only caller is that init call.
 */
public class ConfigLoader {

    public static ConfigLoader instance;

    public final Context context;

    public ConfigLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call creates the instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ConfigLoader(context);
        }
    }
}
