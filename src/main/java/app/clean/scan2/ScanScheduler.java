/*
 * Lazily created singleton that runs scan tasks one at a time from a FIFO queue, the queue head
 * being the task to run. It owns a CacheScanner and a DeepScanTask and listens to both. onTaskDone
 * drops the finished task and starts the next; onTaskStarted moves a yielding task to the back.
 * submitTask queues a task and, when another task holds the head, asks that one to reset so it
 * yields.
 */
package app.clean.scan2;

import android.content.Context;

import com.boost.core.base.task.api.Task;
import app.packages.log.Logger2;

import java.util.LinkedList;

public class ScanScheduler implements ScanListener {
    public static ScanScheduler instance;
    public CacheScanner cacheScanner;
    public Context context;
    public DeepScanTask deepScanner;
    public Task currentTask;
    public LinkedList<Task> taskQueue = new LinkedList<>();

    /**
     * The head stays in the queue while it runs; it leaves only through the onTaskDone or
     * onTaskStarted callbacks.
     */
    public final void startNext() {
        if (this.taskQueue.isEmpty()) {
            this.currentTask = null;
            return;
        }
        this.currentTask = this.taskQueue.get(0);
        if (!this.currentTask.isRunning()) {
            this.currentTask.start2();
        }
    }

    /**
     * The context of the first call is kept; later contexts are ignored.
     */
    public static ScanScheduler getInstance(Context context2) {
        if (instance == null) {
            instance = new ScanScheduler(context2);
        }
        return instance;
    }

    public CacheScanner getCacheScanner() {
        return this.cacheScanner;
    }

    public ScanScheduler(Context context2) {
        this.context = context2;
        initScanners();
    }

    public final void initScanners() {
        this.cacheScanner = new CacheScanner(this.context);
        this.deepScanner = new DeepScanTask(this.context);
        this.cacheScanner.setListener(this);
        this.deepScanner.setListener(this);
    }

    public void restart() {
        submitTask(this.cacheScanner);
    }

    public void cancelAll() {
        // The queue is emptied before stopping, so a later callback reaches startNext with nothing
        // queued and clears currentTask.
        this.taskQueue.clear();
        Task task = this.currentTask;
        if (task != null) {
            task.stop();
        }
    }

    @Override
    public void onTaskDone(Task task) {
        if (this.taskQueue.contains(task)) {
            this.taskQueue.remove(task);
        }
        startNext();
    }

    @Override
    public void onTaskStarted(Task task) {
        if (this.taskQueue.contains(task)) {
            // Example: with queue [Cache, Deep], Cache yielding gives [Deep, Cache] and Deep is
            // started.
            this.taskQueue.remove(task);
            this.taskQueue.add(task);
        }
        startNext();
    }

    public void submitTask(Task task) {
        String name = task.getClass().getSimpleName();
        Logger2.i("CleanManager_Scan", "请求" + name + "扫描");
        // A task not queued yet goes to the back. The request then acts on the current head.
        if (!this.taskQueue.contains(task)) {
            this.taskQueue.add(task);
        }
        // Example: Cache is running alone and Deep is submitted; the queue becomes [Cache, Deep],
        // the head differs, and Cache.reset() makes it yield, later moving it behind Deep.
        Task task2 = this.taskQueue.get(0);
        if (!task2.equals(task)) {
            Logger2.i("CleanManager_Scan", "执行动作C: 切换任务: " + name);
            task2.reset();
        } else if (!task.isRunning()) {
            Logger2.i("CleanManager_Scan", "动作A: 启动任务: " + name);
            startNext();
        } else if (this.currentTask == task) {
            Logger2.i("CleanManager_Scan", "动作B: 不处理: " + name);
        } else {
            Logger2.i("CleanManager_Scan", "执行动作C: 切换任务: " + name);
            task2.reset();
        }
    }

    public DeepScanTask getDeepScanner() {
        return this.deepScanner;
    }
}
