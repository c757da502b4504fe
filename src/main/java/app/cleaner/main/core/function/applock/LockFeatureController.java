/*
 * Lazily created singleton that switches the built-in app-lock components on or off. The
 * constructor fetches the components only when the separate app-lock package is not installed, and
 * marks the feature disabled otherwise. setEnabled either releases, destroys or disables each
 * component it holds and drops the references, or fetches all of them again through
 * initComponents. LockRecommendManager checks isSuppressed, which reads a global FeatureFlags
 * field, together with isEnabled.
 */
package app.cleaner.main.core.function.applock;

import app.applock.data.AppLockSettings;
import app.cleaner.main.core.function.applock.settings.LockTips;
import app.applock.ui.AppLockDialogHelper;
import app.applock.ui.LockerFacade;
import app.packages.flags.FeatureFlags;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class LockFeatureController{
    public boolean enabled = true;
    public static LockFeatureController instance = null;
    public AppLockSettings recommendDialog = null;
    public LockTips lockTips = null;
    public AppLockDialogHelper notifyTask = null;
    public LockerFacade scanResult = null;
    public LockFeatureController() {
        if (!LockAppInstalledChecker.isAppLockInstalled(ZBoostApplication.getAppContext())) {
            enabled = true;
            initComponents();
        } else {
            enabled = false;
        }
    }

    public static boolean isSuppressed(){
        return FeatureFlags.suppressed;
    }

    public static LockFeatureController getInstance() {
        if (instance == null) {
            instance = new LockFeatureController();
        }
        return instance;
    }

        public void setEnabled(boolean enabled) {
        // Returns at once when the state is unchanged, so repeated calls neither release twice nor
        // fetch again.
        if (this.enabled == enabled)
            return;
        if (!enabled) {
            if (notifyTask != null) {
                notifyTask.release();
            }
            if (scanResult != null) {
                scanResult.destroy();
            }
            if (recommendDialog != null) {
                recommendDialog.disable();
            }
            if (lockTips != null) {
                lockTips.release();
            }
            // The references are cleared after release so that a later enable stores fresh
            // getInstance results.
            lockTips = null;
            recommendDialog = null;
            notifyTask = null;
            scanResult = null;
        }else {
            initComponents();
        }
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Sets each of the four fields from that component's getInstance.
     */
    public final void initComponents() {
        lockTips = LockTips.getInstance();
        recommendDialog = AppLockSettings.getInstance();
        notifyTask    = AppLockDialogHelper.getInstance();
        scanResult    = LockerFacade.getInstance();

    }
}
