package app.accessibility.disable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.boost.accessibility2.AbstractBoostTask;
import app.boost.accessibility2.AccessibilityServiceHost;
import app.boost.accessibility2.AppStopKeywords;
import app.boost.accessibility2.ErrorReporter;
import app.boost.accessibility2.ServiceIntents;
import app.common.lib.base.feature.boost.accessibility.task.CacheScanHelper;
import app.common.lib.base.feature.boost.accessibility.task.CacheScanMarker;
import app.common.lib.base.feature.boost.accessibility.task.CacheScanTask;
import app.common.lib.base.feature.boost.accessibility.task.CleanJunkScanDoneEvent;
import app.common.lib.base.feature.boost.accessibility.task.PostUninstallResultTask;
import app.common.lib.base.feature.boost.accessibility.task.PostUninstallTask;
import app.launcher.runtime.SharedStore;
import app.overlay.WindowOverlay;
import app.forcestop.accessibility.AppDetailsNodeFinder;
import app.packages.log.Logger2;
import app.usage.model.UsageRecordTag;
import boost.cleaner.app.module.tools.boosting.accessibility.AccessibilityUtils;
import boost.cleaner.app.module.tools.boosting.accessibility.BoostAccessibilityService;

import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

/**
 * The service's second task: disables apps through their Settings details pages. Command 1 with a
 * list of packages starts a run: each app's page is opened, its "disable" button pressed and the
 * confirmation accepted, then the next app's. The run's progress goes to the disable pages as
 * events. Command 2 or 3 drops the run.
 */
public class DisableAccessibilityServiceProxy extends AbstractBoostTask {

    private static final String TAG = "DisableAccessibilityService";

    private static final int STATE_NONE = 0;
    private static final int STATE_START = 1;
    private static final int STATE_DISABLE_CLICKED = 2;

    public int taskState = STATE_NONE;
    public AppDetailsNodeFinder nodeFinder;
    public List<String> disableTexts;
    public final List<String> pendingApps = new ArrayList<>();
    public final List<UsageRecordTag> disabledApps = new ArrayList<>();
    public int appCount;

    /**
     * Starts a disable run over packages, its pages shown over the Settings pages the service goes
     * through until the user leaves them with the title's back button. The pages read the count
     * of enabled apps when they are created, so it is stored first.
     */
    public static void startDisable(Context context, ArrayList<String> packages) {
        int enabledApps = 0;
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (info.enabled) {
                enabledApps++;
            }
        }
        SharedStore.put("key_accessibilitty_all_enabled_apps_count", enabledApps);
        final View pages = LayoutInflater.from(context).inflate(R.layout.apps_disable_anim_page, null);
        final WindowOverlay overlay = new WindowOverlay(context);
        overlay.addOverlay(pages);
        ZBoostApplication.getEventBus().register(new Object() {
            public void onEventMainThread(CleanJunkScanDoneEvent event) {
                ZBoostApplication.getEventBus().unregister(this);
                overlay.removeOverlay(pages);
            }
        });
        BoostAccessibilityService.setCurrentCommand(2);
        Intent intent = ServiceIntents.buildCommandIntent(context, 1);
        intent.putStringArrayListExtra(ServiceIntents.EXTRA_PACKAGE_NAMES, packages);
        context.startService(intent);
    }

    public DisableAccessibilityServiceProxy(AccessibilityServiceHost service, ErrorReporter reporter, ServiceIntents serviceIntents) {
        super(service, reporter, serviceIntents);
    }

    @Override
    public void start() {
        nodeFinder = new AppDetailsNodeFinder(appContext, service);
        disableTexts = AccessibilityUtils.getResourceStrings(appContext, AppStopKeywords.disableTexts, AppDetailsNodeFinder.SETTINGS_PACKAGE);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        pendingApps.clear();
        taskState = STATE_NONE;
        if (intent.getIntExtra(ServiceIntents.EXTRA_COMMAND, 0) == 1) {
            pendingApps.addAll(intent.getStringArrayListExtra(ServiceIntents.EXTRA_PACKAGE_NAMES));
            appCount = pendingApps.size();
            disabledApps.clear();
            List<UsageRecordTag> found = new ArrayList<>();
            for (int i = 0; i < appCount; i++) {
                found.add(new UsageRecordTag());
            }
            ZBoostApplication.postEvent(new CacheScanHelper(found));
            ZBoostApplication.postEvent(new PostUninstallTask());
            disableNext();
        }
    }

    /**
     * Opens the next app's details page, or ends the run when none is left.
     */
    public final void disableNext() {
        if (pendingApps.isEmpty()) {
            ZBoostApplication.postEvent(new CacheScanMarker(new ArrayList<>(disabledApps)));
            ZBoostApplication.postEvent(new PostUninstallResultTask());
            ZBoostApplication.postEvent(new CacheScanTask());
            return;
        }
        taskName = pendingApps.remove(0);
        taskState = STATE_START;
        AccessibilityUtils.openAppDetails(appContext, taskName);
    }

    public final void onAppDone(boolean disabled) {
        Logger2.log(TAG, "disabled " + taskName + ": " + disabled);
        taskState = STATE_NONE;
        if (disabled) {
            disabledApps.add(new UsageRecordTag());
        }
        // The progress event shares its simple name with the helper above.
        ZBoostApplication.postEvent(new app.common.lib.base.feature.boost.accessibility.task.AccessibilityUtils((appCount - pendingApps.size()) * 100 / appCount));
        disableNext();
    }

    @Override
    public void handleEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return;
        }
        if (taskState == STATE_START && nodeFinder.isAppDetailsPage(event)) {
            AccessibilityNodeInfo button = nodeFinder.findNode(event.getSource(), Collections.<String>emptyList(), disableTexts);
            if (button != null && button.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                taskState = STATE_DISABLE_CLICKED;
            } else {
                onAppDone(false);
            }
            service.recycleNode(button);
        } else if (taskState == STATE_DISABLE_CLICKED && nodeFinder.isForceStopAlert(event)) {
            AccessibilityNodeInfo ok = nodeFinder.findAlertOkButton(event.getSource());
            if (ok != null) {
                ok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                service.recycleNode(ok);
            }
            onAppDone(ok != null);
        }
        service.onEventHandled();
    }

    @Override
    public void onUnbind(Intent intent) {
        pendingApps.clear();
        taskState = STATE_NONE;
    }
}
