/*
 * Exercises the floating ball and its overlays through the window views that Robolectric's window
 * manager records, which window finds by class. setUp installs CHAT and GAME, reports available
 * memory and waits for the app cache to load. The test shows the ball, checks its percent and taps
 * it into the search and rocket overlay. It boosts from the rocket and follows a hot word to the
 * browser. Finally it hides the ball and pulls the hide key to open the progress bar, whose boost
 * stops CHAT. runningApp, idle and waitFor are shared with other tests.
 */
package app.floatwindow.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.boost.accessibility.BoostProtector;
import app.boost.rocket.view.HotWordView;
import app.boost.rocket.view.RocketCardView;
import app.cache.storage.AppCacheManager;
import app.control.state.ProcessManager;
import app.launcher.runtime.LauncherModel;
import com.alnolix.magictest.clean.util.StoragePermissionActivity;

/**
 * The floating memory ball: with its setting on it shows the memory in use over an app screen; a
 * tap opens the search and rocket overlay, whose rocket stops the background apps and shows the
 * memory after, and whose hot words search in the browser. Hidden, the ball leaves a hide key
 * whose pull opens the expanded memory bar, which boosts too.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowBoostTest {

    /**
     * Public so other tests can install and expect to stop the same app.
     */
    public static final String GAME = "com.example.game";
    /**
     * After the first boost it is left as the only process, so the hide-key bar's boost has a
     * fresh target.
     */
    static final String CHAT = "com.example.chat";

    private Application app;
    private ActivityManager activityManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        idle();
        // Each call replaces the whole process list, so after both calls only GAME is running,
        // though both packages are installed.
        runningApp(app, CHAT, 1234);
        runningApp(app, GAME, 4321);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // availMem is in bytes: 1024 × 1024 × 1024 = 1,073,741,824, or 1 GiB.
        memory.availMem = 1024L * 1024 * 1024;
        shadowOf(activityManager).setMemoryInfo(memory);
        AppCacheManager.initInstance(app);
        waitFor(() -> AppCacheManager.getInstance().loaded);
    }

    /** An installed app with a process and 80 MB, as the system reports it. */
    public static void runningApp(Application app, String packageName, int pid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Replaces the whole running list, so only the last app passed to runningApp shows as
        // running.
        shadowOf(activityManager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[] {packageName})));
        StorageStats stats = new StorageStats();
        // 80 × 1024 × 1024 = 83,886,080 bytes, reported as the app's code size.
        stats.codeBytes = 80L * 1024 * 1024;
        shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    /**
     * Runs every main-looper task that is due now, without moving the clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the app's worker threads run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of roughly 20 ms each, about ten seconds, returning early once the
        // condition holds; SystemClock.sleep advances the looper's clock, and Thread.sleep gives
        // real worker threads time to run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            SystemClock.sleep(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more, so that running out of rounds fails the test instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the first recorded window view of the type, or null when none is attached; the test
     * relies on null to prove that a window was removed.
     */
    private <T extends View> T window(Class<T> type) {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart read as a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300, 500, 0));
        idle();
    }

    @Test
    public void theBallOpensTheRocketOverlayWhoseRocketStopsTheBackgroundApps() {
        // The setting and the overlay permission must both be in place before the activity is set
        // up, since that is when the ball is shown.
        LauncherModel.getInstance().getTaskManager().settings.setFloatViewOn(true);
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(StoragePermissionActivity.class).setup();
        idle();

        FloatWindowSmallView ball = window(FloatWindowSmallView.class);
        ProcessManager memory = LauncherModel.getInstance().getImageCache();
        // Expected share in use is one minus available over total; the comparison is in whole
        // percents to absorb float rounding, so with 1 over 4 both sides give 75.
        float used = 1.0F - (float) (1024L * 1024) / memory.getTotalMemory();
        assertEquals(Math.round(used * 100), Math.round(ball.percentView.memoryPercent * 100));

        tap(ball);

        // The tap removes the ball and attaches the overlay in its place.
        assertNull(window(FloatWindowSmallView.class));
        FloatWindowManager manager = FloatWindowManager.getInstance(app);
        assertTrue(manager.searchOverlay.attached);
        RocketCardView card = (RocketCardView) manager.searchOverlay.views[1];
        // Waits until the card has prepared a boost, then keeps the end percent it promises, to
        // compare with after the boost.
        waitFor(() -> card.boostPending);
        int after = card.rocketView.endPct;

        card.rocketView.performClick();
        // Three seconds of looper time let the rocket start the boost; the stop itself lands
        // later, hence the waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> GAME.equals(shadowOf(activityManager).getBackgroundPackage()));

        // After the boost, the rocket starts from the percent it showed as its end before.
        assertEquals(after, card.rocketView.startPct);
        waitFor(() -> BoostProtector.getInstance().isWithinProtectWindow());

        // Registers a browser activity that handles https VIEW intents so that the hot word's
        // search intent resolves to it.
        ComponentName browserApp = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browserApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browserApp, web);
        HotWordView hotWords = (HotWordView) manager.searchOverlay.views[0];
        String word = hotWords.hotWords.get(0).getKeyword();
        hotWords.hotWordGrid.performItemClick(hotWords.hotWordGrid, 0, 0);
        idle();

        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The search query is the first hot word as it stands, and opening it removes the overlay.
        assertEquals("https://www.google.com/search?q=" + word, browser.getDataString());
        assertNull(manager.searchOverlay);
        // Tapping the ball again reopens the overlay for the hide step.
        tap(window(FloatWindowSmallView.class));

        // the card's hide toggle slides the ball into the hide key, whose pull opens the bar
        ((RocketCardView) manager.searchOverlay.views[1]).hideToggleIcon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(window(FloatWindowSmallView.class));
        GuideHintView hideKey = window(GuideHintView.class);
        // Now only CHAT is running, so the bar's boost has it as its one target.
        shadowOf(activityManager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(CHAT, 1234, new String[] {CHAT})));
        long now = SystemClock.uptimeMillis();
        // A straight pull down from y 5 through 200 to 600 at a fixed x is the gesture that opens
        // the bar.
        hideKey.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 5, 0));
        hideKey.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 300, 200, 0));
        hideKey.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 300, 600, 0));
        idle();

        // The bar's window is attached, and its boost then stops CHAT off the main thread.
        assertNotNull(window(FloatProgressView.class));
        waitFor(() -> CHAT.equals(shadowOf(activityManager).getBackgroundPackage()));
    }
}
