/*
 * Keeps a once-a-day reset of the rate-prompt and boost/open preference flags running through a
 * chain of one-shot alarms. The constructor registers a receiver for a private broadcast action
 * and calls scheduleNextRefresh, which refreshes at once if a day has passed since the stored
 * refresh time, then sets an RTC_WAKEUP alarm for the next due time. When the alarm fires, the
 * receiver runs clearStaleRateFlags, stores the new time and arms the next alarm one day later.
 * All state lives in the PreferenceStore from LauncherModel, and clearStaleRateFlags must run
 * before setLastRefreshTime because it reads the old time to choose its branch.
 */
package app.boost.alarm;

import app.control.state.PreferenceStore;
import app.launcher.runtime.LauncherModel;
import app.packages.log.Logger2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class RateRefreshAlarm {
    public Context context = null;
    public RefreshReceiver refreshReceiver;
    public AlarmManager alarmManager;

    public RateRefreshAlarm(Context context) {
        super();
        this.context = context;
        refreshReceiver = new RefreshReceiver();
        alarmManager = (AlarmManager) this.context
                .getSystemService(Context.ALARM_SERVICE);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(RateRefreshAlarm.ACTION_NAME);
        // The receiver is registered on the given context before any alarm is set, so the first
        // firing can be received.
        this.context.registerReceiver(refreshReceiver, filter);
        scheduleNextRefresh();
    }

    
    private static final String ACTION_NAME = "rate_gp_data_refresh_one_day";
    private final static long INTERVAL_ONE_DAY = 86400000;//24*60*60*1000

    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored rather than compared.
            if(intent == null || intent.getAction() == null){
                return;
            }
            if (intent.getAction().equals(ACTION_NAME)) {

                Logger2.log("RATE", "24小时更新数据");

                long now = System.currentTimeMillis();

                // Runs before the new time is stored, since clearStaleRateFlags uses the previous
                // refresh time to choose between a one-day shift and a full reset.
                clearStaleRateFlags();

                setLastRefreshTime(now);
                
                // Same action and request code 0 as in scheduleNextRefresh, so getBroadcast yields
                // a matching PendingIntent and set replaces any pending alarm instead of adding a
                // second one.
                Intent i = new Intent(ACTION_NAME);
                PendingIntent pi = PendingIntent.getBroadcast(RateRefreshAlarm.this.context, 0, i, 0);

                alarmManager.set(AlarmManager.RTC_WAKEUP, now + INTERVAL_ONE_DAY, pi);

            }

        }

    }
    
    public final void scheduleNextRefresh() {
        long now = System.currentTimeMillis();
        try {
            long lastRefreshTime = getLastRefreshTime();

            Intent i = new Intent(ACTION_NAME);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);

            // Example: last refresh 25 hours ago is past one day, so flags are refreshed now and
            // the next alarm is set 24 hours ahead; last refresh 10 hours ago takes the last
            // branch and fires in 14 hours.
            if ((now - lastRefreshTime >= INTERVAL_ONE_DAY) && (lastRefreshTime != 0)) {

                clearStaleRateFlags();

                setLastRefreshTime(now);

                // set next update alarm
                alarmManager.set(AlarmManager.RTC_WAKEUP, now + INTERVAL_ONE_DAY, pi);

            } else if (lastRefreshTime == 0) {

                // A time of 0 means no refresh is stored or the store is missing or disabled, so
                // no flags are cleared and the first alarm is a full day out.
                alarmManager.set(AlarmManager.RTC_WAKEUP, now + INTERVAL_ONE_DAY, pi);

            } else {

                alarmManager.set(AlarmManager.RTC_WAKEUP, lastRefreshTime + INTERVAL_ONE_DAY, pi);

            }

        } catch (Exception e) {

            // Any exception is only logged, and in that case no alarm is set.
            Logger2.log("RATE", "Exception");

            Logger2.log("RATE", e.toString());

        }
        
    }

    /**
     * Shifts the daily boost/open flags back by one day, clears the daily rate flags and
     * counts the rate counters down; resets every rate flag and counter instead when the
     * last refresh is two or more days old.
     */
    public final void clearStaleRateFlags() {
        // No flag is touched when the store is missing or disabled.
        PreferenceStore prefMgr = LauncherModel.getInstance().getNetworkMonitor();
        if(prefMgr == null || !prefMgr.isEnabled()){
            return;
        }

        // Example: a refresh 30 hours ago shifts the flags by one day, while one 50 hours ago
        // resets them all, because a day or more was skipped.
        if(getLastRefreshTime() == 0 || (System.currentTimeMillis() - getLastRefreshTime() < 2 * INTERVAL_ONE_DAY)){
            
            Logger2.log("RATE", "toggleShow one day");
           
            // Both counters are read before any write so the decrements below start from the
            // stored values.
            int ratePromptDays = prefMgr.getInt("key_rate_dialog_type_2_last_days", 0);
            int noToastTimes = prefMgr.getInt("key_rate_notification_delay", 0);
            
            boolean isOpenOrBoostTwoDays = prefMgr.getBoolean("key_boost_or_open_two_day", false);
            if(isOpenOrBoostTwoDays){
                Logger2.log("RATE", "update第三天为有操作");
            }
            boolean isOpenOrBoostOneDays = prefMgr.getBoolean("key_boost_or_open_one_day", false);
            if(isOpenOrBoostOneDays){
                Logger2.log("RATE", "update第二天为有操作");
            }
            // Both older flags are read before these writes, so each value moves back one day
            // without being overwritten first, and today's flag starts false.
            prefMgr.putBoolean("key_boost_or_open_three_day", isOpenOrBoostTwoDays);
            prefMgr.putBoolean("key_boost_or_open_two_day", isOpenOrBoostOneDays);
            prefMgr.putBoolean("key_boost_or_open_one_day", false);
            
            prefMgr.putBoolean("key_no_toast_ad_today", false);
            prefMgr.putBoolean("key_rate_dialog_one_or_two_back", false);
            prefMgr.putBoolean("key_rate_dialog_three_back", false);
            
            // Counters stop at 0 and never go negative.
            if(ratePromptDays > 0){
                ratePromptDays -= 1;
                prefMgr.putInt("key_rate_dialog_type_2_last_days", ratePromptDays);
            }
            
            if(noToastTimes > 0){
                noToastTimes -= 1;
                prefMgr.putInt("key_rate_notification_delay", noToastTimes);
            }
            
        }else {
            Logger2.log("RATE", "updte two days ");
            prefMgr.putBoolean("key_boost_or_open_three_day", false);
            prefMgr.putBoolean("key_boost_or_open_two_day", false);
            prefMgr.putBoolean("key_boost_or_open_one_day", false);
            prefMgr.putBoolean("key_no_toast_ad_today", false);
            prefMgr.putBoolean("key_rate_dialog_one_or_two_back", false);
            prefMgr.putBoolean("key_rate_dialog_three_back", false);
            prefMgr.putInt("key_rate_dialog_type_2_last_days", 0);
            prefMgr.putInt("key_rate_notification_delay", 0);
        }
    }

    public final long getLastRefreshTime() {
        LauncherModel.getInstance().isInitialized();
        PreferenceStore prefMgr = LauncherModel.getInstance().getNetworkMonitor();
        // Returns 0 when the store is missing or disabled, which callers treat the same as never
        // refreshed.
        if(prefMgr == null || !LauncherModel.getInstance().getNetworkMonitor().isEnabled()){
            return 0;
        }
        return prefMgr.getLong("key_last_rate_data_refresh", 0);
    }
    
    public final void setLastRefreshTime(long now) {
        PreferenceStore prefMgr = LauncherModel.getInstance().getNetworkMonitor();
        // Only a missing store stops the write; a disabled store still receives the time.
        if(prefMgr == null){
            return;
        }
        Logger2.log("RATE", "setLastUpdateTime()的now=" + now);
        prefMgr.putLong("key_last_rate_data_refresh", now);
    }
}
