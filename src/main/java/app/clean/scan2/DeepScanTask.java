/*
 * Runs three scanners one after another as a single task, acting as each scanner's listener.
 * start2 launches the first scanner; each completion starts the next unless the paused or
 * cancelled flag is set. After the last scanner it reports done to its own listener and posts the
 * deep-cache-done state. reset and stop only set a flag and forward the call to the first scanner
 * in the list; the flag takes effect when a scanner reports back.
 */
package app.clean.scan2;

import android.content.Context;

import app.clean.cache.scan.event.ScanStateManager;
import app.cleanup.facebook.promote.FacebookScanner;
import app.clean.crypto.scan.TwitterCleanScanner;
import app.clean.whatsapp.WhatsAppScanner;
import com.boost.core.base.task.api.Task;
import app.packages.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class DeepScanTask extends ScanTask implements Task, ScanListener {
    public ScanListener listener;
    public WhatsAppScanner junkScanner;
    public TwitterCleanScanner residualScanner;
    public FacebookScanner thumbnailScanner;
    public List<Task> subTasks = new ArrayList<>();
    public Context appContext;
    public ScanStateManager cacheScanHelper;

    /**
     * Must be set before any scanner finishes, because onTaskDone and onTaskStarted call the
     * listener without a null check.
     */
    public void setListener(ScanListener scanListener) {
        this.listener = scanListener;
    }

    @Override
    public void stop() {
        this.cancelled = true;
        if (!this.subTasks.isEmpty()) {
            this.subTasks.get(0).stop();
        }
    }

    public DeepScanTask(Context context) {
        this.appContext = context.getApplicationContext();
        this.cacheScanHelper = ScanStateManager.getInstance();
        initScanners();
    }

    public FacebookScanner getThumbnailScanner() {
        return this.thumbnailScanner;
    }

    @Override
    public void reset() {
        Logger2.d("CleanManager_Scan", "切换任务到: Deep");
        // Marks a yield: at the next scanner completion onTaskDone calls listener.onTaskStarted,
        // which makes the scheduler move this task to the back of its queue.
        this.paused = true;
        if (!this.subTasks.isEmpty()) {
            this.subTasks.get(0).reset();
        }
    }

    /**
     * The order of adding sets the run order: WhatsApp scanner, then Facebook scanner, then
     * Twitter scanner.
     */
    public final void initScanners() {
        this.junkScanner = new WhatsAppScanner(this.appContext);
        this.thumbnailScanner = new FacebookScanner(this.appContext);
        this.residualScanner = new TwitterCleanScanner(this.appContext);
        this.junkScanner.setCallback(this);
        this.thumbnailScanner.setFileListener(this);
        this.residualScanner.setListener(this);
        this.subTasks.add(this.junkScanner);
        this.subTasks.add(this.thumbnailScanner);
        this.subTasks.add(this.residualScanner);
    }

    @Override
    public void start2() {
        System.currentTimeMillis();
        Logger2.i("CleanManager_Scan", "真正开始DeepCache扫描");
        if (!this.subTasks.isEmpty()) {
            this.running = true;
            Task task = this.subTasks.get(0);
            if (!task.isRunning()) {
                task.start2();
            }
        }
    }

    @Override
    public void onTaskDone(Task task) {
        if (!this.subTasks.isEmpty()) {
            // A task not in the list gives -1, which makes the fallthrough branch start index 0.
            int indexOf = this.subTasks.indexOf(task);
            // Completing the last scanner ends the scan whatever the paused and cancelled flags
            // say; with three scanners, done on index 2 finishes and done on index 0 starts index
            // 1.
            if (indexOf == this.subTasks.size() - 1) {
                this.paused = false;
                this.listener.onTaskDone(this);
                this.cacheScanHelper.postDeepCacheScanDone();
                this.running = false;
                this.cancelled = false;
            } else if (this.paused) {
                this.paused = false;
                this.listener.onTaskStarted(this);
                this.running = false;
            } else if (this.cancelled) {
                this.cancelled = false;
                this.running = false;
            } else {
                Task task2 = this.subTasks.get(indexOf + 1);
                if (!task2.isRunning()) {
                    task2.start2();
                }
            }
        }
    }

    @Override
    public void onTaskStarted(Task task) {
        // Any scanner reporting a start is treated as this task yielding, and is forwarded as such
        // to the scheduler.
        if (!this.subTasks.isEmpty()) {
            this.paused = false;
            this.listener.onTaskStarted(this);
            this.running = false;
            this.cancelled = false;
        }
    }
}
