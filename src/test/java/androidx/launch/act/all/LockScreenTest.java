package androidx.launch.act.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quick.screenlock.R;

/** The lock screen, as the system starts it: the screen goes off while the user has it switched on. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    @Test
    public void screenOffOpensTheLockScreenWithTheTimeAndTheCloseBroadcastClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("default_share_preference", 0).edit()
                .putBoolean("key_switch_lock_screen_user_change", true)
                .putBoolean("key_switch_lock_screen", true)
                .commit();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        String time = ((TextView) activity.findViewById(R.id.time)).getText().toString();
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) activity.findViewById(R.id.date)).getText().length() > 0);

        app.sendBroadcast(new Intent("com.fast.flashlight.close.lockActivity"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
