package app.statistics;

import android.app.Application;
import android.content.Context;

import app.lifecycle.init.AppInitializer2;
import app.main.core.statistics.BuyUserReporter;

/**
 * Starts the buy-user (install attribution) SDK in each process and reports the install's
 * attribution on its first activation.
 */
public final class AdSdkInit {

    /**
     * sendNow lets the SDK send its attribution request at once; reportWhenReady uploads the result
     * once the SDK is ready (the main process only). firstActive tells whether this is the install's
     * first activation; the SDK's configuration takes no such flag, the first-activation report
     * comes through onFirstActive instead.
     */
    public static void init(Application application, boolean sendNow, boolean firstActive, boolean reportWhenReady) {
        BuyUserReporter.init(application, AppInitializer2.isDebugMode(), sendNow, reportWhenReady);
    }

    /** On the first activation, a channel install's attribution is uploaded. */
    public static void onFirstActive(Context context) {
        BuyUserReporter.uploadBuyUserIfChannel(context);
    }
}
