/*
 * Clears one app's cache through an accessibility service. startTask opens that app's details
 * screen, and then window-state events step a small state machine that clicks the storage entry
 * and then the clear-cache button found by the NodeFinder. Commands arrive either as intents
 * through handleIntent or as event-bus posts, and both paths share taskState, taskName and
 * retryCount. After each handled event, checkTaskFinish turns a terminal state back into idle,
 * calls the matching subclass hook and cancels the pending timeout. start must run before events
 * arrive, because handleStateChanged uses the finder that start creates.
 */
package app.cache.clean.accessibility;

import app.boost.accessibility2.AbstractBoostTask;
import app.boost.accessibility2.AccessibilityServiceHost;
import app.boost.accessibility2.ErrorReporter;
import app.boost.accessibility2.ServiceIntents;
import app.cache.clean.accessibility.event.CancelEvent;
import app.cache.clean.accessibility.event.StartTaskEvent;
import app.cache.clean.accessibility.event.StopEvent;
import app.cache.clean.accessibility.finder.NodeFinder;
import app.cache.clean.accessibility.finder.NodeFinderImpl;
import app.launcher.runtime.LauncherModel;
import app.packages.log.Logger2;
import boost.cleaner.app.module.tools.boosting.accessibility.AccessibilityUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.alnolix.magictest.clean.application.ZBoostApplication;

@SuppressLint("NewApi")
public class ClearCacheService extends AbstractBoostTask {

    /**
     * Told through notifyFinish once the clear-cache click is done or given up, and again when a
     * later window is not the details page.
     */
    public ServiceIntents finishCallback;
    /**
     * Current step of the clean, one of the TASK_STATE_ constants; IDLE means no task, and stop,
     * cancel and checkTaskFinish all reset to it.
     */
    public int taskState = TASK_STATE_IDLE;
    /**
     * Counts failures and timeouts since the last finished task; when it reaches 3, the
     * clean-cache access setting is switched off.
     */
    public int retryCount;
    /**
     * Created in start and null before it.
     */
    public NodeFinder nodeFinder;

    private static final String TAG = "ClearCache";

    /**
     * Intent extras read by handleIntent: the command code and the target package.
     */
    private static final String EXTRA_KEY_COMMAND = "extra_key_command";
    private static final String EXTRA_APP_PACKAGE_NAME = "extra_app_package_name";

    /**
     * Command codes carried in EXTRA_KEY_COMMAND; a missing extra reads as COMMAND_CLEAN_INVALID,
     * which matches no case in handleIntent and is ignored.
     */
    private static final int COMMAND_CLEAN_INVALID = 0;
    private static final int COMMAND_CLEAN_START = 1;
    private static final int COMMAND_CLEAN_CANCEL = 2;
    private static final int COMMAND_CLEAN_STOP = 3;

    /**
     * STORAGE_CLICKED means the details page was opened and the storage entry is next, and
     * CLEAR_CACHE_CLICKED means storage was clicked and the clear button is next; FAILED, FINISHED
     * and TIMEOUT are terminal.
     */
    private static final int TASK_STATE_FAILED = -1;
    private static final int TASK_STATE_IDLE = 0;
    private static final int TASK_STATE_STORAGE_CLICKED = 1;
    private static final int TASK_STATE_CLEAR_CACHE_CLICKED = 2;
    private static final int TASK_STATE_CLEAR_CACHE_DONE = 3;
    private static final int TASK_STATE_FINISHED = 5;
    private static final int TASK_STATE_TIMEOUT = 6;

    public ClearCacheService(AccessibilityServiceHost service, ErrorReporter errorReporter,
                             ServiceIntents finishCallback) {
        super(service, errorReporter, finishCallback);
        this.finishCallback = finishCallback;

        // Registering lets the onEventMainThread handlers receive cancel, stop and start posts;
        // onUnbind unregisters.
        ZBoostApplication.getEventBus().register(this);
    }

    @Override
    public void start() {
        Logger2.d(TAG, "onServiceConnected");
        nodeFinder = new NodeFinderImpl(appContext, service);
    }

    @Override
    public void handleIntent(Intent intent) {
        Logger2.d(TAG, "onStartCommand");

        if (intent != null) {
            int command = intent.getIntExtra(EXTRA_KEY_COMMAND, COMMAND_CLEAN_INVALID);

            switch (command) {
                case COMMAND_CLEAN_START:
                    String packageName = intent.getStringExtra(EXTRA_APP_PACKAGE_NAME);
                    taskName = packageName;
                    Logger2.d(TAG, "onStartCommand: COMMAND_CLEAN_START -> " + packageName);
                    // startTask overwrites any earlier state, so a new start replaces a task that
                    // is still in progress.
                    startTask(packageName);
                    break;
                case COMMAND_CLEAN_STOP:
                    Logger2.d(TAG, "onStartCommand: COMMAND_CLEAN_STOP -> mTaskState:" + taskState + ", " + taskName);
                    // Only an active task is reset; checkTaskFinish then sees IDLE and just
                    // removes the pending timeout, so no done, failed or timeout hook runs.
                    if (taskState != TASK_STATE_IDLE) {
                        Logger2.i(TAG, "onStartCommand:  Stop");
                        taskState = TASK_STATE_IDLE;
                        checkTaskFinish();
                    }
                    // Unlike cancel, stop always calls the subclass hook, even when nothing was
                    // running.
                    onCleanStopped();
                    break;
                case COMMAND_CLEAN_CANCEL:
                    Logger2.d(TAG, "onStartCommand: COMMAND_CLEAN_CANCEL -> mTaskState:" + taskState + ", " + taskName);
                    if (taskState != TASK_STATE_IDLE) {
                        Logger2.i(TAG, "onStartCommand:  Cancel");
                        taskState = TASK_STATE_IDLE;
                        checkTaskFinish();
                    }
                    break;
            }
        }
    }

    /**
     * 清理被停止，用作子类扩展时调用
     */
    public void onCleanStopped() {

    }

    @Override
    public void handleEvent(AccessibilityEvent event) {
        // The focus and content handlers are empty, so only window-state changes move the task
        // forward.
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                handleStateChanged(event);
                break;
            case AccessibilityEvent.TYPE_VIEW_FOCUSED:
                handleViewFocused(event);
                break;
            case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
                handleContentChanged(event);
                break;
        }
        // checkTaskFinish settles any terminal state the handler just set; for example, a failed
        // storage click becomes IDLE and calls onTaskFailed within the same event.
        service.notifyEventHandled();
        checkTaskFinish();
    }

    @Override
    public void onUnbind(Intent intent) {
        Logger2.d(TAG, "onUnbind");
        ZBoostApplication.getEventBus().unregister(this);
    }

    /**
     * Cancel and stop posts behave alike: an active task is dropped without calling any result
     * hook.
     */
    public void onEventMainThread(CancelEvent event) {
        if (taskState != TASK_STATE_IDLE) {
            taskState = TASK_STATE_IDLE;
            checkTaskFinish();
        }
    }

    public void onEventMainThread(StopEvent event) {
        if (taskState != TASK_STATE_IDLE) {
            taskState = TASK_STATE_IDLE;
            checkTaskFinish();
        }
    }
    public void onEventMainThread(StartTaskEvent event) {
        startTask(event.packageName);
    }

    /**
     * 检查任务是否结束
     */
    public final void checkTaskFinish() {
        // Each terminal branch resets to IDLE and runs one hook, and other states pass through
        // unchanged. Example: with retryCount at 2, a third failure or timeout raises it to 3 and
        // writes false to key_clean_cache_access; a finish sets the count back to 0.
        switch (taskState) {
            case TASK_STATE_FAILED:
                retryCount++;
                if (retryCount >= 3) {
                    Logger2.i(TAG, "%>_<% Close accessibility function %>_<%");
                    LauncherModel.getInstance().getNetworkMonitor().setBoolean("key_clean_cache_access", false);
                }
                Logger2.w(TAG, "checkTaskFinish: Failed - " + retryCount);
                taskState = TASK_STATE_IDLE;
                onTaskFailed();
                break;

            case TASK_STATE_FINISHED:
                retryCount = 0;
                Logger2.w(TAG, "checkTaskFinish: Done");
                taskState = TASK_STATE_IDLE;
                onTaskDone();
                break;
            case TASK_STATE_TIMEOUT:
                retryCount++;
                if (retryCount >= 3) {
                    Logger2.i(TAG, "%>_<% Close accessibility function %>_<%");
                    LauncherModel.getInstance().getNetworkMonitor().setBoolean("key_clean_cache_access", false);
                }
                Logger2.w(TAG, "checkTaskFinish: Failed by timeout - " + retryCount);
                taskState = TASK_STATE_IDLE;
                onTaskTimedOut();
                break;
        }
        // Whether the task ended here or was already idle, the pending timeout is removed so it
        // cannot fire for a task that is over.
        if (taskState == TASK_STATE_IDLE) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }


    /**
     * 超时任务
     */
    public final Runnable timeoutRunnable = new Runnable() {
        public void run() {
            // Only the in-progress states (storage step, clear step, clear done) become TIMEOUT,
            // so a task stuck in CLEAR_CACHE_DONE waiting for the details page also ends as a
            // timeout; idle and terminal states are left for checkTaskFinish as they are.
            if (taskState != TASK_STATE_IDLE && taskState != TASK_STATE_FINISHED
                    && taskState != TASK_STATE_FAILED && taskState != TASK_STATE_TIMEOUT) {
                Logger2.d(TAG, "## TASK_TIMEOUT >>>>>>>>>>> " + taskName);
                taskState = TASK_STATE_TIMEOUT;
            }
            checkTaskFinish();
            Logger2.e(TAG, "Failed by TimeOut");
        }
    };

    /**
     * Bound to the main looper, so the posted timeoutRunnable runs on the main thread; a message's
     * what code goes to onTimeout.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.i(TAG, "Time out,jump to Aid Activity");
            onTimeout(msg.what);
        }
    };

    /**
     * 清理超时
     */
    public final void onTimeout(int event) {

    }

    /**
     * 清理完成，用作子类扩展时调用
     */
    public void onTaskDone() {

    }

    /**
     * 清理失败，用作子类扩展时调用
     */
    public void onTaskFailed() {

    }

    /**
     * 清理超时失败，用作子类扩展时调用
     */
    public void onTaskTimedOut() {

    }

    /**
     * 打开应用详情页面并开始超时计时
     */
    public final void startTask(String packageName) {
        // Both fields are set before the screen opens, so the first window-state event from the
        // details page finds the storage step pending.
        taskName = packageName;
        taskState = TASK_STATE_STORAGE_CLICKED;

        Logger2.i(TAG, "Post: " + packageName);
        AccessibilityUtils.openAppDetails(appContext.getApplicationContext(), taskName);

        // An 8000 ms budget covers the whole sequence; checkTaskFinish removes it once the task is
        // back to idle.
        timeoutHandler.postDelayed(timeoutRunnable, 8000);
    }

    public final void handleStateChanged(AccessibilityEvent accessibilityEvent) {
        boolean isDetailPage = nodeFinder.isPageMatch(accessibilityEvent);
        // isRunning records whether this window is the app's details page; the storage, done and
        // failed branches decide on it.
        isRunning = isDetailPage;

        switch (taskState) {
            // On the details page, clicking an enabled, clickable storage entry advances to the
            // clear step; a missing, disabled or refused entry, or any other page, marks failure.
            case TASK_STATE_STORAGE_CLICKED:
                if (isRunning) {
                    AccessibilityNodeInfo storageNodeInfo = nodeFinder.findStorageEntry(accessibilityEvent.getSource());
                    if (storageNodeInfo != null) {
                        if (storageNodeInfo.isEnabled() && storageNodeInfo.isClickable()) {
                            if (storageNodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                                Logger2.d(TAG, "[TASK_STATE_STORAGE_CLICKED]");
                                taskState = TASK_STATE_CLEAR_CACHE_CLICKED;
                            } else {
                                taskState = TASK_STATE_FAILED;
                                Logger2.e(TAG, "Failed by Storage Click");
                            }
                        } else {
                            taskState = TASK_STATE_FAILED;
                        }
                        // The found node is released whether or not the click worked.
                        service.recycleNode(storageNodeInfo);
                    } else {
                        taskState = TASK_STATE_FAILED;
                        Logger2.e(TAG, "Failed by Storage Not Found");
                    }
                } else {
                    taskState = TASK_STATE_FAILED;
                    Logger2.e(TAG, "Failed by Not Detail Page");
                }
                break;

            case TASK_STATE_CLEAR_CACHE_CLICKED:
                // No page check here: the first window after the storage click is searched for the
                // clear-cache button.
                AccessibilityNodeInfo clearCacheNode = nodeFinder.findClearCacheButton(accessibilityEvent.getSource());

                if (clearCacheNode != null) {
                    boolean handled;
                    if (clearCacheNode.isEnabled() && clearCacheNode.isClickable()) {
                        handled = clearCacheNode.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        if (handled) {
                            Logger2.d(TAG, "CLICK CLEAR CACHE");
                            finishCallback.notifyFinish();
                            taskState = TASK_STATE_CLEAR_CACHE_DONE;
                        } else {
                            taskState = TASK_STATE_FAILED;
                            Logger2.e(TAG, "Failed by Clear Cache Click");
                        }
                    } else {
                        // A button that is disabled or not clickable still counts as done, so the
                        // callback is notified and the task moves on instead of failing.
                        Logger2.d(TAG, "CLEAR CACHE button is not clickable!");
                        finishCallback.notifyFinish();
                        taskState = TASK_STATE_CLEAR_CACHE_DONE;
                    }
                    service.recycleNode(clearCacheNode);
                } else {
                    taskState = TASK_STATE_FAILED;
                    Logger2.e(TAG, "Failed by Clear Cache Not Found");
                }
                break;
            case TASK_STATE_CLEAR_CACHE_DONE:
                // Coming back to the details page completes the task; any other window only
                // notifies the callback again and keeps waiting until the timeout ends it.
                if (isRunning) {
                    Logger2.i(TAG, "TASK_STATE_CLEAR_CACHE_CLICKED: 1");
                    taskState = TASK_STATE_FINISHED;
                } else {
                    Logger2.i(TAG, "TASK_STATE_CLEAR_CACHE_CLICKED: 2");
                    finishCallback.notifyFinish();
                }
                break;
            case TASK_STATE_FAILED:
                // Leaving the details page while in the failed state notifies the callback;
                // staying on it only logs.
                if (isRunning) {
                    Logger2.i(TAG, "TASK_STATE_FAILED: 1");
                } else {
                    Logger2.i(TAG, "TASK_STATE_FAILED: 2");
                    finishCallback.notifyFinish();
                }
                break;
        }
    }

    public final void handleViewFocused(AccessibilityEvent event) {
    }

    public final void handleContentChanged(AccessibilityEvent event) {
    }
}
