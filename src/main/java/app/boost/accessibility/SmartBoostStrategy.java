/*
 * Boosts the pending processes one at a time on the main thread. startBoost sorts them, moves some
 * non-enabled ones into protectedProcesses at the end of the list, registers the two subscribers
 * and calls boostNext. boostNext works on the head of pending. Protected or listed items go to the
 * service through ServiceIntents and finish when a matching PackageEvent arrives, while the others
 * are killed after delayMs by killAfterDelay. Both paths call boostNext again, and an empty list
 * ends the run in onFinish. The first PackageEvent after 26 elapsed seconds sets killing, which
 * switches all later items to the delayed kill; cancel and onFinish unregister the subscribers.
 */
package app.boost.accessibility;

import android.content.Context;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import app.boost.accessibility2.ServiceIntents;
import app.boost.accessibility.service.event.CancelEvent;
import app.boost.accessibility.service.event.PackageEvent;
import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.SubscriberRegistry;
import app.control.state.ProcessManager;
import app.settings.model.RunningAppModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 辅助功能加速策略
 *
 */
public class SmartBoostStrategy extends BoostTask {

    /**
     * 事件订阅
     */
    public final SubscriberRegistry processCache = SubscriberRegistry.create();

    /**
     * 事件监听器，用于监听加速完成。
     */
    public final MainThreadEventSubscriber<PackageEvent> boostEventSubscriber = new MainThreadEventSubscriber<PackageEvent>() {

        @Override
        public void onEventMainThread(PackageEvent event) {
            String packageName = event.packageName();
            // Only an event for the item now being boosted marks it done. Events for other
            // packages still reach the timeout check below and start the next item only if it fires.
            boolean matched = currentProcess != null
                    && currentProcess.appLabel.equals(packageName);
            if (matched) {

                //清理进程。
                if (event.isForceKill()) {
                    // The event chooses between BoostManager's force kill and a plain background
                    // kill; either way the item then counts as done.
                    BoostManager.getInstance().forceKill(currentProcess);
                } else {
                    ProcessManager.getInstance(context).killBackgroundProcess(currentProcess.appLabel);
                }

                //标记完成。
                pending.remove(currentProcess);
                finished.add(currentProcess);

                //回调。
                onItemDone(currentProcess);
            }

            // 运行超时后启动服务，并缩短后续清理的间隔。
            boolean timedOut = !killing && pending.size() > 0
                    && getElapsedSeconds() >= 25.5F;
            // getElapsedSeconds truncates, so 25 s elapsed is below 25.5 and the first qualifying
            // value is 26; killing stays true until startBoost or resetState, so this fires once
            // per run.
            if (timedOut) {
                killing = true;
                ServiceIntents.startService(context);
                // Example: 10 items left give 4500 / 10 = 450, capped to 200 ms; 30 items give 150
                // ms.
                delayMs = (long) (4500.0F / pending.size());
                delayMs = Math.min(200L, delayMs);
            }

            //开始下一个加速。
            // Stopping the service above drops its current item without an event, so go on here.
            if (matched || timedOut) {
                // After a timeout the head of pending is still the item that was with the service,
                // so boostNext picks it again and, with killing set, kills it after delayMs.
                boostNext();
            }
        }

    };

    /**
     * 收到取消事件时停止加速任务。
     */
    public final MainThreadEventSubscriber<CancelEvent> cancelSubscriber = new MainThreadEventSubscriber<CancelEvent>() {

        @Override
        public void onEventMainThread(CancelEvent event) {
            // Runs the full cancel below, which also unregisters this subscriber.
            cancel();
        }

    };

    /**
     * Head of pending being worked on; it is null after resetState, so late results match nothing.
     */
    public RunningAppModel currentProcess;
    /**
     * Set once the run times out; from then on boostNext sends nothing to the service.
     */
    public boolean killing = false;
    /**
     * Delay in ms before each plain kill; startBoost and the timeout set it to at most 200,
     * otherwise it keeps its current value, 100 on a new instance.
     */
    public long delayMs = 100L;
    public long startTime;
    /**
     * Number of processes BoostManager reports as protected, set by updateProtectedCount.
     */
    public int protectedCount = 0;
    /**
     * Items handed to the service in this run; reset by startBoost.
     */
    public int killedCount = 0;
    /**
     * Items sent to the service even when BoostManager does not protect them; startBoost keeps
     * them at the end of pending.
     */
    public final List<RunningAppModel> protectedProcesses = new ArrayList<>();

    public SmartBoostStrategy(Context context) {
        super(context);
    }

    public final int getElapsedSeconds() {
        long currentTime = System.currentTimeMillis();
        // Whole seconds since startTime, truncated: 25999 ms gives 25.
        return (int) ((currentTime - startTime) / 1000L);
    }

    public final void updateProtectedCount() {
        protectedCount = 0;
        // Counts over the processes field, before pending is sorted.
        for (RunningAppModel process : processes) {
            process.hasRunningServices();
            boolean isLaunchable = process.isLaunchable;
            boolean isProtected = BoostManager.getInstance().isProtected(process);
            if (isProtected) {
                protectedCount++;
            }
        }
    }

    /**
     * 处理下一个清理的任务。
     */
    public final void boostNext() {
        if (pending.size() > 0) {
            // The head is read, not removed; it leaves pending only when a kill or a matching
            // event marks it done.
            currentProcess = pending.get(0);
            notifyKilling(currentProcess);
            /*
            受保护或已放入protectedProcesses的进程使用辅助功能清理，其它情况延迟后直接清理。
             */
            if (!killing && (BoostManager.getInstance().isProtected(currentProcess)
                    || protectedProcesses.contains(currentProcess))) {
                ServiceIntents.startService(context, currentProcess);
                killedCount++;
            } else {
                killAfterDelay(currentProcess);
            }
        } else {
            //加速结束。
            onFinish();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        //取消事件监听
        processCache.unregisterAll();
        resetState();
    }

    public final void killAfterDelay(final RunningAppModel process) {
        ZBoostApplication.postToMainThreadDelayed(new Runnable() {

            @Override
            public void run() {
                ProcessManager.getInstance(context).killBackgroundProcess(process.appLabel);

                //标记完成。
                if (currentProcess != null && currentProcess.appLabel.equals(process.appLabel)) {
                    pending.remove(currentProcess);
                    finished.add(currentProcess);
                    //回调。
                    onItemDone(currentProcess);
                }
                //开始下一个加速。
                boostNext();
            }
        }, delayMs);

    }

    @Override
    public void onFinish() {
        super.onFinish();
        //取消事件监听
        processCache.unregisterAll();
        //通知受保护程序数量变化。
        BoostManager.getInstance().refreshProtectedCount();
    }

    @Override
    public void startBoost(List<RunningAppModel> processes) {
        super.startBoost(processes);
        updateProtectedCount();
        killing = false;
        killedCount = 0;

        BoostPriorityComparator comparator = new BoostPriorityComparator();
        Collections.sort(pending, comparator);

        /*
        挑选进程放入protectedProcesses列表，然后把这些进程放到处理列表的末尾。
         */
        if (pending.size() >= 5 && protectedCount < 5) {
            // Example: 8 pending with 2 protected gives 5 - 2 = 3 to pick and 8 - 2 = 6
            // unprotected, so the first 3 non-enabled items in sorted order are taken; with fewer
            // than 5 pending every non-enabled item is taken, and with 5 or more protected none
            // are.
            int autoProtectCount = 5 - protectedCount;
            int unprotectedCount = pending.size() - protectedCount;
            int finalProtectedCount = unprotectedCount >= autoProtectCount ? autoProtectCount : unprotectedCount;
            for (int i = 0; i < pending.size() && finalProtectedCount > 0; i++) {
                RunningAppModel process = pending.get(i);
                if (!process.isEnabled) {
                    protectedProcesses.add(process);
                    finalProtectedCount--;
                }
            }
        } else if (pending.size() < 5) {
            for (int i = 0; i < pending.size(); i++) {
                RunningAppModel process = pending.get(i);
                if (!process.isEnabled) {
                    protectedProcesses.add(process);
                }
            }
        }

        //下面的处理保证protectedProcesses中的进程在pending的末尾。
        for (int i = 0; i < protectedProcesses.size(); i++) {
            RunningAppModel process = protectedProcesses.get(i);
            if (pending.contains(process)) {
                pending.remove(process);
                pending.add(process);
            }
        }
        boolean noneProtected = true;
        for (RunningAppModel process : pending) {
            if (BoostManager.getInstance().isProtected(process)) {
                noneProtected = false;
                break;
            }
        }
        // The size check guards the division; example: 20 items give 6000 / 20 = 300, capped to
        // 200 ms, and 50 items give 120 ms.
        if (noneProtected && pending.size() > 0) {
            delayMs = 6000 / pending.size();
            delayMs = Math.min(200L, delayMs);
        }

        //监听进程加速完成的事件。
        processCache.register(boostEventSubscriber, cancelSubscriber);
        //记录开始时间，用于判断超时。
        startTime = System.currentTimeMillis();
        //开始清理。
        boostNext();
    }

    /**
     * Drops the run's remaining work, so a delayed kill that still fires finds nothing to mark and
     * no next item.
     */
    public final void resetState() {
        currentProcess = null;
        killing = false;
        pending.clear();
        protectedProcesses.clear();
    }

    @Override
    public int getType() {
        return 2;
    }

}
