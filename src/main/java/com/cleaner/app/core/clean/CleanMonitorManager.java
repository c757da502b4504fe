package com.cleaner.app.core.clean;

import android.app.Application;

/**
 * Process-wide holder of the clean module, set up by ZBoostApplication.initMainProcess right after
 * the task scheduler. Its only caller is that init call.
 */
public class CleanMonitorManager {

    public static CleanMonitorManager instance;

    public final Application application;

    public CleanMonitorManager(Application application) {
        this.application = application;
    }

    /**
     * Only the first call creates the instance.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new CleanMonitorManager(application);
        }
    }
}
