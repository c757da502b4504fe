package app.plugin.init;

import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import app.common.util.init.AppInitializer;
import app.daemon.AbstractDaemonApplication;
import app.startup2.StartupTask;
import lib.base.common.util.ThreadUtils;

/**
 * The link of the application chain that runs the process's initializer chain (AppInitializer)
 * and, in the main process, the first config fetch (StartupTask) on a worker thread.
 */
public class PluginApplication extends AbstractDaemonApplication {

    public static PluginApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInitializer.INSTANCE.init(this);
        if (AppInitializer.INSTANCE.isMainProcess()) {
            ThreadUtils.execute(new StartupTask());
        }
    }

    /**
     * Called when a fragment's view is destroyed: takes the fragment off the default EventBus if
     * it is still registered there.
     */
    public void unregister(Fragment fragment) {
        if (EventBus.getDefault().isRegistered(fragment)) {
            EventBus.getDefault().unregister(fragment);
        }
    }
}
