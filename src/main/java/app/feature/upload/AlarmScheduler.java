/*
 * Runs timed upload work with AlarmManager broadcasts that its own receiver picks up. The
 * constructor registers UploadReceiver for two custom actions and connectivity changes. It then
 * sets a one-hour alarm while the saved flag allows it, and a base alarm 15 seconds out. When the
 * base alarm fires, scheduleBaseUpload re-arms itself on an 8-hour cycle kept in a saved
 * timestamp. If FeatureFlags is off, it records a failure instead, and the next connectivity
 * broadcast retries through retryFailedUpload. Each action key holds at most one live
 * PendingIntent in pendingIntents.
 */
package app.feature.upload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.HashMap;

import app.packages.flags.FeatureFlags;
import app.control.state.PreferenceStore;

public final class AlarmScheduler {
    /**
     * These alarm keys are also the Intent action strings. The receiver and constructor compare
     * against the same literals, so a renamed constant must be changed in both places.
     */
    private static final String KEY_ALARM_UPLOAD_BASIC = "upload_base_static_data";
    private static final String KEY_ALARM_UPLOAD_NOW = "upload_one_hour";
    private static final String KEY_UPLOAD_BASIC = "sp_upload_basic_key";
    private static final String TAG = "ggheart";
    public AlarmManager alarmManager;
    public Context context;
    /**
     * Maps each action key to its most recent PendingIntent, so cancelAlarm can cancel an alarm
     * before it is replaced.
     */
    public final HashMap<String, PendingIntent> pendingIntents;
    public UploadReceiver receiver;
    public boolean uploadNow;

    public class UploadReceiver extends BroadcastReceiver {
        public UploadReceiver() {
        }

        /**
         * A null action makes action.equals throw inside the try. The exception is only logged and
         * the broadcast is ignored.
         */
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            try {
                if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    // Each branch hands its work to ZBoostApplication.postToShortTask instead of
                    // running it in onReceive.
                    ZBoostApplication.postToShortTask(new Runnable() {
                        public void run() {
                            retryFailedUpload();
                        }
                    });
                } else if (action.equals("upload_base_static_data")) {
                    ZBoostApplication.postToShortTask(new Runnable() {
                        public void run() {
                            scheduleBaseUpload();
                        }
                    });
                } else if (action.equals("upload_one_hour")) {
                    ZBoostApplication.postToShortTask(new Runnable() {
                        public void run() {
                            // The one-hour alarm is never re-armed. Clearing the flag in memory
                            // and in prefs means later constructions skip it.
                            uploadNow = false;
                            PreferenceStore store = PreferenceStore.getInstance(AlarmScheduler.this.context);
                            store.putBoolean("sp_upload_now_key", false);
                            store.apply();
                        }
                    });
                }
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("TaskReceiver onReceive err, action = ");
                sb.append(action);
                Log.i(TAG, sb.toString());
            }
        }
    }

    static {
        String.valueOf(145);
    }

    public AlarmScheduler(Context context) {
        // 主线程 Handler，创建后未被使用
        new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message message) {
                if (message.what == 0) {
                    Object obj = message.obj;
                }
            }
        };
        this.context = context;
        this.pendingIntents = new HashMap<>(2);
        this.alarmManager = (AlarmManager) context.getSystemService("alarm");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("upload_base_static_data");
        intentFilter.addAction("upload_one_hour");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.receiver = new UploadReceiver();
        this.context.registerReceiver(this.receiver, intentFilter);
        // The flag defaults to true, so on a first run, with nothing saved, the one-hour alarm is
        // set.
        this.uploadNow = PreferenceStore.getInstance(context).getBoolean("sp_upload_now_key", true);
        if (this.uploadNow) {
            scheduleAlarm(3600000L, KEY_ALARM_UPLOAD_NOW);
        }
        // This first base alarm fires after 15000 ms, and its broadcast calls scheduleBaseUpload,
        // which starts the 8-hour cycle.
        scheduleAlarm(15000, KEY_ALARM_UPLOAD_BASIC);
    }

    public final void saveTimestamp(String key, long value) {
        PreferenceStore store = PreferenceStore.getInstance(this.context);
        if (store != null) {
            store.putLong(key, value);
            store.apply();
        }
    }

    /**
     * The two-argument form passes -1, which leaves the Intent without flags.
     */
    public final void scheduleAlarm(long gapTime, String key) {
        try {
            scheduleAlarm(gapTime, key, -1);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("startAlarmTask error action = ");
            sb.append(key);
            Log.i(TAG, sb.toString());
        }
    }

    public final void scheduleAlarm(long gapTime, String key, int flag) {
        try {
            // Removing the key's earlier alarm and map entry first keeps only one pending alarm
            // per action.
            cancelAlarm(key);
            long currentTimeMillis = System.currentTimeMillis();
            Intent intent = new Intent(key);
            if (flag != -1) {
                intent.setFlags(flag);
            }
            // Request code 0 and flags 0 give the same PendingIntent identity for the same action.
            // So alarmManager.cancel also clears a matching alarm that is not in the map.
            PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, intent, 0);
            this.alarmManager.cancel(broadcast);
            // Type 0 is AlarmManager.RTC_WAKEUP: a one-shot alarm at wall-clock time now plus
            // gapTime.
            this.alarmManager.set(0, currentTimeMillis + gapTime, broadcast);
            this.pendingIntents.put(key, broadcast);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("startAlarmTask error action = ");
            sb.append(key);
            Log.i(TAG, sb.toString());
        }
    }

    public final void scheduleBaseUpload() {
        long time;
        // When the flag is off, no alarm is re-armed. The failure flag is the only way the cycle
        // resumes, through retryFailedUpload.
        if (!FeatureFlags.isEnabled(this.context)) {
            PreferenceStore store = PreferenceStore.getInstance(this.context);
            store.edit();
            store.putBoolean("sp_upload_fail_key", true);
            store.apply();
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long readTimestamp = readTimestamp(KEY_UPLOAD_BASIC);
        long delay = 28800000;
        // Suppose the last base upload was 3 h ago: time = 10800000, so delay = 28800000 −
        // 10800000 = 18000000, which is 5 h. A zero timestamp, a gap of 8 h or more, or a negative
        // gap (clock moved back) saves now and waits the full 8 h.
        if (readTimestamp == 0 || (time = currentTimeMillis - readTimestamp) >= 28800000 || time <= 0) {
            resetUploadState();
            saveTimestamp(KEY_UPLOAD_BASIC, currentTimeMillis);
        } else {
            delay = 28800000 - time;
        }
        scheduleAlarm(delay, KEY_ALARM_UPLOAD_BASIC);
    }

    /**
     * Returns 0 when the store or key is absent, and scheduleBaseUpload reads 0 as no previous
     * upload.
     */
    public final long readTimestamp(String key) {
        PreferenceStore store = PreferenceStore.getInstance(this.context);
        if (store != null) {
            return store.getLong(key, 0);
        }
        return 0;
    }

    /**
     * The failure flag is cleared before rescheduling, so repeated connectivity broadcasts give
     * one retry per recorded failure.
     */
    public final void retryFailedUpload() {
        PreferenceStore store = PreferenceStore.getInstance(this.context);
        if (store.getBoolean("sp_upload_fail_key", false)) {
            store.edit();
            store.putBoolean("sp_upload_fail_key", false);
            store.apply();
            scheduleBaseUpload();
        }
    }

    public void resetUploadState() {
    }

    /**
     * Synchronized because alarms are set from posted tasks and from the constructor. The map
     * entry is removed even when no PendingIntent was stored.
     */
    public synchronized void cancelAlarm(String action) {
        if (!(this.pendingIntents == null || this.alarmManager == null)) {
            PendingIntent pendingIntent = this.pendingIntents.get(action);
            if (pendingIntent != null) {
                this.alarmManager.cancel(pendingIntent);
            }
            this.pendingIntents.remove(action);
        }
    }
}
