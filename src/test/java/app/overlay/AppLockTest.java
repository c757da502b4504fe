/*
 * Seeds the app's stores with a PIN and one locked app, then fakes usage statistics that put that
 * app in front. It then broadcasts screen-on and types on the locker's keypad, checking what stays
 * on screen after each PIN. The helpers share the main looper and the shadow window manager:
 * `idle` lets posted work run, `shownOverlay` requires exactly one visible window view, and `type`
 * presses keys and then idles. The stores are written and the settings loaded before the
 * broadcast, so the lock decision sees them.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.applock.data.AppLockSettings;
import app.applock.ui.LockPresenter;
import app.launcher.runtime.LauncherModel;
import app.lock.bean.LockAppInfo;
import app.lock.dao.CipherHelper;
import app.overlay.locker.LockerContainer;
import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.function.applock.view.widget.LockerViewGroup;
import com.alnolix.magictest.clean.function.applock.view.widget.number.LockerNumberPasswordCell;

/**
 * The app lock: a locked app is in front when the screen comes on; only the right PIN takes the locker away, and
 * after two wrong ones the intruder photo is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    private static final String CHAT = "com.example.chat";

    @Test
    public void aLockedAppInFrontIsCoveredUntilTheRightPinAndTwoWrongOnesOfferTheIntruderPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers camera 0 as front-facing in Robolectric's camera shadow, so the device has a
        // front camera for this run.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // the user has set the PIN 1234 and locked the chat app
        CipherHelper pin = new CipherHelper(1, "1234");
        // Two rows go into the "applock_secure" table: the key without a suffix holds `getData()`,
        // and the "token" key holds `getResult()`; the key strings are literals the app must find.
        ContentValues secret = new ContentValues();
        secret.put("key", "locker_secure1");
        secret.put("value", pin.getData());
        LauncherModel.getInstance().getDataManager().insert("applock_secure", secret);
        ContentValues token = new ContentValues();
        token.put("key", "locker_secure1token");
        token.put("value", pin.getResult());
        LauncherModel.getInstance().getDataManager().insert("applock_secure", token);
        LockAppInfo chat = new LockAppInfo();
        chat.componentName = new ComponentName(CHAT, CHAT + ".Main");
        chat.selected = true;
        // `load()` follows `applySelection` so the settings are read back with the chat app
        // selected before the screen comes on.
        AppLockSettings.getInstance().applySelection(null, chat);
        AppLockSettings.getInstance().load();

        // the chat app is in front when the screen comes on
        long now = System.currentTimeMillis();
        // The stats span the last 60 s (now - 60000 to now), and the only event is a
        // MOVE_TO_FOREGROUND for CHAT/.Main at now - 1000, so the chat app is the newest
        // foreground app.
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(CHAT).setFirstTimeStamp(now - 60000).setLastTimeStamp(now).build());
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(CHAT).setClass(CHAT + ".Main")
                .setTimeStamp(now - 1000).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        // `shownOverlay` fails unless the broadcast led to exactly one visible window view; its
        // first child is the locker with the keypad.
        LockerContainer overlay = shownOverlay(app);
        LockerViewGroup locker = (LockerViewGroup) overlay.getChildAt(0);

        // A wrong PIN keeps the same overlay instance on screen and raises the presenter's error
        // count by one: 5678 gives 1 and 0000 gives 2.
        type(locker, "5678");
        assertEquals(overlay, shownOverlay(app));
        assertEquals(1, LockPresenter.instance.locker.passwordErrorCount);
        type(locker, "0000");
        assertEquals(overlay, shownOverlay(app));
        assertEquals(2, LockPresenter.instance.locker.passwordErrorCount);

        // The right PIN removes the overlay from the window manager's views and hides the
        // presenter, even after two errors.
        type(locker, "1234");
        assertFalse(windowViews(app).contains(overlay));
        assertFalse(LockPresenter.instance.isShowing());
        // The newest alert dialog is the intruder-photo prompt, identified by its title string
        // resource.
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(R.string.intruder_shot_info_title), shadowOf(prompt).getTitle().toString());
        // Confirming the prompt and idling turns the intruder setting on in the task manager's
        // settings.
        prompt.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(LauncherModel.getInstance().getTaskManager().settings.isIntruderOn());
    }

    /**
     * Runs every main-looper task due within one second of Robolectric's clock; each step of the
     * test waits on this instead of real time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<View> windowViews(Context context) {
        // The shadow tracks views added through the window manager, so a removed overlay is gone
        // from this list.
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    private static LockerContainer shownOverlay(Context context) {
        List<View> views = windowViews(context);
        assertEquals(1, views.size());
        assertEquals(View.VISIBLE, views.get(0).getVisibility());
        return (LockerContainer) views.get(0);
    }

    /** Presses the keypad's digit keys, as the user does. */
    private static void type(LockerViewGroup locker, String digits) {
        // Each char's digit value is `digit - '0'`, for example '7' - '0' = 7, and every keypad
        // cell reporting that value is clicked, in the order of the string.
        for (char digit : digits.toCharArray()) {
            for (LockerNumberPasswordCell key : locker.numberPanel.numberPassword.cells) {
                if (key.getValue() == digit - '0') {
                    key.performClick();
                }
            }
        }
        // One idle after all digits, so the PIN is checked after the last key's posted work.
        idle();
    }
}
