/*
 * Runs quick-settings toggle actions identified by integer ids 10 to 21 through one shared
 * singleton. Callers use scheduleAction, which may collapse the status bar first and then posts
 * performAction to the main handler 200 ms later. performAction checks each id with a shared
 * QuickClickGuard and then launches the app, loads running apps for an alert, or switches the
 * torch, Wi-Fi, mobile data, rotation or ringer. Every action and callback uses the daemon
 * application instance as its context.
 */
package app.clean.monitor;

import app.permission.PermissionManager;
import app.permission.ResultCallback;
import app.permission.runtime.group.PermissionGroups;
import app.daemon.util.MainHandler;
import app.daemon.AbstractDaemonApplication;
import app.launcher.runtime.SharedStore;
import app.boost.accessibility.BoostManager;
import app.boost.accessibility.RunningAppsLoader;
import app.cpu.monitor.FloatWindowSettings;
import app.cpu.view.AlertManager;
import app.settings.model.RunningAppModel;
import app.quicksettings.toggles.MobileDataToggle;
import app.quicksettings.toggles.QuickActions;
import app.torch.StatusBarCollapser;
import app.packages.flags.FeatureFlags;
import app.packages.QuickClickGuard;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.List;

public class QuickToggleHandler {

    /**
     * One guard is shared by all ids; each case asks it about its own id and returns without
     * acting when it reports a quick click.
     */
    public QuickClickGuard clickGuard = new QuickClickGuard();

    /**
     * The instance is built once, by class initialization, the first time get() touches this
     * holder.
     */
    public static final class SingletonHolder {
        public static final QuickToggleHandler instance = new QuickToggleHandler();

        public static QuickToggleHandler get() {
            return instance;
        }
    }

    public static QuickToggleHandler getInstance() {
        return SingletonHolder.get();
    }

    public QuickToggleHandler() {
    }

    /**
     * Carries the action id so the posted runnable can call performAction on the enclosing handler
     * when the delay ends.
     */
    public class DelayedAction implements Runnable {
        public int mAction;

        public DelayedAction(int action) {
            this.mAction = action;
        }

        @Override
        public void run() {
            QuickToggleHandler.this.performAction(this.mAction);
        }
    }

    /**
     * For id 16 the status bar collapses at once, and an exception from that is only printed, so
     * the delayed post still happens.
     */
    public void scheduleAction(int action) {
        if (action == 16) {
            try {
                StatusBarCollapser.collapseStatusBar(AbstractDaemonApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // performAction runs later on the main handler, so nothing has happened yet when
        // scheduleAction returns.
        MainHandler.getHandler().postDelayed(new DelayedAction(action), 200);
    }

    // Runs the toggle for the given action id, ignoring repeated quick taps.
    public final void performAction(int action) {
        QuickClickGuard quickClickGuard = this.clickGuard;
        switch (action) {
            case 10:
                // If the required permissions are missing, a request starts and the launch waits
                // for the granted callback; otherwise the app launches right away, unless the tap
                // is a quick click.
                if (!PermissionManager.hasPermissions(getContext(), PermissionGroups.REQUIRED)) {
                    PermissionManager.forContext(getContext()).runtime().permission(PermissionGroups.REQUIRED).onGranted(new ResultCallback<List<String>>() {

                        @Override
                        public void onResult(List<String> list) {
                            // The guard is checked again when the grant arrives, not at tap time,
                            // so a grant that comes in soon after another id-10 action can be
                            // dropped.
                            if (!QuickToggleHandler.this.clickGuard.isQuickClick(10)) {
                                ZBoostApplication.startLaunchActivity(QuickToggleHandler.this.getContext());
                                QuickActions.collapseStatusBar(QuickToggleHandler.this.getContext());
                            }
                        }
                    }).start();
                    // The collapse happens right after the request starts, before any grant
                    // result.
                    QuickActions.collapseStatusBar(getContext());
                    return;
                } else if (!quickClickGuard.isQuickClick(10)) {
                    ZBoostApplication.startLaunchActivity(getContext());
                    QuickActions.collapseStatusBar(getContext());
                    return;
                } else {
                    return;
                }
            case 11:
                quickClickGuard.isQuickClick(11);
                return;
            case 12:
                // The alert is chosen in the listener, while the status bar collapses as soon as
                // loadRunningApps returns.
                if (!quickClickGuard.isQuickClick(12)) {
                    RunningAppsLoader runningAppsLoader = new RunningAppsLoader(getContext());
                    runningAppsLoader.setListener(new RunningAppsLoader.LoadListener() {

                        @Override
                        public void onAppsLoaded(List<RunningAppModel> list, List<RunningAppModel> list2) {
                            // The alert type is picked in order: 2 while cooling down; 1 when the
                            // boost config is off and a boost is needed; otherwise 3. For example,
                            // not cooling down, config off and no boost needed stores a copy of
                            // the second list, then uses type 3.
                            if (FloatWindowSettings.getInstance().isCoolingDown()) {
                                AlertManager.getInstance().initialize(QuickToggleHandler.this.getContext(), 2);
                            } else if (!FloatWindowSettings.getInstance().getBoostConfig().isEnabled() && BoostManager.getInstance().isBoostNeeded()) {
                                AlertManager.getInstance().initialize(QuickToggleHandler.this.getContext(), 1);
                            } else {
                                if (!FloatWindowSettings.getInstance().getBoostConfig().isEnabled()) {
                                    // A new ArrayList copies the second list's elements, so the
                                    // stored list holds the apps as they were at load time.
                                    SharedStore.put("key_running_apps_for_cup", new ArrayList(list2));
                                }
                                AlertManager.getInstance().initialize(QuickToggleHandler.this.getContext(), 3);
                            }
                        }
                    });
                    runningAppsLoader.loadRunningApps();
                    QuickActions.collapseStatusBar(getContext());
                    return;
                }
                return;
            case 13:
                if (!quickClickGuard.isQuickClick(13)) {
                    QuickActions.collapseStatusBar(getContext());
                    QuickActions.toggleTorch(getContext());
                    return;
                }
                return;
            case 14:
                quickClickGuard.isQuickClick(14);
                return;
            case 15:
                quickClickGuard.isQuickClick(15);
                return;
            case 16:
                if (!quickClickGuard.isQuickClick(16)) {
                    // No collapse happens here because scheduleAction already collapses the status
                    // bar for id 16.
                    QuickActions.toggleWifi(getContext());
                    return;
                }
                return;
            case 17:
                if (!quickClickGuard.isQuickClick(17)) {
                    // The flag chooses between opening the system data usage screen and switching
                    // mobile data directly.
                    if (FeatureFlags.openDataUsageSettings) {
                        QuickActions.collapseStatusBar(getContext());
                        try {
                            Intent parseUri = Intent.parseUri("#Intent;action=android.intent.action.MAIN;category=com.android.settings.SHORTCUT;launchFlags=0x200000;component=com.android.settings/.Settings%24DataUsageSummaryActivity;end", 0);
                            // FLAG_ACTIVITY_NEW_TASK is needed because the context is the
                            // application, not an activity.
                            parseUri.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(parseUri);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        new MobileDataToggle(getContext()).toggle();
                        return;
                    }
                } else {
                    return;
                }
            case 18:
                if (!quickClickGuard.isQuickClick(18)) {
                    QuickActions.openCamera(getContext());
                    return;
                }
                return;
            case 19:
                if (!quickClickGuard.isQuickClick(19)) {
                    QuickActions.openCalculator(getContext());
                    return;
                }
                return;
            case 20:
                if (!quickClickGuard.isQuickClick(20)) {
                    try {
                        ContentResolver contentResolver = getContext().getContentResolver();
                        boolean rotationEnabled = false;
                        // A stored value of 1 means auto-rotate is on. For example, 1 gives
                        // rotationEnabled true, and 0 is written.
                        if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                            rotationEnabled = true;
                        }
                        Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
                        // Flip the auto-rotate setting
                        Settings.System.putInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, rotationEnabled ? 0 : 1);
                        return;
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 21:
                if (!quickClickGuard.isQuickClick(21)) {
                    QuickActions.toggleRingerMode(getContext());
                    return;
                }
                return;
            // Ids outside 10 to 21 are ignored.
            default:
                return;
        }
    }

    public final Context getContext() {
        return AbstractDaemonApplication.getInstance();
    }
}
