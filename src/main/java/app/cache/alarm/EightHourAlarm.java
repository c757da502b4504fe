/*
 * Runs a recurring job every eight hours and keeps the last run time in PreferenceStore, so the
 * schedule carries over across restarts. The constructor registers an inner receiver for a private
 * action and then calls scheduleNext, which arms a wake-up RTC alarm based on the stored
 * timestamp. Each broadcast runs onAlarm, stores the current time and arms the next alarm eight
 * hours later. Both paths share readTimestamp and writeTimestamp, where 0 means no stored time.
 */
package app.cache.alarm;

import app.control.state.PreferenceStore;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class EightHourAlarm {

    /**
     * The IntentFilter and every PendingIntent use this same action, so the alarm broadcast
     * reaches AlarmReceiver.
     */
    private static final String ACTION_EIGHT_HOURS = "alarmmanager_eight_hours";
    private static final String KEY_EIGHT_HOURS = "key_eight_hours";
    /**
     * 8 × 60 × 60 × 1000 milliseconds.
     */
    private static final long EIGHT_HOURS = 28800000L;

    public Context context;
    public AlarmManager alarmManager;
    public AlarmReceiver receiver;

    public EightHourAlarm(Context c) {
        context = c;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_EIGHT_HOURS);
        receiver = new AlarmReceiver();
        // The receiver is registered before scheduleNext arms the first alarm, so that alarm
        // already has a listener.
        context.registerReceiver(receiver, filter);
        scheduleNext();
    }

    /**
     * Three cases. Overdue with a stored time: runs at once and arms now + 8 h. No stored time
     * (0): stores now and arms now + 8 h without running. Otherwise: arms last + 8 h.
     */
    public final void scheduleNext() {
        try {
            long now = System.currentTimeMillis();
            long lastTimeStamp = readTimestamp(KEY_EIGHT_HOURS);
            Intent intentEight = new Intent(ACTION_EIGHT_HOURS);
            // The request code (0) and action are the same on every call, so a new set replaces
            // the earlier alarm instead of adding a second one.
            PendingIntent pendingIntentEight = PendingIntent.getBroadcast(context, 0, intentEight, 0);
            // Example: stored 1,000 and now 30,000,000 gives a difference of 29,999,000, which is
            // at least 28,800,000, so the job is overdue.
            if ((now - lastTimeStamp >= EIGHT_HOURS) && lastTimeStamp != 0) {
                onAlarm();
                writeTimestamp(KEY_EIGHT_HOURS, now);
                alarmManager.set(AlarmManager.RTC_WAKEUP, now + EIGHT_HOURS, pendingIntentEight);
            } else if (lastTimeStamp == 0) {
                writeTimestamp(KEY_EIGHT_HOURS, now);
                alarmManager.set(AlarmManager.RTC_WAKEUP, now + EIGHT_HOURS, pendingIntentEight);
            } else {
                // Here now minus last is under eight hours, so last + 8 h is still ahead; for last
                // = 1,000 the alarm fires at 28,801,000.
                alarmManager.set(AlarmManager.RTC_WAKEUP, lastTimeStamp + EIGHT_HOURS, pendingIntentEight);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns 0 both when the key is absent and when no store instance exists; scheduleNext reads
     * either as "no stored time".
     */
    public final long readTimestamp(String key) {
        PreferenceStore pref = PreferenceStore.getInstance(context);
        return pref != null ? pref.getLong(key, 0L) : 0;
    }

    /**
     * Does nothing when no store instance exists; otherwise it calls edit, putLong and apply in
     * that order on the same store.
     */
    public final void writeTimestamp(String key, long value) {
        PreferenceStore pref = PreferenceStore.getInstance(context);
        if (pref != null) {
            pref.edit();
            pref.putLong(key, value);
            pref.apply();
        }
    }

    /**
     * Hook run before the timestamp is written, from the overdue branch of scheduleNext and from
     * AlarmReceiver.
     */
    public final void onAlarm() {
    }

    public class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast with a null context or null action is dropped, and no next alarm is
            // armed.
            if (context == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(ACTION_EIGHT_HOURS)) {
                long now = System.currentTimeMillis();
                // The next alarm is counted from the actual delivery time rather than the planned
                // one, so any delivery delay pushes later runs back.
                onAlarm();
                writeTimestamp(KEY_EIGHT_HOURS, now);
                Intent eighthoursIntent = new Intent(ACTION_EIGHT_HOURS);
                // Uses the outer context, not the one passed in, so the PendingIntent matches the
                // one built in scheduleNext.
                PendingIntent pendingIntentEight = PendingIntent.getBroadcast(EightHourAlarm.this.context, 0, eighthoursIntent, 0);
                alarmManager.set(AlarmManager.RTC_WAKEUP, now + EIGHT_HOURS, pendingIntentEight);
            }
        }
    }


}
