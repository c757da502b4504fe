/*
 * Drives the screen-off path end to end. screenOffRun installs one running app, loads the app
 * cache, points the CPU monitor at an Apps table and posts the three settings events. It then
 * broadcasts screen off and advances the main looper 55 seconds. The first test reads the
 * cpu_problem table and the posted notifications. The second also fires the smart-boost alarm by
 * hand, waits for the game to be stopped and reads the stored freed size. It then unlocks the
 * phone and checks that the toast carries that number.
 */
package app.boost.accessibility;

import static app.floatwindow.manager.FloatWindowBoostTest.GAME;
import static app.floatwindow.manager.FloatWindowBoostTest.idle;
import static app.floatwindow.manager.FloatWindowBoostTest.runningApp;
import static app.floatwindow.manager.FloatWindowBoostTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.boost.eventbus.model.RunningCheck;
import app.boost.eventbus.model.SupportChecker;
import app.boost.eventbus.model.SupportProbe;
import app.booster.core.module.notification.frequency.CpuNotificationHandler;
import app.cache.storage.AppCacheManager;
import app.clean.alarm.CleanAlarmManager;
import app.cpu.model.ThiefProcessInfo;
import app.cpu.monitor.CpuMonitor;
import app.cpu.monitor.CpuSource;
import app.launcher.runtime.LauncherModel;
import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

/**
 * When the screen goes off: the CPU monitor samples the apps and records those above the
 * threshold, the CPU notice following only a run that recorded one, and with the smart boost switched on the background apps are stopped ten minutes
 * later, the size freed shown in a toast once the phone is unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenOffBoostTest {

    /**
     * The second test finds the alarm to fire by comparing each scheduled pending intent's saved
     * action with this string, so it has to equal the action the app schedules, character for
     * character.
     */
    static final String SMART_BOOST_ALARM = "com.example.cleanerapp.clean.function.boost.SmartBoostManager.action.alarm";

    /** The apps' CPU as the monitor reads it: each app's share of the CPU in percent. */
    static final class Apps implements CpuSource {
        /**
         * Keyed by package name in insertion order, so getProcesses lists the apps in the order
         * with added them; adding the same package twice keeps its first position and its last
         * percent.
         */
        private final Map<String, Integer> percent = new LinkedHashMap<>();

        Apps with(String packageName, int cpuPercent) {
            percent.put(packageName, cpuPercent);
            return this;
        }

        /**
         * Does nothing because the table is fixed once built, so there is no fresh sample to take
         * between reads.
         */
        public void update() {
        }

        /**
         * Fixed at 50 of a total of 100 on every read, so any figure the monitor forms from these
         * two stays constant; only the per-app rows differ between tests.
         */
        public long getCpuTime() {
            return 50;
        }

        public long getTotalCpuTime() {
            return 100;
        }

        public List<ThiefProcessInfo> getProcesses() {
            List<ThiefProcessInfo> processes = new ArrayList<>();
            for (Map.Entry<String, Integer> app : percent.entrySet()) {
                ThiefProcessInfo process = new ThiefProcessInfo();
                process.setPackageName(app.getKey());
                // The percent also goes in as the start time, so for GAME at 40 both the start
                // time and the CPU usage read 40.
                process.setStartTime(app.getValue());
                process.setCpuUsage(app.getValue());
                processes.add(process);
            }
            return processes;
        }

        public void reset() {
        }
    }

    /** The screen goes off with the smart boost, its toast and the CPU notice on; the monitor's run ends. */
    private static Application screenOffRun(Apps apps) {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the work the Application queued at startup before the test changes any state.
        idle();
        // the alarm hub is made once a process; each test's start is another Application
        CleanAlarmManager.CLEANALARMMANAGER = null;
        CleanAlarmManager.init(app);
        // Only GAME is installed and running here, with pid 4321, so it is the one background
        // process a boost can stop.
        runningApp(app, GAME, 4321);
        AppCacheManager.initInstance(app);
        waitFor(() -> AppCacheManager.getInstance().loaded);
        // Must be set before the screen-off broadcast so that the monitor's run samples this table
        // and not the system's processes.
        CpuMonitor.getInstance(app).cpuSource = apps;
        // the settings screen turns the smart boost and its toast on
        ZBoostApplication.postEvent(new SupportChecker(true));
        ZBoostApplication.postEvent(new SupportProbe(true));
        // and the CPU notice (the en-US default unit, Fahrenheit, leaves it off)
        ZBoostApplication.postEvent(new RunningCheck(true));

        // Screen off starts the monitor's run; idling 55 seconds of looper time runs every task
        // posted with a delay inside that span.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        return app;
    }

    /**
     * Matches only on the notification title equal to the CPU notice's title string, so other
     * notifications the app posts are ignored; with no match it returns false.
     */
    private static boolean cpuNoticePosted(Application app) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification each : shadowOf(manager).getAllNotifications()) {
            if (app.getString(R.string.notification_cpu_block1_white).equals(each.extras.getString(Notification.EXTRA_TITLE))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void withEveryAppUnderTheLimitTheRunRecordsNoneAndPostsNoCpuNotice() {
        // Both apps sit below the limit, at 5 and 2 percent, so the run should write no row.
        Application app = screenOffRun(new Apps().with(GAME, 5).with("com.example.notes", 2));

        Cursor cursor = LauncherModel.getInstance().getDataManager().query("cpu_problem", null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
        assertFalse(cpuNoticePosted(app));
        // Still true here, because no notice went out and so no cool-down was started.
        assertTrue("no cool-down started", CpuNotificationHandler.shouldPopCpuNotification());
    }

    @Test
    public void aScreenOffRecordsTheCpuThiefAndBoostsWithAToastOnUnlock() {
        // At 40 percent GAME is over the limit, so one cpu_problem row with package_name GAME and
        // cpu_usage 40 is expected.
        Application app = screenOffRun(new Apps().with(GAME, 40));

        Cursor cursor = LauncherModel.getInstance().getDataManager().query("cpu_problem", null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(GAME, cursor.getString(cursor.getColumnIndex("package_name")));
        assertEquals(40, cursor.getInt(cursor.getColumnIndex("cpu_usage")));
        cursor.close();
        assertTrue(cpuNoticePosted(app));

        // Instead of advancing the clock ten minutes, fires each scheduled alarm whose saved
        // action is the smart-boost action; alarms without a pending operation are skipped.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && SMART_BOOST_ALARM.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(alarm);
            }
        }
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The stop happens off the main thread, so waitFor polls until the package most recently
        // passed to killBackgroundProcesses is GAME.
        waitFor(() -> GAME.equals(shadowOf(activityManager).getBackgroundPackage()));
        // The default of -1 means the key was never written, so a value of 0 or more proves the
        // boost stored the freed size.
        int freedMb = LauncherModel.getInstance().getNetworkMonitor().getInt("key_smart_boost_lock_screen_ram_size", -1);
        assertTrue(freedMb >= 0);

        // The user-present broadcast stands for unlocking, which is when the toast is added as a
        // window view.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();

        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        String toast = null;
        // Checks every window view for the toast's text view, keeping the last one found; if none
        // exists, toast stays null and the contains call throws.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            TextView text = view.findViewById(R.id.icon_text_text);
            if (text != null) {
                toast = text.getText().toString();
            }
        }
        assertTrue(toast, toast.contains(String.valueOf(freedMb)));
    }
}
