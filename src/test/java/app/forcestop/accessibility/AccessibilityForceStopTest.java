/*
 * Drives the app's accessibility service with hand-built Settings windows. window wraps one button
 * node in a page and makes a window-state event from Settings, button makes a clickable node with
 * a view id, and nextCommand finds the intent sent to the service. The first test enables the
 * service and boosts from the rocket card. It feeds the command for GAME to the service and checks
 * that force stop and then OK are each clicked once. The second test runs a disable for GAME and
 * checks that the progress page reaches 100% and the done page counts one success.
 */
package app.forcestop.accessibility;

import static app.floatwindow.manager.FloatWindowBoostTest.GAME;
import static app.floatwindow.manager.FloatWindowBoostTest.idle;
import static app.floatwindow.manager.FloatWindowBoostTest.runningApp;
import static app.floatwindow.manager.FloatWindowBoostTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.accessibility.disable.DisableAccessibilityServiceProxy;
import app.boost.accessibility.BoostManager;
import app.boost.rocket.view.RocketCardView;
import app.cache.storage.AppCacheManager;
import app.floatwindow.manager.FloatWindowManager;
import boost.cleaner.app.module.tools.boosting.accessibility.AccessibilityStateManager;
import boost.cleaner.app.module.tools.boosting.accessibility.BoostAccessibilityService;
import com.alnolix.magictest.clean.function.boost.accessibility.disable.view.AppsDisableAnimPage;

/**
 * With the app's accessibility service switched on, a boost hands each app to the service, which
 * opens the app's Settings details page and presses "force stop" and the confirmation's OK.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityForceStopTest {

    /**
     * The button is the only child of a new root node set as the event's source, so the service
     * can reach it only through that source; the class name decides which screen the event
     * reports.
     */
    private static AccessibilityEvent window(String className, AccessibilityNodeInfo button) {
        AccessibilityNodeInfo page = AccessibilityNodeInfo.obtain();
        shadowOf(page).addChild(button);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setClassName(className);
        event.setPackageName("com.android.settings");
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(page);
        return event;
    }

    /**
     * Enabled and clickable so that the service's click goes through; the id is what the service
     * matches, and "other" matches none of the ids it looks for.
     */
    private static AccessibilityNodeInfo button(String id) {
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setViewIdResourceName(id);
        button.setEnabled(true);
        button.setClickable(true);
        return button;
    }

    /**
     * Skips started services until one targets the accessibility service; if the queue runs out
     * first, getComponent is called on null and the test errors out.
     */
    private static Intent nextCommand(Application app) {
        Intent command = shadowOf(app).getNextStartedService();
        while (!BoostAccessibilityService.class.getName().equals(command.getComponent().getClassName())) {
            command = shadowOf(app).getNextStartedService();
        }
        return command;
    }

    @Test
    public void theServicePressesForceStopOnEachAppsDetailsPage() {
        Application app = RuntimeEnvironment.getApplication();
        idle();
        runningApp(app, GAME, 4321);
        AppCacheManager.initInstance(app);
        waitFor(() -> AppCacheManager.getInstance().loaded);

        // the user switched the service on: the system lists it and binds it
        AccessibilityServiceInfo enabled = new AccessibilityServiceInfo();
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = app.getPackageName();
        resolve.serviceInfo.name = BoostAccessibilityService.class.getName();
        enabled.setResolveInfo(resolve);
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(enabled));
        // onServiceConnected is called by hand as the bind step, after which both the state
        // manager and the running check report true.
        BoostAccessibilityService service = Robolectric.buildService(BoostAccessibilityService.class).create().get();
        service.onServiceConnected();
        assertTrue(AccessibilityStateManager.getInstance().isEnabled());
        assertTrue(AccessibilityStateManager.isServiceRunning());

        // Opens the search overlay, whose second view is the rocket card the boost is started
        // from.
        FloatWindowManager.showGuide(app);
        RocketCardView card = (RocketCardView) FloatWindowManager.getInstance(app).searchOverlay.views[1];
        waitFor(() -> card.boostPending);
        card.rocketView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent command = nextCommand(app);
        assertEquals(GAME, command.getStringExtra("extra_app_package_name"));
        // Handing the command to the service opens the app's details page, which the next started
        // activity shows.
        service.onStartCommand(command, 0, 1);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:" + GAME, details.getDataString());

        AccessibilityNodeInfo forceStop = button("com.android.settings:id/force_stop_button");
        // First the details window offers force stop and then the dialog offers OK; a further
        // details window with an unrelated button must add no click, so each list holds exactly
        // one ACTION_CLICK.
        service.onAccessibilityEvent(window("com.android.settings.applications.InstalledAppDetailsTop", forceStop));
        AccessibilityNodeInfo ok = button("android:id/button1");
        service.onAccessibilityEvent(window("android.app.AlertDialog", ok));
        service.onAccessibilityEvent(window("com.android.settings.applications.InstalledAppDetailsTop", button("other")));
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(forceStop).getPerformedActions());
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());

        // the system has stopped the app
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(GAME).applicationInfo.flags |= ApplicationInfo.FLAG_STOPPED;
        // 300 ms of looper time after the stop, GAME should be first in BoostManager's list of
        // boosted apps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(GAME, BoostManager.getInstance().boostedApps.get(0).packageName);
    }

    @Test
    public void aDisableRunShowsItsProgressAndThenTheDonePage() {
        Application app = RuntimeEnvironment.getApplication();
        idle();
        // onServiceConnected is called by hand, as in the first test, before the disable label is
        // set on the task switcher.
        BoostAccessibilityService service = Robolectric.buildService(BoostAccessibilityService.class).create().get();
        service.onServiceConnected();
        // the Settings app's "disable" label, which the service reads from that app's resources
        BoostAccessibilityService.taskSwitcher.alertTask.disableTexts = Collections.singletonList("停用");

        // Starting a run for one package adds the animation page as a window and queues the
        // command for the service.
        DisableAccessibilityServiceProxy.startDisable(app, new ArrayList<>(Collections.singletonList(GAME)));
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The page is taken as the window view added last.
        AppsDisableAnimPage pages = (AppsDisableAnimPage) windows.getViews().get(windows.getViews().size() - 1);
        service.onStartCommand(nextCommand(app), 0, 1);
        assertEquals("package:" + GAME, shadowOf(app).getNextStartedActivity().getDataString());

        // Found by its text rather than by its id, so the id is the unmatched "other" and the text
        // equals the label set above.
        AccessibilityNodeInfo disable = button("other");
        disable.setText("停用");
        service.onAccessibilityEvent(window("com.android.settings.applications.InstalledAppDetailsTop", disable));
        AccessibilityNodeInfo ok = button("android:id/button1");
        service.onAccessibilityEvent(window("android.app.AlertDialog", ok));
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(disable).getPerformedActions());
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());

        // With one of one app handled, the progress page reads 100% and the done page becomes the
        // second child.
        assertEquals("100%", pages.processAnimPage.getText().toString());
        assertSame(pages.doneAnimPage, pages.getChildAt(1));
        assertEquals(1, pages.doneAnimPage.successCount);
        // Back removes the whole page from the window manager.
        pages.onBackClick();
        assertFalse(windows.getViews().contains(pages));
    }
}
