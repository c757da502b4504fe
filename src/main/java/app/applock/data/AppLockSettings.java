package app.applock.data;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.boost.database.tables.CleanDatabase;
import app.cleaner.main.core.function.applock.callback.AppListCallback;
import app.launcher.runtime.LauncherModel;
import app.lock.bean.LockAppInfo;
import app.lock.dao.LockerModel;
import app.lock.dao.SecureStore;
import app.settings.model.AppSettings;

/**
 * The app lock's data: the unlock mode (number or pattern, from the user settings), the number
 * password and the pattern (secrets 1 and 2 of the secure store), and the locked apps (the locker
 * model's store). load() reads the secrets and the locked set; until then both are empty.
 */
public class AppLockSettings {

    public static AppLockSettings instance;

    public final Context context;
    public final LockerModel lockerModel;
    public final SecureStore secureStore;
    public final Set<String> lockedPackages = Collections.synchronizedSet(new HashSet<String>());
    public volatile String password;
    public volatile String pattern;
    /**
     * The package that was last closed.
     */
    public volatile String selectedPackage;
    /**
     * Nothing in the app exempts the Settings app, so it is locked like any other.
     */
    public boolean settingsExempt = false;

    public static synchronized AppLockSettings getInstance() {
        if (instance == null) {
            instance = new AppLockSettings();
        }
        return instance;
    }

    public AppLockSettings() {
        context = ZBoostApplication.getAppContext();
        CleanDatabase database = LauncherModel.getInstance().getDataManager();
        lockerModel = new LockerModel(context, database);
        secureStore = new SecureStore(context, database);
    }

    public final AppSettings userSettings() {
        return LauncherModel.getInstance().getTaskManager().settings;
    }

    /**
     * Reads the password, the pattern and the locked apps.
     */
    public void load() {
        password = secureStore.getSecret(1);
        pattern = secureStore.getSecret(2);
        loadLockedPackages();
    }

    public void loadLockedPackages() {
        Set<String> packages = new HashSet<>();
        for (ComponentName component : lockerModel.getComponents()) {
            packages.add(component.getPackageName());
        }
        synchronized (lockedPackages) {
            lockedPackages.clear();
            lockedPackages.addAll(packages);
        }
    }

    public boolean isLocked(String packageName) {
        return packageName != null && lockedPackages.contains(packageName);
    }

    public boolean hasLockedPackages() {
        return !lockedPackages.isEmpty();
    }

    /**
     * True once a number password or a pattern has been set.
     */
    public boolean hasSecret() {
        return !TextUtils.isEmpty(password) || !TextUtils.isEmpty(pattern);
    }

    public boolean isNumberMode() {
        return userSettings().isUnlockModeNumber();
    }

    public boolean isGraphicMode() {
        return userSettings().isUnlockModePattern();
    }

    public String getPassword() {
        return password;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * Locks the app when it is selected and unlocks its package otherwise. source is unused.
     */
    public void applySelection(Object source, LockAppInfo app) {
        if (app == null || app.componentName == null) {
            return;
        }
        String packageName = app.componentName.getPackageName();
        if (app.selected) {
            lockerModel.saveApps(app);
            lockedPackages.add(packageName);
        } else {
            lockerModel.hidePackage(packageName);
            lockedPackages.remove(packageName);
        }
    }

    public void setSelectedPackage(String packageName) {
        this.selectedPackage = packageName;
    }

    public boolean isSettingsExempt() {
        return settingsExempt;
    }

    /**
     * Finds, off the main thread, up to five apps to recommend for locking and hands them to the
     * callback on the main thread.
     */
    public void loadAppList(final AppListCallback callback) {
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                List<LockAppInfo> apps;
                try {
                    apps = lockerModel.getTopApps();
                } catch (Exception e) {
                    e.printStackTrace();
                    apps = new ArrayList<>();
                }
                final List<LockAppInfo> result = apps;
                ZBoostApplication.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAppsLoaded(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Drops what was loaded; the next getInstance() starts afresh.
     */
    public void disable() {
        password = null;
        pattern = null;
        lockedPackages.clear();
        synchronized (AppLockSettings.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
