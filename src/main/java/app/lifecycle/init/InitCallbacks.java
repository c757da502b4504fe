package app.lifecycle.init;

import app.daemon.util.VersionManager;
import app.statistics.AdSdkInit;

import android.content.Context;

/**
 * Version listener that adds the ad SDK's first-activation work after the base handling. The
 * upgrade callbacks only defer to the base class.
 */
public class InitCallbacks
        extends VersionManager.VersionListener {
    @Override
    public void onFirstActive(Context context, int user_type) {
        super.onFirstActive(context, user_type);
        AdSdkInit.onFirstActive(context);
    }

    @Override
    public void onLaunchUpgrade(Context context, int versionCode) {
        super.onLaunchUpgrade(context, versionCode);
    }

    @Override
    public void onActiveUpgrade(Context context, int oldVersionCode, int versionCode) {
        super.onActiveUpgrade(context, oldVersionCode, versionCode);
    }
}
