package app.daemon;

import android.content.Context;

import com.facebook.ads.DaemonApplication;

import screenlock.core.AppContext;
import screenlock.core.LockIntents;

/**
 * First own link of the application chain. It keeps the one Application object for
 * getInstance() from attachBaseContext on, so it is set before any onCreate of the chain runs.
 */
public abstract class AbstractDaemonApplication extends DaemonApplication {

    private static AbstractDaemonApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        // The prefs stores and the lock screen reach the application through this holder.
        AppContext.appContext = this;
        // The lock screen is part of this app, with its content feed under the app's id at the ad network.
        LockIntents.flag = true;
        LockIntents.action = getPackageName();
    }

    public static AbstractDaemonApplication getInstance() {
        return instance;
    }
}
