package app.main.base.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Foreground monitor: counts the app's started activities and logs when the app comes to the
 * foreground and when it goes to the background.
 */
public final class FgmCallback implements Application.ActivityLifecycleCallbacks {

    public static final Companion Companion = new Companion();

    private int startedActivities;

    public static final class Companion {

        public void register(Application application) {
            application.registerActivityLifecycleCallbacks(new FgmCallback());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            Log.d("FgmCallback", "app in foreground: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            Log.d("FgmCallback", "app in background");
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
}
