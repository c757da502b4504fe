package app.lifecycle.init;

import app.daemon.util.VersionManager;
import app.plugin.init.ChainedAppInitializer;
import app.statistics.AdSdkInit;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Reduced initializer that only starts the ad SDK, with both feature flags false. It registers no
 * lifecycle callbacks or version listener.
 */
public final class LiteAppInitializer extends ChainedAppInitializer {

    public LiteAppInitializer() {
        super(null, 1, null);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void initSelf(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "appContext");
        AdSdkInit.init(application, false, VersionManager.isFirstActive(application), false);
    }
}
