package app.accessibility.disable;

import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Collections;
import java.util.List;

import app.boost.accessibility2.AbstractBoostTask;
import app.boost.accessibility2.AccessibilityServiceHost;
import app.boost.accessibility2.AppStopKeywords;
import app.boost.accessibility2.ErrorReporter;
import app.boost.accessibility2.ServiceIntents;
import app.forcestop.accessibility.AppDetailsNodeFinder;
import app.packages.log.Logger2;
import boost.cleaner.app.module.tools.boosting.accessibility.AccessibilityUtils;

/**
 * The service's second task: disables an app through its Settings details page. Command 1 with
 * the package opens the page, the "disable" button is pressed and its confirmation accepted;
 * command 2 or 3 drops the task.
 */
public class DisableAccessibilityServiceProxy extends AbstractBoostTask {

    private static final String TAG = "DisableAccessibilityService";

    private static final int STATE_NONE = 0;
    private static final int STATE_START = 1;
    private static final int STATE_DISABLE_CLICKED = 2;

    public int taskState = STATE_NONE;
    public AppDetailsNodeFinder nodeFinder;
    public List<String> disableTexts;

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
        if (intent.getIntExtra(ServiceIntents.EXTRA_COMMAND, 0) == 1) {
            taskName = intent.getStringExtra(ServiceIntents.EXTRA_PACKAGE_NAME);
            taskState = STATE_START;
            AccessibilityUtils.openAppDetails(appContext, taskName);
        } else {
            taskState = STATE_NONE;
        }
    }

    @Override
    public void handleEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return;
        }
        if (taskState == STATE_START && nodeFinder.isAppDetailsPage(event)) {
            AccessibilityNodeInfo button = nodeFinder.findNode(event.getSource(), Collections.<String>emptyList(), disableTexts);
            taskState = button != null && button.performAction(AccessibilityNodeInfo.ACTION_CLICK) ? STATE_DISABLE_CLICKED : STATE_NONE;
            service.recycleNode(button);
        } else if (taskState == STATE_DISABLE_CLICKED && nodeFinder.isForceStopAlert(event)) {
            AccessibilityNodeInfo ok = nodeFinder.findAlertOkButton(event.getSource());
            if (ok != null) {
                ok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                service.recycleNode(ok);
            }
            Logger2.log(TAG, "disabled " + taskName + ": " + (ok != null));
            taskState = STATE_NONE;
        }
        service.onEventHandled();
    }

    @Override
    public void onUnbind(Intent intent) {
        taskState = STATE_NONE;
    }
}
