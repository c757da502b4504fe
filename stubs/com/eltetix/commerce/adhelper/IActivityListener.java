// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hears the lifecycle of every activity of the app (see AdHackTracker). Its own interface, not
 * Application.ActivityLifecycleCallbacks: Kotlin listeners take the bundles as nullable.
 */
public interface IActivityListener {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityDestroyed(Activity activity);
}
