package app.cleaner.main.core.function.applock.callback;

import java.util.List;

import app.lock.bean.LockAppInfo;

/**
 * Receives, on the main thread, the apps AppLockSettings.loadAppList found.
 */
public interface AppListCallback {

    void onAppsLoaded(List<LockAppInfo> result);
}
