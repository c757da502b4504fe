/*
 * Sorts pending with BoostPriorityComparator and kills the processes one by one in a background
 * KillTask. For each item the loop posts notifyKilling to the main thread. It then uses a shell
 * force kill when BoostManager asks for it, otherwise a background kill followed by a 100 ms
 * pause, and publishes the item. onProgressUpdate moves the item from pending to finished, and
 * onPostExecute calls onFinish; the onItemDone and onFinish reports are skipped once the task or
 * the strategy is cancelled.
 */
package app.boost.accessibility;

import android.content.Context;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import app.control.state.ProcessManager;
import app.packages.log.Logger2;
import app.settings.model.RunningAppModel;
import app.util.async.ZAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Root模式的加速策略，使用后台异步任务进行加速。
 */
public class RootBoostStrategy extends BoostTask {

    /**
     * 后台清理任务。
     */
    public KillTask killTask;

    public final ProcessManager processCache;

    public RootBoostStrategy(Context context) {
        super(context);
        processCache = ProcessManager.getInstance(this.context);
    }

    @Override
    public void cancel() {
        super.cancel();
        //取消清理任务
        if (killTask != null) {
            // Passing true asks the task to stop; the loop still finishes the kill in progress and
            // stops at its next isCancelled check.
            killTask.cancel2(true);
        }
    }

    @Override
    public void startBoost(List<RunningAppModel> processes) {
        super.startBoost(processes);
        //加速列表添加策略排序。
        BoostPriorityComparator comparator = new BoostPriorityComparator();
        //根据进程重要度排序。
        Collections.sort(pending, comparator);
        //使用线程杀进程。
        killTask = new KillTask();
        // The task walks a copy of the sorted pending list.
        killTask.execute2(new ArrayList<RunningAppModel>(pending));
    }

    @Override
    public int getType() {
        return 3;
    }

    public class KillTask extends ZAsyncTask<List<RunningAppModel>, RunningAppModel, Void> {

        @SuppressWarnings("unchecked")
        @Override
        public Void doInBackground2(List<RunningAppModel>... lists) {
            // lists[0] is the copy made in startBoost, so removals from pending in
            // onProgressUpdate do not disturb this iteration.
            List<RunningAppModel> processes = lists[0];
            // Checked before the loop and before each item, so a cancel takes effect between
            // kills.
            if (isCancelled()) {
                return null;
            }

            for (final RunningAppModel process : processes) {
                if (isCancelled()) {
                    return null;
                }
                ZBoostApplication.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        notifyKilling(process);
                    }

                });
                // Force kills go through the shell and skip the pause; only plain kills wait 100
                // ms.
                if (BoostManager.getInstance().shouldForceKill(process)) {
                    Logger2.log("BoostRootNormalStrategy", process.packageName + " 使用强杀。");
                    processCache.killProcessWithShell(process.appLabel);
                } else {
                    Logger2.log("BoostRootNormalStrategy", process.packageName + " 使用普通杀。");
                    processCache.killBackgroundProcess(process.appLabel);
                    try {
                        //延时清理。
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        // An interrupted pause only prints the trace; the item is still published,
                        // and the next loop check decides whether to stop.
                        e.printStackTrace();
                    }
                }
                //通过进度回调在主线程更新。
                publishProgress(process);
            }

            return null;
        }


        @Override
        public void onProgressUpdate(RunningAppModel... values) {
            // Items move to finished even after a cancel; only the onItemDone report is skipped.
            RunningAppModel process = values[0];
            pending.remove(process);
            finished.add(process);
            if (!isCancelled() && !RootBoostStrategy.this.cancelled) {
                onItemDone(process);
            }
        }

        @Override
        public void onPostExecute(Void result) {
            if (!isCancelled() && !RootBoostStrategy.this.cancelled) {
                onFinish();
            }
        }

    }

}
