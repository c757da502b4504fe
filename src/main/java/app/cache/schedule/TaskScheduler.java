/*
 * Multiplexes many Tasks onto one AlarmManager alarm per alarm type. tasksByType maps each type to
 * its Task-to-AlarmTask entries. setAlarm arms a single broadcast at the earliest trigger time in
 * that map and records its PendingIntent in pendingIntents. When the broadcast arrives,
 * alarmReceiver turns the action back into its type and runDueTasks runs the earliest task, drops
 * it if it is one-shot or advances it if it repeats, then re-arms for the rest. schedule and
 * cancel both change the map and then call setAlarm; getInstance returns null until init has run.
 */
package app.cache.schedule;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可替代SystemAlarmManager的Timer任务管理
 */

public class TaskScheduler {
    /**
     * The application context, used for the receiver registration and for every PendingIntent.
     */
    public final Context context;

    public final AlarmManager alarmManager;

    /**
     * Orders AlarmTasks by ascending triggerAtMillis; pickEarliest sorts with it.
     */
    public final TaskScheduler.TaskComparator comparator = new TaskScheduler.TaskComparator();

    /**
     * tasks
     */
    public final SparseArray<Map<Task, AlarmTask>> tasksByType;
    /**
     * The last PendingIntent armed for each alarm type, keyed by the AlarmManager constant, so
     * cancel can withdraw it.
     */
    public final SparseArray<PendingIntent> pendingIntents;

    /**
     * Maps each of the four actions back to its alarm type; any other action is ignored.
     */
    public BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_ALARM_RTC.equals(action)) {
                runDueTasks(AlarmManager.RTC);

            } else if (ACTION_ALARM_RTC_WAKEUP.equals(action)) {
                runDueTasks(AlarmManager.RTC_WAKEUP);

            } else if (ACTION_ALARM_ELAPSED_REALTIME.equals(action)) {
                runDueTasks(AlarmManager.ELAPSED_REALTIME);

            } else if (ACTION_ALARM_ELAPSED_REALTIME_WAKEUP.equals(action)) {
                runDueTasks(AlarmManager.ELAPSED_REALTIME_WAKEUP);

            }
        }
    };

    /**
     * Runs only one task per broadcast. If two tasks are due at 100, the first runs and setAlarm
     * arms again at 100, which is already past, so the second follows on the next delivery.
     */
    public final void runDueTasks(int alarmType) {
        Map<Task, AlarmTask> tasks = getTasksForType(alarmType);

        // Works on a copy because pickEarliest sorts the list in place; the map itself changes
        // only through the removal below.
        List<TaskScheduler.AlarmTask> taskList = new ArrayList<TaskScheduler.AlarmTask>(tasks.values());

        if (taskList.size() > 0) {
            TaskScheduler.AlarmTask next = pickEarliest(taskList);

            // The clock is not checked; the arrival of the broadcast is taken to mean the earliest
            // task is due.
            next.task.run();
            if (!next.repeating) {
                tasks.remove(next.task);
            } else {
                // A repeating task's next time is counted from now plus its interval, not from its
                // old trigger time.
                next.advance();

            }
        }
        // Re-arms for the remaining tasks; with an empty map, setAlarm returns without arming
        // anything.
        setAlarm(tasks, alarmType);
    }

    /**
     * Registers one receiver for all four actions on the application context.
     */
    public TaskScheduler(Application app) {
        context = app.getApplicationContext();
        alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        tasksByType = new SparseArray<Map<Task, AlarmTask>>();
        pendingIntents = new SparseArray<PendingIntent>();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ALARM_RTC);
        filter.addAction(ACTION_ALARM_RTC_WAKEUP);
        filter.addAction(ACTION_ALARM_ELAPSED_REALTIME);
        filter.addAction(ACTION_ALARM_ELAPSED_REALTIME_WAKEUP);
        context.registerReceiver(alarmReceiver, filter);
    }

    /**
     * Null until init runs.
     */
    public static TaskScheduler instance;

    public static void init(Application app) {
        instance = new TaskScheduler(app);
    }

    public static TaskScheduler getInstance() {
        return instance;
    }

    public static final String ACTION_ALARM_RTC = "com.example.app.action_schedule_task_alarm_rtc";
    public static final String ACTION_ALARM_RTC_WAKEUP = "com.example.app.action_schedule_task_alarm_rtc_wakeup";
    public static final String ACTION_ALARM_ELAPSED_REALTIME = "com.example.app.action_schedule_task_alarm_elapsed_realtime";
    public static final String ACTION_ALARM_ELAPSED_REALTIME_WAKEUP = "com.example.app.action_schedule_task_alarm_elapsed_realtime_wakeup";

    /**
     * Replaces any earlier entry for the same task and type. triggerAtMillis must use the clock of
     * alarmType: wall time for RTC, elapsedRealtime for ELAPSED_REALTIME. An interval of 0 makes
     * the task run once.
     */
    public void schedule(Task task, int alarmType, long triggerAtMillis, long intervalMillis) {
        // Zero is allowed and means one-shot; a negative value is rejected before any state
        // changes.
        if (intervalMillis < 0) {
            throw new IllegalArgumentException("intervalMillis must be >= 0");
        }

        // cancel arms this type only for the remaining tasks, so setAlarm below must arm it again.
        cancel(task, alarmType);
        Map<Task, AlarmTask> tasks = getTasksForType(alarmType);

        AlarmTask alarmTask = new AlarmTask(task, alarmType, triggerAtMillis,
                intervalMillis);
        // Entries are keyed by the Task itself, so the same Task can have one entry per alarm
        // type.
        tasks.put(task, alarmTask);

        setAlarm(tasks, alarmType);
    }

    /**
     * Returns whether the task was registered. The alarm for the type is re-armed for the tasks
     * that remain.
     */
    public final boolean cancel(Task task, int alarmType) {
        Map<Task, AlarmTask> tasks = getTasksForType(alarmType);
        // Cancelling an unknown task returns false, but the type's alarm is still cancelled and
        // re-armed.
        boolean removed = tasks.remove(task) != null;
        PendingIntent pendingIntent = pendingIntents.get(alarmType);
        if (pendingIntent != null) {
            // The alarm is cancelled before re-arming; if no tasks remain, setAlarm arms nothing
            // and the type is left with no alarm.
            alarmManager.cancel(pendingIntent);
            pendingIntents.remove(alarmType);
        }
        setAlarm(tasks, alarmType);
        return removed;
    }

    public final TaskScheduler.AlarmTask pickEarliest(List<TaskScheduler.AlarmTask> taskList) {
        // Callers avoid this throw: runDueTasks checks the size first, and setAlarm returns early
        // on an empty map.
        if (taskList.size() <= 0) {
            throw new IllegalArgumentException("taskList size be > 0");
        }
        // Sorts the caller's list in place; ties keep their list order, which comes from HashMap
        // iteration and so is unspecified.
        Collections.sort(taskList, comparator);
        return taskList.get(0);
    }

    public final void setAlarm(Map<Task, AlarmTask> tasks, int alarmType) {
        // This return comes before the type check, so an empty map never throws, even for an
        // unknown type.
        if (tasks.size() <= 0) {
            return;
        }
        String action;
        switch (alarmType) {
            case AlarmManager.RTC: {
                action = ACTION_ALARM_RTC;
                break;
            }
            case AlarmManager.RTC_WAKEUP: {
                action = ACTION_ALARM_RTC_WAKEUP;
                break;
            }
            case AlarmManager.ELAPSED_REALTIME: {
                action = ACTION_ALARM_ELAPSED_REALTIME;
                break;
            }
            case AlarmManager.ELAPSED_REALTIME_WAKEUP: {
                action = ACTION_ALARM_ELAPSED_REALTIME_WAKEUP;
                break;
            }
            // Only the four AlarmManager types are accepted; any other value throws here.
            default: {
                throw new IllegalArgumentException("alarmType is illegal");
            }
        }

        List<TaskScheduler.AlarmTask> tasksList = new ArrayList<TaskScheduler.AlarmTask>(tasks.values());
        long triggerAtMillis = nextTriggerTime(tasksList);

        Intent intent = new Intent(action);

        // FLAG_CANCEL_CURRENT cancels the earlier PendingIntent for this action and creates a new
        // one, which is stored so cancel can find it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        pendingIntents.put(alarmType, pendingIntent);
        // triggerAtMillis is read on the clock of alarmType, matching how schedule callers and
        // advance set it.
        alarmManager.set(alarmType, triggerAtMillis, pendingIntent);
    }

    /**
     * Creates and stores an empty map on first use, so callers always get a live map they can
     * change in place.
     */
    public final Map<Task, AlarmTask> getTasksForType(int alarmType) {
        Map<Task, AlarmTask> tasks = tasksByType.get(alarmType);

        if (tasks == null) {
            tasks = new HashMap<Task, AlarmTask>();
            tasksByType.put(alarmType, tasks);
        }

        return tasks;
    }

    /**
     * The earliest trigger time among the tasks; an empty list throws through pickEarliest.
     */
    public final long nextTriggerTime(List<TaskScheduler.AlarmTask> taskList) {
        return pickEarliest(taskList).triggerAtMillis;
    }

    /***
     * 任务对象定义
     */

    public static class AlarmTask {
        public Task task;
        /**
         * Not final: advance moves it forward after each repeating run.
         */
        public long triggerAtMillis;
        public final int alarmType;
        public final long intervalMillis;
        /**
         * True exactly when intervalMillis > 0.
         */
        public final boolean repeating;

        public AlarmTask(Task task, int alarmType, long triggerAtMillis,
                          long intervalMillis) {

            this.task = task;
            this.alarmType = alarmType;
            this.triggerAtMillis = triggerAtMillis;
            this.intervalMillis = intervalMillis;
            this.repeating = intervalMillis > 0;
        }

        /**
         * Uses the clock that matches alarmType. Example: ELAPSED_REALTIME with a 60,000 interval
         * at elapsedRealtime 5,000,000 gives 5,060,000.
         */
        public void advance() {
            if (!repeating) {
                return;
            }
            switch (alarmType) {
                case AlarmManager.RTC:
                case AlarmManager.RTC_WAKEUP: {
                    triggerAtMillis = System.currentTimeMillis() + intervalMillis;
                    break;
                }
                case AlarmManager.ELAPSED_REALTIME:
                case AlarmManager.ELAPSED_REALTIME_WAKEUP: {
                    triggerAtMillis = SystemClock.elapsedRealtime()
                            + intervalMillis;
                    break;
                }
                default: {
                    throw new IllegalArgumentException("alarmType is illegal");
                }
            }
        }
    }

    public static class TaskComparator implements Comparator<TaskScheduler.AlarmTask> {
        @Override
        public int compare(TaskScheduler.AlarmTask lhs, TaskScheduler.AlarmTask rhs) {
            // Reduces the long difference to -1, 0 or 1, because the comparator must return an
            // int.
            long l = lhs.triggerAtMillis - rhs.triggerAtMillis;
            return l < 0 ? -1 : (l > 0 ? 1 : 0);
        }
    }
}
