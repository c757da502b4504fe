/*
 * Runnable that calls ConfigManager's fetchConfig and then runs AppInitializer on the MagicApp
 * instance, in that order.
 */
package app.startup2;

import app.clean.scan.MagicApp;
import app.common.util.init.AppInitializer;
import app.config.parser.ConfigManager;

public final class StartupTask implements Runnable {
    @Override
    public void run() {
        ConfigManager.getInstance().fetchConfig();
        AppInitializer.INSTANCE.init(MagicApp.Companion.instance());
    }
}
