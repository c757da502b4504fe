/*
 * Sends the system's broadcasts and alarms to the app inside Robolectric and checks the results:
 * the step service started at boot and its midnight reset, the RAM, storage and CPU notifications,
 * the receiver that opens the home screen, and the usage tracker crediting a running app. Tests
 * run in name order, and uppercase R sorts before lowercase letters, so
 * aRunningInstalledAppIsCreditedWithItsUse runs first. Most tests first advance the looper two
 * seconds so that work the Application posted has run.
 */
package com.alnolix.magictest.steputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.booster.core.module.notification.frequency.CpuNotificationHandler;
import app.booster.core.module.notification.frequency.NotificationTimes;
import app.clean.alarm.CleanAlarmManager;
import app.control.state.PreferenceStore;
import app.cpu.monitor.CpuMonitorStub;
import app.cpu.monitor.FloatWindowSettings;
import app.launcher.runtime.LauncherModel;
import app.lottery2.UserDataProvider;
import app.usage.model.UsageRecord;
import app.usage.store.UsageStatsStore;
import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.receiver.MyReceiver;
import com.alnolix.magictest.ui.MainActivity;
import lib.common.prefs.util.SPUtils;

/**
 * What the app does in the background, started by the system: installs, boot, alarms, broadcasts. The usage
 * tracker polls from the first start of the process, as on a phone: its test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BackgroundServicesTest {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent startedService(Application app, Class<?> type) {
        Intent intent;
        // Drains the started-service queue until it finds a start of the given class. Earlier
        // starts of other services are consumed, and null is returned once the queue is empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void afterABootTheStepServiceResetsTheDailyCountsAtMidnight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        idle(2);
        UserDataProvider.saveServerTime(System.currentTimeMillis());
        // The last read time is set one day (86400000 ms) back and a reward click count of 3 is
        // stored, so a reset to 0 can be seen later.
        SPUtils.put("LAST_READ_DATA_TIME", System.currentTimeMillis() - 86400000L);
        UserDataProvider.saveTodayClickRewardCount(3);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(1);
        Intent start = startedService(app, StepService.class);
        assertNotNull("step service started", start);
        StepService service = Robolectric.buildService(StepService.class, start).create().get();
        // The service is built from the captured start intent; onStartCommand must ask to be
        // restarted by returning START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(start, 0, 1));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm midnight = null;
        // Finds the scheduled alarm whose PendingIntent carries the action alarm_0_separate; if
        // several match, the last one wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fires = shadowOf(alarm.operation).getSavedIntent();
            if ("alarm_0_separate".equals(fires.getAction())) {
                midnight = alarm;
            }
        }
        assertNotNull("midnight alarm", midnight);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, midnight.getType());
        // It repeats every 86400000 ms, one day, on the elapsed-realtime clock with wakeup; the
        // count is still 3 before it fires.
        assertEquals(86400000L, midnight.getIntervalMs());
        assertEquals(3, (int) SPUtils.get("TODAY_CLICK_GET_REWARD", 0));

        // Sending the PendingIntent by hand delivers the alarm; after one second of looper time
        // the daily click count is back to 0.
        midnight.operation.send();
        idle(1);
        assertEquals(0, (int) SPUtils.get("TODAY_CLICK_GET_REWARD", 0));
    }

    @Test
    public void atTheirAlarmsTheRamStorageAndCpuNotificationsArePostedAndTheirTimesKept() {
        Application app = RuntimeEnvironment.getApplication();
        idle(2);
        // the alarm hub is made once a process; each test's start is another Application
        CleanAlarmManager.CLEANALARMMANAGER = null;
        CleanAlarmManager.init(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the background junk scan's notice asks for the clean-up one
        CleanAlarmManager.getInstance().onMemoryAlarm(50L << 20, 1);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // Sending the RAM and SD-storage actions directly must post their notifications, which are
        // checked by title below.
        app.sendBroadcast(new Intent("com.alnolix.magictest.clean.alarm.RAM"));
        app.sendBroadcast(new Intent("com.alnolix.magictest.clean.alarm.SDSTORAGE"));
        // the CPU monitor's run found a problem and recorded it
        LauncherModel.getInstance().getDataManager().getCpuProblemDao()
                .insertAll(java.util.Collections.singletonMap("com.example.game", 40));
        // One CPU problem, com.example.game with value 40, is stored before the monitor event is
        // posted through the application.
        ZBoostApplication.postEvent(new CpuMonitorStub());
        idle(1);
        List<String> titles = new ArrayList<>();
        for (Notification each : shadowOf(manager).getAllNotifications()) {
            // Titles are read from each notification's EXTRA_TITLE. All three expected strings
            // must be among them, and other notifications may also be present.
            titles.add(each.extras.getString(Notification.EXTRA_TITLE));
        }
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList(app.getString(R.string.notification_ram_white),
                app.getString(R.string.notification_sdcard2_white), app.getString(R.string.notification_cpu_block1_white))));
        PreferenceStore prefs = LauncherModel.getInstance().getNetworkMonitor();
        // A positive popped time shows that each of these notifications recorded when it appeared.
        assertTrue(NotificationTimes.getRamPoppedTime(prefs) > 0);
        assertTrue(NotificationTimes.getSdcardPoppedTime(prefs) > 0);
        // after the CPU notification the phone is left to cool down: no other one meanwhile
        assertTrue(FloatWindowSettings.getInstance().isSuppressed());
        assertFalse(CpuNotificationHandler.shouldPopCpuNotification());
    }

    @Test
    public void theAppOpensOnABroadcastToMyReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit intent with an arbitrary action reaches MyReceiver. It must start
        // MainActivity with FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from outside an activity.
        app.sendBroadcast(new Intent("any").setClass(app, MyReceiver.class));
        idle(1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aRunningInstalledAppIsCreditedWithItsUse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        idle(2);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new android.content.pm.ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.sourceDir = "/data/app/game.apk";
        shadowOf(app.getPackageManager()).installPackage(game);
        // PACKAGE_ADDED announces the installed game, which has an APK path, to the app's
        // receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.example.game";
        process.pkgList = new String[]{"com.example.game"};
        // The shadow ActivityManager reports one running process, whose package list holds only
        // the game.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // Forty rounds of a 100 ms real sleep and one second of looper time give the tracker about
        // 40 simulated seconds in which to poll.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            idle(1);
        }
        int used = 0;
        for (UsageRecord record : UsageStatsStore.getInstance(app).loadUsageRecords()) {
            if (record.getPackageName().equals("com.example.game")) {
                used = record.getTotalUseTime();
            }
        }
        // At least 15000 ms of use must be credited to the game during those rounds.
        assertTrue("use time " + used, used >= 15000);
    }
}
