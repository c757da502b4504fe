/*
 * Tracks whether the boost accessibility service is on and tells the app when that changes. One
 * instance is made by init and read through getInstance, and its constructor fills running on a
 * pool thread from a RootAccess check. updateState combines the caller's flag with
 * BoostAccessibilityState. It posts an AccessibilityStateChangedEvent only when the combined value
 * flips, and it stores a persistent flag whenever the value is true.
 */
package boost.cleaner.app.module.tools.boosting.accessibility;

import android.annotation.SuppressLint;
import android.content.Context;

import boost.cleaner.app.module.event.message.AccessibilityStateChangedEvent;
import app.boost.accessibility2.BoostAccessibilityState;
import app.boost.accessibility2.RootAccess;
import app.launcher.runtime.LauncherModel;
import app.util.async.ZAsyncTask;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class AccessibilityStateManager {
    /**
     * Stays null until init runs; getInstance returns it as is and never creates one.
     */
    public static AccessibilityStateManager instance;
    public Context context;
    public static int sessionState = 1;
    public boolean running;
    public static long lastChangeTime;
    /**
     * Holds the last combined value and starts false, so the first call that yields true posts an
     * event.
     */
    public volatile boolean enabled = false;

    public AccessibilityStateManager(Context context) {
        this.context = context.getApplicationContext();
        new ZAsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground2(Void... params) {
                // This is written on the pool thread, so it stays false until that task finishes.
                AccessibilityStateManager.this.running = AccessibilityStateManager.this.isAccessibilityEnabled(AccessibilityStateManager.this.context);
                return null;
            }
        }.executeOnExecutor(ZAsyncTask.threadPoolExecutor, new Void[0]);
    }

    public static void init(Context context) {
        instance = new AccessibilityStateManager(context);
    }

    public static AccessibilityStateManager getInstance() {
        return instance;
    }

    public final void saveOnceEnabled(boolean enabled) {
        if (enabled) {
            LauncherModel.getInstance().getNetworkMonitor().setBoolean("key_once_enable_accessibility_service", true);
        }
    }

    public boolean isEnabled() {
        return isAccessibilityEnabled(context);
    }

    public void updateState(boolean stateChanged) {
        // Both must hold; for example, updateState(true) while the service reports off gives
        // false, and if enabled was already false no event is posted.
        boolean enabled = stateChanged && isServiceRunning();
        if (enabled != this.enabled) {
            this.enabled = enabled;
            ZBoostApplication.postEvent(new AccessibilityStateChangedEvent());
            long now = System.currentTimeMillis();
            if (lastChangeTime != 0) {
                long enableTime = (now - lastChangeTime) / 1000;
            }
            if (this.enabled) {
                int i2 = sessionState;
            }
        }
        // This runs on every call, changed or not, but saveOnceEnabled writes only when the value
        // is true.
        saveOnceEnabled(enabled);
    }

    /**
     * The result comes from a new RootAccess on the given context and its hasRootPermission; the
     * constructor runs this on a pool thread, while isEnabled runs it on the caller's thread.
     */
    @SuppressLint({"NewApi"})
    public final boolean isAccessibilityEnabled(Context context) {
        // The system's list of enabled accessibility services holds this app's service.
        return new RootAccess(context).hasRootPermission();
    }

    public static boolean isServiceRunning() {
        return BoostAccessibilityState.getInstance().isEnabled();
    }
}
