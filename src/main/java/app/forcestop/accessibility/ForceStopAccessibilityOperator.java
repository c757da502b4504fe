/*
 * Drives the system app-details screen through an accessibility service to force-stop one package,
 * tracking progress in taskState as a small state machine. A start command (handleIntent or
 * startTask) opens the details page and arms a 6-second task timeout. Window-state events then
 * click Force Stop, confirm the alert and enter a wait phase, where a 100 ms poller and
 * content-change events look for the app stopped or the button disabled. Every event, timer and
 * cancel path ends in cleanupState, which turns SUCCEEDED or INVALID into a PackageEvent, resets
 * to NONE and removes timers no longer needed. start() must run before events arrive because it
 * creates the node finder.
 */
package app.forcestop.accessibility;

import app.boost.accessibility2.AbstractBoostTask;
import app.boost.accessibility2.AccessibilityServiceHost;
import app.boost.accessibility2.ErrorReporter;
import app.boost.accessibility2.ServiceIntents;
import app.boost.accessibility.service.event.PackageEvent;
import boost.cleaner.app.module.tools.boosting.accessibility.AccessibilityUtils;
import com.alnolix.magictest.clean.application.ZBoostApplication;
import app.packages.AppUtils2;
import app.packages.log.Logger2;
import app.settings.model.RunningAppModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 功能：进入应用详情页面，点击强制停止按钮，检测强制按钮是否可点击，检测应用是否已经停止
 * 事件筛选：TYPE_WINDOW_CONTENT_CHANGED和TYPE_WINDOW_STATE_CHANGED
 */
@SuppressLint("NewApi")
public class ForceStopAccessibilityOperator extends AbstractBoostTask {
    /**
     * Task state
     */
    private static final int TASK_STATE_INVALID = -1;
    /**
     * NONE is the idle state; cleanupState removes taskTimeout only when the state is back here,
     * whether through success, failure or a cancel command.
     */
    private static final int TASK_STATE_NONE = 0;
    private static final int TASK_STATE_START = 1;
    private static final int TASK_STATE_FORCE_STOP_CLICKED = 2;
    private static final int TASK_STATE_CONFIRM_FORCE_STOP_OK_CLICKED = 3;
    private static final int TASK_STATE_WAIT_APP_STOP = 4;
    private static final int TASK_STATE_SUCCEEDED = 5;

    /**
     * Normal order is START, FORCE_STOP_CLICKED, CONFIRM_FORCE_STOP_OK_CLICKED, WAIT_APP_STOP,
     * then SUCCEEDED. Any failed step jumps to INVALID. Both end states are turned into NONE by
     * the next cleanupState.
     */
    public int taskState = TASK_STATE_NONE;

    @Override
    public void onUnbind(Intent intent) {
        Logger2.log(TAG, "onUnbind");
    }

    /**
     * 根据任务状态结束任务并移除超时回调
     */
    public final void cleanupState() {
        // 处理任务结束的情况
        switch (taskState) {
            // A failure is reported once: the state is reset before onFailed, so a later
            // cleanupState call finds NONE and does nothing more.
            case TASK_STATE_INVALID:
                taskState = TASK_STATE_NONE;
                onFailed();
                break;
            // While waiting, the wait timeout and poller must stay posted, so this case also skips
            // the removal below.
            case TASK_STATE_WAIT_APP_STOP:
                break;
            case TASK_STATE_SUCCEEDED:
                taskState = TASK_STATE_NONE;
                onSucceeded();
                break;
            default:
                break;
        }

        // In START, FORCE_STOP_CLICKED or CONFIRM this drops any wait timers but keeps
        // taskTimeout. In NONE, reached from SUCCEEDED, INVALID or a cancel, every timer is
        // removed.
        if (taskState != TASK_STATE_WAIT_APP_STOP) {
            handler.removeCallbacks(waitStopTimeout);
            handler.removeCallbacks(stopPoller);
        }

        // 任务结束时移除任务超时
        if (taskState == TASK_STATE_NONE) {
            handler.removeCallbacks(taskTimeout);
        }
    }

    public final void onWindowStateChanged(AccessibilityEvent event) {
        // Recomputed on every window-state event and read later by checkForceStopDone, so
        // content-change checks run only while the details page is showing.
        isRunning = stopCheckNodeFinder.isAppDetailsPage(event);
        switch (taskState) {
            case TASK_STATE_WAIT_APP_STOP:
                Logger2.log(TAG, "[TASK_STATE_WAIT_APP_STOP]");
                if (isRunning) {
                }
                break;
            case TASK_STATE_FORCE_STOP_CLICKED:
                // The click in START is expected to open a confirmation alert. Any other
                // window-state event in this state fails the task rather than waiting for a later
                // one.
                if (stopCheckNodeFinder.isForceStopAlert(event)) {
                    AccessibilityNodeInfo infoOkButton = stopCheckNodeFinder.findAlertOkButton(event.getSource());
                    if (infoOkButton != null) {
                        if (infoOkButton.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                            Logger2.log(TAG, "[TASK_STATE_CONFIRM_FORCE_STOP_OK_CLICKED]");
                            taskState = TASK_STATE_CONFIRM_FORCE_STOP_OK_CLICKED;
                        } else {
                            Logger2.log(TAG, "error: can't perform click action on Force Stop Alert OK Button.");
                            taskState = TASK_STATE_INVALID;
                            reporter.reportClickAlertOkFailed();
                        }
                        // Nodes from the finder are handed back to the service once clicked or
                        // inspected, on success and failure alike.
                        service.recycleNode(infoOkButton);
                    } else {
                        Logger2.log(TAG, "error: can't find Alert OK Button.");
                        taskState = TASK_STATE_INVALID;
                        reporter.reportAlertOkFailed();
                    }
                } else {
                    Logger2.log(TAG, "error: Force Stop Alert not exist?");
                    taskState = TASK_STATE_INVALID;
                    reporter.reportAlertFailed();
                }
                break;
            case TASK_STATE_CONFIRM_FORCE_STOP_OK_CLICKED:
                // Waiting starts only after the details page is back on screen following the
                // alert, not on the alert's own dismissal event.
                if (isRunning) {
                    onWaitAppStop();
                }
                break;
            case TASK_STATE_START:
                if (isRunning) {
                    AccessibilityNodeInfo infoForceStopButton = stopCheckNodeFinder.findForceStopButton(event.getSource());
                    if (infoForceStopButton != null) {
                        // A disabled or unclickable Force Stop button means the app is already
                        // stopped, so the task succeeds without clicking.
                        if (!infoForceStopButton.isEnabled()
                                || !infoForceStopButton.isClickable()) {
                            taskState = TASK_STATE_SUCCEEDED;
                        } else if (infoForceStopButton.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                            Logger2.log(TAG, "[TASK_STATE_FORCE_STOP_CLICKED]");
                            taskState = TASK_STATE_FORCE_STOP_CLICKED;
                        } else {
                            Logger2.log(TAG, "error: can't perform click action on Force Button.");
                            taskState = TASK_STATE_INVALID;
                            reporter.reportClickForceFailed();
                        }
                        service.recycleNode(infoForceStopButton);
                    } else {
                        Logger2.log(TAG, "error: can't find Force Button.");
                        taskState = TASK_STATE_INVALID;
                        reporter.reportForceButtonFailed();
                    }
                } else {
                    Logger2.log(TAG, "error: InstalledAppDetails page not exist?");
                    taskState = TASK_STATE_INVALID;
                    reporter.reportInstalledAppDetailsFailed();
                }
                break;
        }
    }

    public final void onWindowContentChanged(AccessibilityEvent event) {
        switch (taskState) {
            case TASK_STATE_WAIT_APP_STOP:
                checkForceStopDone(event);
                break;
            default:
                break;
        }
    }

    // 等待应用停止：启动等待超时和停止状态轮询
    public final void onWaitAppStop() {
        Logger2.log(TAG, "[TASK_STATE_WAIT_APP_STOP]");
        // The guard makes the timers start once per task, even if several details-page events
        // arrive in the CONFIRM state.
        if (taskState == TASK_STATE_CONFIRM_FORCE_STOP_OK_CLICKED) {
            taskState = TASK_STATE_WAIT_APP_STOP;
            // The poller checks every 100 ms within a 500 ms window. If no check finds the app
            // stopped by then, waitStopTimeout fails the task.
            handler.postDelayed(waitStopTimeout, 500);
            handler.postDelayed(stopPoller, 100);
        }
    }

    /**
     * 常量：日志标签
     */
    private static final String TAG = "ForceStopAccessibilityServiceOperator";

    /**
     * 应用详情页节点查找器
     */
    public AccessibilityNodeFinder stopCheckNodeFinder;

    public ForceStopAccessibilityOperator(AccessibilityServiceHost host, ErrorReporter reporter, ServiceIntents serviceIntents) {
        super(host, reporter, serviceIntents);
    }

    /**
     * 等待应用停止的超时
     */
    public final Runnable waitStopTimeout = new Runnable() {
        @Override
        public void run() {
            // Acts only if still waiting. If the poller or a content event already moved the state
            // on, this run just falls through to cleanupState.
            if (taskState == TASK_STATE_WAIT_APP_STOP) {
                Logger2.log(TAG, "## WAIT_APP_STOP_TIME_OUT >>>>>>>>>>> " + taskName);
                taskState = TASK_STATE_INVALID;
                reporter.reportWaitStopTimeout();
            }
            cleanupState();
        }
    };

    /**
     * 执行任务的超时
     */
    public final Runnable taskTimeout = new Runnable() {
        @Override
        public void run() {
            // Only in-progress states (START through WAIT_APP_STOP) are failed here. NONE,
            // SUCCEEDED and INVALID are left for cleanupState to finish or ignore.
            if (taskState != TASK_STATE_NONE &&// 任务结束
                    taskState != TASK_STATE_SUCCEEDED &&// 任务已成功
                    taskState != TASK_STATE_INVALID) {// 任务返回异常
                Logger2.log(TAG, "## TASK_TIME_OUT >>>>>>>>>>> " + taskName);
                taskState = TASK_STATE_INVALID;
                reporter.reportTaskTimeout();
            }
            cleanupState();
        }
    };

    /**
     * 检查应用是否已停止的轮询器
     */
    public final Runnable stopPoller = new Runnable() {
        @Override
        public void run() {
            if (taskState == TASK_STATE_WAIT_APP_STOP) {
                // Asks the package manager side whether taskName is stopped, independent of what
                // the details screen shows.
                boolean isStop = AppUtils2.isAppStopped(appContext.getApplicationContext(), taskName);
                if (isStop) {
                    taskState = TASK_STATE_SUCCEEDED;
                }
                Logger2.log(TAG, "## mScheduleCheckAppStop >>>>> " + taskName + " isStop " + isStop);
            }

            if (taskState == TASK_STATE_WAIT_APP_STOP) {
                // Re-posted before cleanupState on purpose: while the state is still
                // WAIT_APP_STOP, cleanupState leaves callbacks in place, so the next poll
                // survives.
                handler.postDelayed(this, 100);// 每 100 毫秒检查一次
            }

            cleanupState();
        }
    };

    public final void startTask(String packageName) {
        taskName = packageName;
        taskState = TASK_STATE_START;
        Logger2.log(TAG, "TASK_STATE_START>>>>>>>>>" + taskName);
        AccessibilityUtils.openAppDetails(appContext, taskName);
        // 3 * 2000 gives a 6000 ms budget for the whole flow, from opening the page to success.
        handler.postDelayed(taskTimeout, 3 * 2000);
        reporter.onReport(taskName);
    }

    @Override
    public void start() {
        Logger2.log(TAG, "onServiceConnected");
        // Every handler path reads this finder, so it must exist before the first event reaches
        // handleEvent.
        stopCheckNodeFinder = new AppDetailsNodeFinder(appContext, service);
    }

    /**
     * 检测ForceStopButton是否变灰
     *
     * @param event 无障碍事件
     */
    public final void checkForceStopDone(AccessibilityEvent event) {
        Logger2.log(TAG, "checkForceStopDone >>>>>>>>>>>>>>>>>>>>>>>");
        // Reached only from onWindowContentChanged, which calls it just in WAIT_APP_STOP.
        if (taskState != TASK_STATE_WAIT_APP_STOP) {
            // 正常的任务流程，不应该有这个情况
            throw new IllegalStateException("checkForceStopDone: task state should be TASK_STATE_WAIT_APP_STOP. ");
        }
        // 不在应用详情页时不做检查
        if (!isRunning) {
            return;
        }

        AccessibilityNodeInfo forceStopNodeInfo = stopCheckNodeFinder.findForceStopButton(event.getSource());
        if (forceStopNodeInfo != null) {
            // Same disabled-button test as in START. Here it confirms the stop took effect. The
            // SUCCEEDED state is finished by handleEvent's cleanupState.
            if (!forceStopNodeInfo.isEnabled() || !forceStopNodeInfo.isClickable()) {
                Logger2.log(TAG, "checkForceStopDone: ## ForceStopButton is disabled! >>>>>>>>>>>>>>>>>>>>>>>");
                taskState = TASK_STATE_SUCCEEDED;
            }
            service.recycleNode(forceStopNodeInfo);
        }
    }

    @Override
    public void handleEvent(AccessibilityEvent event) {
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                onWindowStateChanged(event);
                break;
            case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
                onWindowContentChanged(event);
                break;
        }
        service.onEventHandled();
        // Runs after every event, so a state set to SUCCEEDED or INVALID inside a handler is
        // reported and its timers removed before the next event.
        cleanupState();
    }

    @Override
    public void handleIntent(Intent intent) {
        Logger2.log(TAG, "onStartCommand");
        if (intent != null) {
            // A missing command extra reads as 0 and matches no case, so the intent is ignored.
            switch (intent.getIntExtra("extra_key_command", 0)) {
                case 1:
                    taskName = intent.getStringExtra("extra_app_package_name");
                    Logger2.log(TAG, "onStartCommand: COMMAND_BOOST_APP -> " + taskName);
                    startTask(taskName);
                    break;
                case 2:
                    Logger2.log(TAG, "onStartCommand: COMMAND_BOOST_CANCEL -> mTaskState:" + taskState + ", " + taskName);
                    // Cancel resets straight to NONE, skipping INVALID, so cleanupState removes
                    // all timers without calling onFailed or onSucceeded.
                    if (taskState != TASK_STATE_NONE) {
                        taskState = TASK_STATE_NONE;
                        cleanupState();
                    }
                    break;
                case 3:
                    Logger2.log(TAG, "onStartCommand: COMMAND_BOOST_STOP -> mTaskState:" + taskState + ", " + taskName);
                    if (taskState != TASK_STATE_NONE) {
                        taskState = TASK_STATE_NONE;
                        cleanupState();
                    }
                    // Stop clears the task like cancel does, then calls onStop.
                    onStop();
                    break;
            }
        }
    }

    public static void startBoost(Context context, RunningAppModel task) {
        // Command 1 with the package name reaches handleIntent as a start request for that
        // package.
        Intent intent = ServiceIntents.buildCommandIntent(context, 1);
        intent.putExtra("extra_app_package_name", task.packageName);
        context.startService(intent);
    }

    public static void stopBoost(Context context) {
        // Command 3 makes handleIntent clear any task and then call onStop.
        context.startService(ServiceIntents.buildCommandIntent(context, 3));
    }

    // The boost strategy waits for this app's result: stopped here, or to be killed in the
    // background instead.
    public void onFailed() {
        // The false flag marks the package as not stopped by this operator. onSucceeded posts the
        // same event with true.
        ZBoostApplication.postEvent(new PackageEvent(taskName, false));
    }

    public void onSucceeded() {
        ZBoostApplication.postEvent(new PackageEvent(taskName, true));
    }

    public void onStop() {
    }
}
