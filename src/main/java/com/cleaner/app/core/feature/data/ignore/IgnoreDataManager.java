package com.cleaner.app.core.feature.data.ignore;

import android.content.Context;

/**
 * Process-wide holder of the ignore-list data module, set up by ZBoostApplication.initMainProcess.
 * Its only caller is that init call.
 */
public class IgnoreDataManager {

    public static IgnoreDataManager instance;

    public final Context context;

    public IgnoreDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call creates the instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new IgnoreDataManager(context);
        }
    }
}
