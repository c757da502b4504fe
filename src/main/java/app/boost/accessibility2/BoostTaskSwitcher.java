/*
 * Builds three accessibility tasks and routes intents, events and unbind to one of them, chosen by
 * a numeric id. start starts all three and raises the shared enabled flags in
 * BoostAccessibilityState and CleanState; onUnbind lowers them and drops every task reference.
 */
package app.boost.accessibility2;

import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import app.accessibility.disable.DisableAccessibilityServiceProxy;
import app.cache.clean.accessibility.CleanState;
import app.cache.clean.accessibility.ClearCacheService;
import app.forcestop.accessibility.ForceStopAccessibilityOperator;

/**
 * Not only switches on task commands from service, also switches on data of accessibility service
 */
public class BoostTaskSwitcher implements BoostTaskListener {

    /**
     * Stays null when the id is not 1, 2 or 3, and after releaseTasks; handleIntent and
     * handleEvent then do nothing.
     */
    public BoostTaskListener activeTask = null;
    public ForceStopAccessibilityOperator forceStopTask = null;
    public DisableAccessibilityServiceProxy alertTask = null;
    public ClearCacheService installedAppTask;


    public BoostTaskSwitcher(AccessibilityServiceHost service, ErrorReporter reporter, ServiceIntents serviceIntents, int taskId) {
        forceStopTask = new ForceStopAccessibilityOperator(service, reporter, serviceIntents);
        // The force-stop task is started here, ahead of selection, and start() starts it again
        // along with the other two.
        forceStopTask.start();

        alertTask = new DisableAccessibilityServiceProxy(service, reporter, serviceIntents);

        installedAppTask = new ClearCacheService(service, reporter, serviceIntents);

        selectTask(taskId);
    }

    @Override
    public void start() {
        forceStopTask.start();
        alertTask.start();
        installedAppTask.start();
        setTasksEnabled(true);
    }

    @Override
    public void onUnbind(Intent intent) {
        // Flags go off before the active task unbinds, and the references are cleared last, so the
        // task's onUnbind still runs.
        setTasksEnabled(false);

        if (activeTask != null) {
            activeTask.onUnbind(intent);
        }

        releaseTasks();
    }

    public final void setTasksEnabled(boolean isEnabled) {
        BoostAccessibilityState.getInstance().setEnabled(isEnabled);
        CleanState.getInstance().setAccessibilityEnabled(isEnabled);
    }

    public void releaseTasks() {
        activeTask = null;
        forceStopTask = null;
        alertTask = null;
        installedAppTask = null;
    }

    /**
     * For example, id 2 selects alertTask. Any other value leaves activeTask as it was, which is
     * null right after construction.
     */
    public void selectTask(int taskId) {
        switch (taskId) {
            case 1: {
                activeTask = forceStopTask;
                break;
            }
            case 2: {
                activeTask = alertTask;
                break;
            }
            case 3: {
                activeTask = installedAppTask;
                break;
            }
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (activeTask != null) {
            activeTask.handleIntent(intent);
        }
    }

    @Override
    public void handleEvent(final AccessibilityEvent event) {
        if (activeTask != null) {
            activeTask.handleEvent(event);
        }
    }
}
