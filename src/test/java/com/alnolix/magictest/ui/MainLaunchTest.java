/*
 * Launches MainActivity through the package's launcher intent under Robolectric and checks the
 * start-up path: the consent dialog on a first run, and no dialog once agreement is stored. Each
 * test resets PreferenceStore's static state, starts its own StandInBackend and points
 * NetWorkRequest at it through a system property before any launch; @After clears the property and
 * stops the backend. launch() advances the main looper by two seconds so delayed start-up posts
 * have run, and consent() then looks for an attached SplashDialog.
 */
package com.alnolix.magictest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import a.earn.network.http.NetWorkRequest;
import app.control.state.PreferenceStore;
import app.startup3.PrivacyPrefs;
import backend.StandInBackend;
import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.index.IndexFragment;
import com.alnolix.magictest.ui.splash.SplashDialog;

/** The start as the launcher does it: the consent dialog on a first run, then the home tab. */
@RunWith(RobolectricTestRunner.class)
public class MainLaunchTest {

    /**
     * One instance per test, started in startBackend and stopped in stopBackend.
     */
    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        // each test is a new process: no preferences object of an earlier test's Application
        PreferenceStore.appContext = null;
        PreferenceStore.defaultStore = null;
        PreferenceStore.namedStores.clear();
        backend = new StandInBackend();
        backend.start(0);
        // Set before any activity starts, so the server address NetWorkRequest reads under this
        // key is this backend's url.
        System.setProperty(NetWorkRequest.SERVER_PROPERTY, backend.url());
    }

    @After
    public void stopBackend() {
        // Cleared before the backend stops, so later tests in the same JVM are not left pointing
        // at a stopped server.
        System.clearProperty(NetWorkRequest.SERVER_PROPERTY);
        backend.stop();
    }

    /**
     * Resolving the launcher intent instead of building MainActivity directly also checks that the
     * launcher entry is MainActivity; setup() runs create, start, resume and visible.
     */
    private MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The main looper is paused, so this runs messages posted with up to two seconds of delay
        // before callers inspect the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * Returns the first SplashDialog currently added to the support FragmentManager, or null;
     * isAdded skips one that has already been removed.
     */
    private static SplashDialog consent(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SplashDialog && fragment.isAdded()) {
                return (SplashDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void firstRunAsksConsentThenShowsTheHomeTab() {
        MainActivity activity = launch();

        SplashDialog dialog = consent(activity);
        assertNotNull("consent dialog on a first run", dialog);
        // The flag must still be unset here, so the assertTrue after the tap proves that the
        // confirm button wrote it.
        assertFalse(PrivacyPrefs.hasAgreedPrivacy());
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        // Lets the dismissal and the home tab's set-up run before the fragments are scanned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("agreeing stores the consent", PrivacyPrefs.hasAgreedPrivacy());

        IndexFragment home = null;
        // Keeps the last visible IndexFragment; an instance that exists but is hidden is skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment && fragment.isVisible()) {
                home = (IndexFragment) fragment;
            }
        }
        assertNotNull("home tab shown", home);
        View root = home.getView();
        // the Wi-Fi area shows one of its states: searching, the list, none found, Wi-Fi off
        boolean wifiArea = false;
        // ORs the visibility of the four state views, so the check passes whichever state the scan
        // under Robolectric ends in.
        for (int id : new int[]{R.id.inSearchView, R.id.groupList, R.id.groupNotFound, R.id.groupNotOpen}) {
            wifiArea |= root.findViewById(id).getVisibility() == View.VISIBLE;
        }
        assertTrue("Wi-Fi area", wifiArea);
        RecyclerView entrances = root.findViewById(R.id.rvEntrance);
        // A non-empty adapter shows that the entrance grid got its items at set-up.
        assertTrue("entrance grid", entrances.getAdapter().getItemCount() > 0);
        // a new user's coins, as the server synced them
        assertTrue(((TextView) root.findViewById(R.id.tv_coin_count)).getText().toString().contains("：0"));
    }

    @Test
    public void aLaterStartSkipsTheConsentAndTheMeTabOpens() {
        // Stores the agreement before launch, as an earlier start would have, so consent() must
        // find no dialog.
        app.launcher.runtime.LauncherModel.getInstance().getNetworkMonitor().putBoolean("key_agree_privacy", true);
        MainActivity activity = launch();
        assertEquals(null, consent(activity));

        // After selecting tab index 4, idle() runs the queued fragment transaction without
        // advancing the clock.
        activity.selectTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<Fragment> shown = new java.util.ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only visible fragments in the R.id.content container count, so exactly one proves
            // the other tabs were hidden and the shown one is MeFragment.
            if (fragment.getId() == R.id.content && fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof com.alnolix.magictest.ui.me.MeFragment);
    }
}
