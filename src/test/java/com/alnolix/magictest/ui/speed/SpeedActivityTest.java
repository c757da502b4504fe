package com.alnolix.magictest.ui.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Wi-Fi speed-up: an automatic start boosts, shows the raised score, then hands on to the loading screen. */
@RunWith(RobolectricTestRunner.class)
public class SpeedActivityTest {

    @Test
    public void anAutomaticSpeedUpEndsOnTheLoadingScreen() {
        Intent intent = new Intent().putExtra("IS_SPEED_AUTO", true);
        ActivityController<SpeedWindowActivity> controller =
                Robolectric.buildActivity(SpeedWindowActivity.class, intent).setup();
        SpeedWindowActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertTrue(activity.speeding);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingSpeedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
