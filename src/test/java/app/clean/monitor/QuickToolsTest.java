/*
 * Checks the quick-tools service through the commands the app sends it, each an Intent to
 * QuickToolService carrying an int under extra_key_command. The first test takes command 55, sent
 * at startup, runs the service with it and checks the foreground notification's channel. It then
 * clicks the ringer toggle in the inflated notification and feeds the resulting command 2 back to
 * the service. The second test installs a package, broadcasts the install and follows command 5,
 * with the name and version code, into the service.
 */
package app.clean.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import app.cache.storage.AppCacheManager;
import com.alnolix.magictest.R;

/** The quick-tools notification the app starts, its toggles, and the installer-APK search after an install. */
@RunWith(RobolectricTestRunner.class)
public class QuickToolsTest {

    /**
     * Pops started-service intents until one targets QuickToolService, dropping intents for other
     * services on the way; returns null once the queue is empty.
     */
    private static Intent nextCommand(Application app) {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (QuickToolService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Moves the main looper's clock forward by millis, running the tasks posted with delays that
     * fall in that window.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theAppStartsTheNotificationWhoseRingerToggleSwitchesTheRinger() {
        Application app = RuntimeEnvironment.getApplication();
        // Lets startup run so the show command is already queued when nextCommand reads it.
        idle(500);
        Intent show = nextCommand(app);
        assertEquals(55, show.getIntExtra("extra_key_command", -1));
        ServiceController<QuickToolService> service = Robolectric.buildService(QuickToolService.class, show).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull("foreground notification", notification);
        assertEquals("com.alnolix.magictest:quick", notification.getChannelId());

        // Grants notification-policy access so that the ringer may be changed from silent; silent
        // is set first so the toggle has a state to leave.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Inflates the notification's RemoteViews into a real view tree so the ring toggle can be
        // clicked; the click's pending intent queues command 2.
        View tools = notification.contentView.apply(app, new FrameLayout(app));
        tools.findViewById(R.id.fl_ring).performClick();
        Intent click = nextCommand(app);
        assertEquals(2, click.getIntExtra("extra_key_command", -1));
        // The same service instance takes the click as start id 2, and the ringer should end up
        // normal.
        service.withIntent(click).startCommand(0, 2);
        idle(500);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void anInstallHandsThePackageOnAndTheApkSearchEndsOnItsNoConfigPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        idle(500);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.versionCode = 7;
        shadowOf(app.getPackageManager()).installPackage(game);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        idle(500);

        Intent search = nextCommand(app);
        // The install may queue other commands first, so those are skipped until command 5; null
        // means it never came.
        while (search != null && search.getIntExtra("extra_key_command", -1) != 5) {
            search = nextCommand(app);
        }
        assertNotNull("command 5 after the install", search);
        assertEquals("com.example.game", search.getBundleExtra("extra_key_custom_extra").getString("apk_package_name_key"));
        assertEquals(7, search.getBundleExtra("extra_key_custom_extra").getInt("apk_version_code_key"));
        Robolectric.buildService(QuickToolService.class, search).create().startCommand(0, 1);
        // The real sleep gives the search's worker thread time before the looper runs whatever
        // that thread posted.
        Thread.sleep(500);
        idle(1000);
        // the installed-apps list learned the package; no decoded folder, so no installer found
        assertTrue(AppCacheManager.getInstance().packages.containsKey("com.example.game"));
        // No dialog, since no installer APK turned up for the package.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
