/*
 * Service that arms a repeating alarm each time it is created, firing StepZeroAlarmReceiver at the
 * next midnight in GMT+8 and then every 24 hours. onStartCommand tells the system whether to
 * recreate the service after it is killed, based on an extra set by the boot receiver. Binding
 * yields no binder. On destroy, the service unbinds stepCallback if one is set.
 */
package com.alnolix.magictest.steputils;

import app.notification.NotificationCompatHelper;

import a.earn.network.utils.LogUtil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Calendar;
import java.util.TimeZone;

public class StepService extends Service {
    /**
     * Request code for the alarm PendingIntent; it starts at 0 on each new instance and is
     * post-incremented on every schedule.
     */
    public int alarmRequestCode;
    public NotificationCompatHelper stepCallback;



    public static void stop(Context context){
        LogUtil.d("StepService", "stop");

    }


    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d("StepService", "onBind");
        // Returning null means a client that binds gets no interface to call.
        return null;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("StepService", "onCreate");
        scheduleDailyAlarm();
    }

    @Override
    public void onDestroy() {
        LogUtil.d("StepService", "onDestroy");
        if (null != stepCallback) {
            stepCallback.unbind(this);
        }

        stepCallback = null;
        super.onDestroy();

    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("StepService", "onStartCommand");
        // Sticky only when started with the "StepService" extra.
        int flg = START_STICKY;
        // When the system restarts a sticky service it passes a null intent; such a restart is
        // made non-sticky.
        if (null == intent) {
            flg = START_NOT_STICKY;
            LogUtil.d("StepService", "START_NOT_STICKY intent == null");
        } else {
            // Calling equalsIgnoreCase on the literal means a missing extra simply compares false
            // instead of throwing.
            if ("StepService".equalsIgnoreCase(intent.getStringExtra("StepService"))) {
                flg = START_STICKY;
                LogUtil.d("StepService", "START_STICKY");
            } else {
                flg = START_NOT_STICKY;
                LogUtil.d("StepService", "START_NOT_STICKY");
            }
        }
        return flg;


    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d("StepService", "onUnbind");
        return super.onUnbind(intent);
    }


    public void scheduleDailyAlarm() {

        Intent intent = new Intent(this, StepZeroAlarmReceiver.class);
        intent.setAction("alarm_0_separate");

        PendingIntent pi = PendingIntent.getBroadcast(this, alarmRequestCode ++, intent, PendingIntent.FLAG_UPDATE_CURRENT);// 获得PendingIntent

        long delay = SystemClock.elapsedRealtime(); // 手机开机后开始到现在的毫秒数

        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Changing the zone keeps the same instant, so the fields set below describe midnight in
        // GMT+8 rather than in the device's zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long firstTime = calendar.getTimeInMillis();
        // Today's midnight has nearly always passed, so the target moves a day ahead; at 15:30
        // GMT+8 it becomes the coming 00:00, 8.5 hours away.
        if(currentTimeMillis > firstTime){
            calendar.add(Calendar.DAY_OF_MONTH,1);
            firstTime = calendar.getTimeInMillis();
        }
        // The alarm runs on the uptime clock, so the wall-clock gap is added to the current
        // uptime: an uptime of 1,000,000 ms plus a 30,600,000 ms gap gives a trigger at
        // 31,600,000.
        delay = delay + (firstTime - currentTimeMillis);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (null != am) {
            // The interval is 86,400,000 ms, one day, and the WAKEUP type lets the alarm fire
            // while the device sleeps.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, delay, 1000 * 60 * 60 *24, pi);
        }

    }

}
