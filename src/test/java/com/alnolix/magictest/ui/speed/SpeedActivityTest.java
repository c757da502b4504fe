/*
 * Drives the two speed screens under Robolectric. One test starts SpeedWindowActivity with the
 * auto flag, moves the main looper's clock forward, and checks that the screen ends by starting
 * LoadingSpeedActivity with an OK result. The other test reads the percent that SpeedActivity's
 * gauge shows.
 */
package com.alnolix.magictest.ui.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.alnolix.magictest.R;

/** The Wi-Fi speed-up: an automatic start boosts, shows the raised score, then hands on to the loading screen. */
@RunWith(RobolectricTestRunner.class)
public class SpeedActivityTest {

    @Test
    public void anAutomaticSpeedUpEndsOnTheLoadingScreen() {
        // IS_SPEED_AUTO selects the automatic start that every assert below relies on.
        Intent intent = new Intent().putExtra("IS_SPEED_AUTO", true);
        ActivityController<SpeedWindowActivity> controller =
                Robolectric.buildActivity(SpeedWindowActivity.class, intent).setup();
        SpeedWindowActivity activity = controller.get();
        // Thirty seconds of main-looper time let the boost's posted delays run out before any
        // state is read; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertTrue(activity.speeding);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingSpeedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGaugeNamesTheGainInPercent() {
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        String shown = ((TextView) activity.findViewById(R.id.tvSpeedBefore)).getText().toString();
        // a gain of 10 to 29 on a score of 40 to 69
        int percent = Integer.parseInt(shown.replaceAll(".*?(\\d+)%$", "$1"));
        // The bounds come from the comment's ranges: 10 on 69 is about 14% and 29 on 40 is about
        // 72%, the smallest and largest gains possible.
        assertTrue(shown, percent >= 14 && percent <= 72);
    }
}
