/*
 * Offers to lock a package when it is selected and tracks the current foreground component, all
 * driven by event-bus events. A PackageSelectedEvent leads to onPackageStarted, which shows a
 * system-level dialog when app lock is enabled and the package is not whitelisted. Confirming the
 * dialog builds a LockAppInfo from the package's first launcher activity and passes it to
 * AppLockSettings.applySelection. A true BoolSetting runs checkForegroundComponent, which reports
 * the foreground component to LockerFacade, and a NameHolder stores the name as the selected
 * package. One literal package name also switches LockFeatureController off when it starts and
 * back on when it closes.
 */
package app.applock.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.qq.e.R;

import java.util.List;

import app.cleaner.main.core.function.applock.LockFeatureController;
import app.applock.data.AppLockSettings;
import app.applock.data.LockConfig;
import app.lock.bean.LockAppInfo;
import app.cache.storage.AppCacheManager;
import app.cache.event.PackageSelectedEvent;
import app.boost.eventbus.model.BoolSetting;
import app.boost.eventbus.model.NameHolder;
import app.packages.AppUtils2;

public class AppLockDialogHelper {

    /**
     * Set on the first getInstance call and reset to null by release, so a later getInstance
     * builds and registers a new helper.
     */
    public static AppLockDialogHelper instance = null;

    public Context context = null;

    public AppLockDialogHelper() {
        super();
        // The application context is kept because it is used both to build the dialog and to look
        // up the foreground component.
        context = ZBoostApplication.getAppContext();
        // Registration is what makes the onEventMainThread handlers receive events, and release
        // undoes it.
        ZBoostApplication.getEventBus().register(this);
    }

    public static AppLockDialogHelper getInstance() {
        if (instance == null) {
            instance = new AppLockDialogHelper();
        }
        return instance;
    }

    /**
     * pkg must not be null, because equals is called on it. The dialog check and the literal-name
     * check are independent, so a package can both show the dialog and switch the controller off.
     */
    public final void onPackageStarted(String pkg) {
        if (LockConfig.getInstance().isAppLockEnabled() && !AppCacheManager.getInstance().getWhitelist().contains(pkg)) {
            showDialog(context, pkg);
        }
        if (pkg.equals("com.jiubang.alock")) {
            LockFeatureController.getInstance().setEnabled(false);
        }
    }

    /**
     * Nothing happens unless package lock is enabled and UnlockTimer is not timed out. Otherwise
     * the locker is released first, then the foreground component is reported with false for this
     * app's own package and true for any other package.
     */
    public final void checkForegroundComponent() {
        if (LockConfig.getInstance().isPackageLockEnabled()) {
            if (!UnlockTimer.getInstance().isTimedOut()) {
                LockerFacade.getInstance().release();
                ComponentName component = AppUtils2.getCurrentComponent(context);
                // A null component becomes an empty name, which never equals this app's package
                // name, so the else branch runs and passes the null component with true.
                String packageName = component == null ? "" : component.getPackageName();
                if (context.getPackageName().equals(packageName)) {
                    LockerFacade.getInstance().onComponentLockChanged(component, false);
                } else {
                    LockerFacade.getInstance().onComponentLockChanged(component, true);
                }
            }
        }
    }

    public void onEventMainThread(PackageSelectedEvent event) {
        onPackageStarted(event.getData().getPackageName());
    }

    /**
     * Only a true value triggers the component check. A false value is ignored by this class.
     */
    public void onEventMainThread(BoolSetting event) {
        if (event.getValue()) {
            checkForegroundComponent();
        }
    }

    public void onEventMainThread(final NameHolder event) {
        onPackageClosed(event.getName());
    }

    public final void showDialog(Context context, final String packageName) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        // The message is the localized prompt followed by a space and the package's cached label.
        builder.setMessage(context.getResources().getString(R.string.desc_lock_continue) + " " + AppCacheManager.getInstance().getPackageLabel(packageName));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                LockAppInfo lockAppInfo = new LockAppInfo();
                // Only the first launcher entry is used. If the package has no launcher activity,
                // OK just closes the dialog and nothing is saved.
                List<ResolveInfo> resolveInfos = AppUtils2.getLauncherResolveInfos(context, packageName);
                if (resolveInfos != null && !resolveInfos.isEmpty()) {
                    lockAppInfo.setComponentFromResolveInfo(resolveInfos.get(0));
                    lockAppInfo.selected = true;
                    AppLockSettings.getInstance().applySelection(null, lockAppInfo);
                }
            }
        });
        // With a null listener, Cancel only dismisses the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        // 2003 = TYPE_SYSTEM_ALERT, shown above other apps
        dialog.getWindow().setType(2003);
        // The window type has to be set before show, while the window is not yet added.
        dialog.show();
    }

    /**
     * Whatever the package, it is recorded as the selected package in AppLockSettings.
     */
    public final void onPackageClosed(String pkg) {
        AppLockSettings.getInstance().setSelectedPackage(pkg);
        if (pkg.equals("com.jiubang.alock")) {
            LockFeatureController.getInstance().setEnabled(true);
        }
    }

    /**
     * The helper unregisters before the instance is cleared, so the discarded object stops getting
     * events.
     */
    public void release() {
        ZBoostApplication.getEventBus().unregister(this);
        instance = null;
    }
}
