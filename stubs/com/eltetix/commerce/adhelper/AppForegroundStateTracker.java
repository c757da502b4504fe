// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper;

import android.app.Activity;
import android.os.Bundle;


import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app comes to the foreground (its first started activity) and when it goes
 * to the background (its last one stops). Counting begins with the first getInstance().
 */
public final class AppForegroundStateTracker implements IActivityListener {
    private static AppForegroundStateTracker instance;
    private final List<AppStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    public static synchronized AppForegroundStateTracker getInstance() {
        if (instance == null) {
            instance = new AppForegroundStateTracker();
            AdHackTracker.addListener(instance);
        }
        return instance;
    }

    public void addListener(AppStateChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (AppStateChangeListener listener : listeners) {
                listener.appTurnIntoForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity started before the tracker existed may stop uncounted.
        if (started > 0 && --started == 0) {
            for (AppStateChangeListener listener : listeners) {
                listener.appTurnIntoBackGround();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface AppStateChangeListener {
        void appTurnIntoForeground();

        void appTurnIntoBackGround();
    }
}
