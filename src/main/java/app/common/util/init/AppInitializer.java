package app.common.util.init;

import android.app.Application;

import app.lifecycle.init.AppInitializer2;
import app.lifecycle.init.LiteAppInitializer;
import app.packages.AppUtils2;
import app.plugin.init.ChainedAppInitializer;
import app.stats.StatsTracker;

/**
 * Starts the statistics SDK and runs the process's initializer chain, once: AppInitializer2 in
 * the main process (the one named after the package), LiteAppInitializer in every other. Later
 * calls, such as StartupTask's reruns, return at once.
 */
public final class AppInitializer {

    public static final AppInitializer INSTANCE = new AppInitializer();

    private boolean initialized;
    private boolean mainProcess;

    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        mainProcess = application.getPackageName().equals(AppUtils2.getCurrentProcessName(application));
        // The statistics SDK comes first: the initializers' modules report to it.
        StatsTracker.initSdk(application);
        ChainedAppInitializer chain = mainProcess ? new AppInitializer2() : new LiteAppInitializer();
        chain.init(application);
    }

    public boolean isMainProcess() {
        return mainProcess;
    }
}
