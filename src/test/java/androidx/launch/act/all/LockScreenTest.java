/*
 * Robolectric tests of the lock screen. The first test starts the app from its launch intent
 * against a local StandInBackend, accepts the consent dialog and drains the activities the start
 * opened. It then checks that a screen-off broadcast starts LockScreenActivity, which shows the
 * time, date and battery level, and that both a close broadcast and a rightward slide finish it.
 * The second test runs the clean animation to its end and checks the result page that animation
 * starts: its texts, its ad card and its close button.
 */
package androidx.launch.act.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import a.earn.network.http.NetWorkRequest;
import app.lock.anim.CleanAnimationView;
import app.lock.anim.LockerWidgetView;
import backend.StandInBackend;
import com.alnolix.magictest.ui.MainActivity;
import com.alnolix.magictest.ui.splash.SplashDialog;
import com.quick.screenlock.R;
import com.quick.screenlock.ad.CommonAdActivity;

/**
 * The lock screen, as the system starts it (the screen goes off after the first start's consent), and its
 * clean, whose end opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    @Test
    public void afterTheConsentScreenOffOpensTheLockScreenWithTheTimeAndBatteryAndTheCloseBroadcastOrASlideClosesIt()
            throws Exception {
        StandInBackend backend = new StandInBackend();
        backend.start(0);
        // Points NetWorkRequest.SERVER_PROPERTY at the backend before the app starts; the finally
        // block clears the property and stops the backend even when an assertion fails.
        System.setProperty(NetWorkRequest.SERVER_PROPERTY, backend.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // Runs two seconds of posted main-thread work, so the SplashDialog is showing before
            // the fragments are searched.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SplashDialog) {
                    // Clicking tv_confirm gives the first start's consent, after which screen-off
                    // opens the lock screen.
                    fragment.getView().findViewById(com.alnolix.magictest.R.id.tv_confirm).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Pops every activity already started, so the next getNextStartedActivity call sees
            // only what the screen-off broadcast starts.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what the start itself opened
            }
            screenOffOpensTheLockScreen(app);
        } finally {
            System.clearProperty(NetWorkRequest.SERVER_PROPERTY);
            backend.stop();
        }
    }

    private static void screenOffOpensTheLockScreen(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // idle runs the broadcast's receivers on the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        String time = ((TextView) activity.findViewById(R.id.time)).getText().toString();
        // The time must be two digits, a colon and two digits, such as 09:05; on failure the
        // message shows the actual text.
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) activity.findViewById(R.id.date)).getText().length() > 0);
        // A battery change with level 57 must appear as 57% in locker_battery.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57%", ((TextView) activity.findViewById(R.id.locker_battery)).getText().toString());

        // The lock screen must finish when it receives this custom action.
        app.sendBroadcast(new Intent("com.fast.flashlight.close.lockActivity"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // the next time, sliding the bottom bar to the right unlocks it
        activity = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        assertFalse(activity.isFinishing());
        View bar = activity.findViewById(R.id.bottom_bar);
        View parent = bar;
        // Climbs from bottom_bar to the enclosing LockerWidgetView, which receives the touch
        // events.
        while (!(parent instanceof LockerWidgetView)) {
            parent = (View) parent.getParent();
        }
        LockerWidgetView widget = (LockerWidgetView) parent;
        float x = bar.getLeft() + 1;
        // Sets y to the bar's vertical centre in widget coordinates: the sliding panel's top, plus
        // the bar's top within the panel, plus half the bar's height.
        float y = widget.slidingPanel.getTop() + bar.getTop() + bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Three moves, each a third of the widget's width and 20 ms apart, carry the touch past
        // the right edge before the up event at 80 ms.
        for (int step = 1; step <= 3; step++) {
            x += widget.getWidth() / 3f;
            widget.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        // Lets a second of posted work after the slide run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCleansEndOpensTheResultPageWithItsTextsAndTheAd() {
        Application app = RuntimeEnvironment.getApplication();
        CleanAnimationView clean = new CleanAnimationView(app);
        clean.setup(new FrameLayout(app));
        // the system draws each frame the animation invalidates
        Canvas screen = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Drawing on every animator update runs the view's onDraw each frame, and four seconds of
        // idle carry the animation to its end.
        clean.valueAnimator.addUpdateListener(frame -> clean.draw(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonAdActivity.class.getName(), started.getComponent().getClassName());
        CommonAdActivity page = Robolectric.buildActivity(CommonAdActivity.class, started).setup().get();
        assertEquals(app.getString(R.string.locker_clean_finish),
                ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(app.getString(R.string.locker_clean_finish_desc),
                ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        // Three more seconds let the ad fill fl_ad_root_express, which must then be visible with
        // exactly one child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ViewGroup adCard = page.findViewById(R.id.fl_ad_root_express);
        assertEquals(View.VISIBLE, adCard.getVisibility());
        assertEquals(1, adCard.getChildCount());

        // The close button must finish the result page.
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
    }
}
