/*
 * Base for a repeating task: subclasses implement onTimeReached, which is called when a due time
 * is reached while the network is available. The next due time is persisted in PreferenceStore
 * under prefKey and armed as an RTC_WAKEUP alarm; one receiver takes both the alarm action and
 * connectivity changes and hands them to main-looper handlers. If the alarm fires while offline,
 * waitingForNetwork is set and the next connectivity broadcast with a network present runs
 * scheduleNext.
 */
package app.packages;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.packages.log.Logger2;
import app.control.state.PreferenceStore;

/**
 * 规定时间执行任务，时间到且有网络就执行任务；若时间到了没网络就记录下来，
 * 等有了网络就立即执行，执行任务前先计算下次执行的时间
 */
public abstract class SmartTimer {
    public Context context;
    private PreferenceStore store;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    private boolean waitingForNetwork = false;
    private String prefKey;
    private String alarmAction;
    private String tag;
    private long intervalMillis;

    public SmartTimer(Context context, String prefKey, String alarmAction, long intervalMillis) {
        this.context = context.getApplicationContext();
        this.prefKey = prefKey;
        this.alarmAction = alarmAction;
        this.intervalMillis = intervalMillis;
        if (TextUtils.isEmpty(this.prefKey) || TextUtils.isEmpty(this.alarmAction)) {
            throw new IllegalArgumentException("Constant can not be empty!");
        }

        store = PreferenceStore.getInstance(this.context);
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        Intent injectTime = new Intent(this.alarmAction);
        alarmIntent = PendingIntent.getBroadcast(this.context, 0, injectTime, PendingIntent.FLAG_UPDATE_CURRENT);

        if (NetworkUtil.isNetworkAvailable(this.context)) {
            waitingForNetwork = false;
            // Runs before setTag can be called, so this pass logs under "SmartTimer", and
            // onTimeReached may run before the subclass constructor body has executed.
            scheduleNext();
        } else {
            waitingForNetwork = true;
        }

        NetworkReceiver networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter(alarmAction);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(networkReceiver, intentFilter);
    }

    public abstract void onTimeReached();

    public void setTag(String tag) {
        this.tag = tag;
    }

    private void scheduleNext() {
        long pre = store.getLong(prefKey, 0l);
        long now = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(now);
        Logger2.log(TextUtils.isEmpty(tag) ? "SmartTimer" : tag, "计算下次执行时间 : " + sdf.format(pre) + " : 当前时间 : " + sdf.format(curDate));
        // delay is the time left until the stored due time. A negative delay (due time passed, or
        // nothing stored so pre is 0) or one longer than a full interval starts a new period at
        // now plus interval and runs the task now; otherwise the stored time is re-armed without
        // running. Example: interval 6 h, stored time 2 h ahead, so the alarm is set for those 2 h
        // and nothing runs.
        long delay = pre - now;
        if ((delay > intervalMillis) || delay < 0) {
            store.putLong(prefKey, intervalMillis + now);
            store.commit();
            alarmManager.set(AlarmManager.RTC_WAKEUP, intervalMillis + now, alarmIntent);
            onTimeReached();
        } else {
            store.putLong(prefKey, pre);
            store.commit();
            alarmManager.set(AlarmManager.RTC_WAKEUP, pre, alarmIntent);
        }
    }

    private Handler taskHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            // When the alarm fires offline, the run waits for the next connectivity change instead
            // of being rescheduled.
            if (NetworkUtil.isNetworkAvailable(context)) {
                Logger2.log(TextUtils.isEmpty(tag) ? "SmartTimer" : tag, "时间到，网络良好，执行任务");
                scheduleNext();
            } else {
                waitingForNetwork = true;
            }
        }
    };

    private Handler networkHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            // Acts only when a run was deferred, so connectivity changes while nothing is pending
            // do nothing.
            if (waitingForNetwork && NetworkUtil.isNetworkAvailable(context)) {
                Logger2.log(TextUtils.isEmpty(tag) ? "SmartTimer" : tag, "网络连接成功，执行任务");
                waitingForNetwork = false;
                scheduleNext();
            }
        }
    };

    private class NetworkReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (SmartTimer.this.context == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(alarmAction)) {
                taskHandler.sendEmptyMessage(0);
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                networkHandler.sendEmptyMessage(0);
            }
        }
    }
}
