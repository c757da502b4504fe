package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v14.PlatformAlarmServiceExact;

import a.earn.network.http.NetWorkRequest;
import app.booster.core.module.notification.frequency.IntervalConfig;
import app.config.parser.ConfigManager;
import app.control.state.PreferenceStore;
import app.language.FileLocator;
import app.lock.anim.LockerWidgetView;
import app.launcher.runtime.SafeContextWrapper;
import app.lottery2.UserDataProvider;
import app.remote.setting.RemoteSettingService;
import backend.StandInBackend;
import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.safe.SafeActivity;

/**
 * The app's remote services against the stand-in backend: the statistics upload, the remote settings. The
 * statistics SDK is set up once per process, at the first start, as on a phone: its test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RemoteServicesTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        PreferenceStore.appContext = null;
        PreferenceStore.defaultStore = null;
        PreferenceStore.namedStores.clear();
        backend = new StandInBackend();
        backend.start(0);
        System.setProperty(NetWorkRequest.SERVER_PROPERTY, backend.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(NetWorkRequest.SERVER_PROPERTY);
        backend.stop();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void anActionIsStoredThenUploadedToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        idle(2);
        // opening the Wi-Fi security check reports its action
        Robolectric.buildActivity(SafeActivity.class).setup();
        // a lock-screen ad reports its eCPM as a commerce record
        LockerWidgetView.reportAdEcpm("slot_7");
        idle(2);
        // the upload job's alarm goes off: android-job runs it in its service
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<String> actions = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fires = shadowOf(alarm.operation).getSavedIntent();
            actions.add(fires.getAction());
            if (fires.getComponent() != null && fires.getComponent().getClassName().endsWith("PlatformAlarmReceiver")) {
                alarm.operation.send();
            }
        }
        // the start also set the alarms of the base-data upload
        assertTrue(actions.toString(), actions.contains("upload_base_static_data") && actions.contains("upload_one_hour"));
        idle(1);
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().endsWith("PlatformAlarmServiceExact")) {
                Robolectric.buildService(PlatformAlarmServiceExact.class, service).create().startCommand(0, 1);
            }
        }
        List<String> received = backend.statistics(3);
        for (int i = 0; i < 50 && !received.toString().contains("WiFi_security"); i++) {
            Thread.sleep(100);
            idle(1);
            received = backend.statistics(3);
        }
        String record = null;
        for (String each : received) {
            if (each.contains("WiFi_security")) {
                record = each;
            }
        }
        assertNotNull(received.toString(), record);
        // the commerce upload is a job to start now: android-job's service runs it
        for (JobRequest commerce : JobManager.instance().getAllJobRequestsForTag("COMMERCE_STATISTIC_TASK")) {
            Robolectric.buildService(PlatformAlarmServiceExact.class,
                    PlatformAlarmServiceExact.createIntent(app, commerce.getJobId(), null)).create().startCommand(0, 2);
        }
        for (int i = 0; i < 50 && !backend.statistics(4).toString().contains("ad_ecpm_mode"); i++) {
            Thread.sleep(100);
            idle(1);
        }
        assertTrue(backend.statistics(4).toString(), backend.statistics(4).toString().contains("ad_ecpm_mode"));

        // the install id in the record is the one the app's provider serves
        Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://" + app.getPackageName() + ".statistic.IdProvider/install_id"), null, null, null, null);
        String installId = cursor.getExtras().getString("install_id");
        cursor.close();
        assertTrue(record, record.contains(installId));
    }

    @Test
    public void theAdSwitchTheRemoteConfigServesTurnsTheAdsOff() throws Exception {
        idle(2);
        assertTrue(UserDataProvider.isAdEnabled());
        backend.putRemoteConfig(3716, "{\"i\":[{\"ad_switch\":\"0\"}]}");
        // the start's fetch (StartupTask) asks for every key a parser is registered under
        ConfigManager.getInstance().fetchConfig();
        for (int i = 0; i < 50 && UserDataProvider.isAdEnabled(); i++) {
            Thread.sleep(100);
            idle(1);
        }
        assertFalse(UserDataProvider.isAdEnabled());
    }

    /** The remote settings fetch, as its 8-hour alarm starts it; the settings' names are the app's. */
    private static long refetchedCpuInterval(Application app) throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // the launcher model's loader sets the alarm when it starts the service
        ShadowAlarmManager.ScheduledAlarm fetch = null;
        for (int i = 0; i < 50 && fetch == null; i++) {
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if ("action_remote_setting_manager_v2".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                    fetch = alarm;
                }
            }
            if (fetch == null) {
                Thread.sleep(100);
                idle(1);
            }
        }
        fetch.operation.send();
        long before = IntervalConfig.getIntervalMillis("key_notification_cpu_interval");
        long now = before;
        for (int i = 0; i < 50 && now == before; i++) {
            Thread.sleep(100);
            idle(1);
            now = IntervalConfig.getIntervalMillis("key_notification_cpu_interval");
        }
        return now;
    }

    @Test
    public void theNotificationIntervalFollowsTheRemoteSettingsTheServerServes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        idle(2);
        // the service is made once a process; for this test's Application it is made and loaded as the loader does
        RemoteSettingService.sInstance = null;
        RemoteSettingService.getInstance(app).start();
        RemoteSettingService.getInstance(app).stop();
        idle(2);
        assertEquals("none served: the default", -1L, IntervalConfig.getIntervalMillis("key_notification_cpu_interval"));
        backend.putRemoteSetting("freq_control", "{\"cpu\":\"2\"}");
        assertEquals(2 * 3600000L, refetchedCpuInterval(app));
    }

    @Test
    public void theStringsTheAppReadsComeFromThePackTheServerListsForTheUsersLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        idle(2);
        Context wrapped = new SafeContextWrapper(app);
        assertEquals("魔法测试", wrapped.getString(R.string.app_name));
        backend.putLanguagePack("en_US", "<resources><string name=\"app_name\">Magic Test</string></resources>");
        // back online: the pack list is checked and the pack of the user's language downloaded
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // once in place, the pack's hash is kept: the next check downloads it again only when the listed one changes
        File hash = FileLocator.getHashFile(app, "en_US");
        for (int i = 0; i < 50 && hash.length() == 0; i++) {
            Thread.sleep(100);
            idle(1);
        }
        assertTrue(hash.length() > 0);
        // the system's configuration change applies the user's language again, now from its pack
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals("Magic Test", wrapped.getString(R.string.app_name));
    }
}
