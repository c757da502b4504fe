/*
 * Runs MainActivity under Robolectric with a fresh backend per test and feeds the WifiManager held
 * by WifiHelper.INSTANCE with scan results, Wi-Fi state and connection info, then reads the home
 * tab's views or the screens it starts. setUp resets PreferenceStore, stores the privacy agreement
 * so no consent dialog covers the home tab, and turns location on through the shadow
 * LocationManager. Broadcasts sent to the Application play the system's Wi-Fi events, and idle(n)
 * advances the main looper so receivers and delayed posts run. NAME_ASCENDING puts
 * aNewWifiConnectionIsCheckedInAFloatingWindow first, since "a" sorts before "t" and "w".
 */
package com.alnolix.magictest.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import a.earn.network.http.NetWorkRequest;
import app.common.util.WifiHelper;
import app.control.state.PreferenceStore;
import backend.StandInBackend;
import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.function.wifi.WifiSwitchFloatLayout;
import com.alnolix.magictest.ui.MainActivity;
import com.alnolix.magictest.ui.dialog.WifiOptionDialog;
import com.alnolix.magictest.ui.safe.SafeActivity;

/**
 * The Wi-Fi tools as a user or the system reaches them: the home tab's network list, its details, the security
 * check, the check window on a new connection. The app keeps its Wi-Fi helpers for the life of the process, as on a
 * phone: the tests feed the WifiManager the app holds, and the check window (registered once, at the first start)
 * is tested first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WifiToolsTest {

    private StandInBackend backend;
    /**
     * Fetched from WifiHelper in every setUp, so each test configures the same object the app's
     * Wi-Fi helpers use.
     */
    private WifiManager wifi;

    @Before
    public void setUp() throws Exception {
        // The statics are reset before the privacy flag is written, so that flag lands in a store
        // bound to this test's Application.
        PreferenceStore.appContext = null;
        PreferenceStore.defaultStore = null;
        PreferenceStore.namedStores.clear();
        backend = new StandInBackend();
        backend.start(0);
        System.setProperty(NetWorkRequest.SERVER_PROPERTY, backend.url());
        // Stored before any launch, so launchHome finds the home tab without a consent dialog in
        // front of it.
        app.launcher.runtime.LauncherModel.getInstance().getNetworkMonitor().putBoolean("key_agree_privacy", true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLocationEnabled(true);
        wifi = WifiHelper.INSTANCE.getWifiManager();
    }

    @After
    public void tearDown() {
        System.clearProperty(NetWorkRequest.SERVER_PROPERTY);
        backend.stop();
    }

    /**
     * The frequency is fixed at 2437; only the ssid, bssid, capabilities and level vary between
     * tests.
     */
    private static ScanResult network(String ssid, String bssid, String caps, int level) {
        return ShadowScanResult.newInstance(ssid, bssid, caps, level, 2437);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Builds MainActivity directly rather than through the launcher intent and idles two seconds;
     * fails the test when no visible IndexFragment exists.
     */
    private IndexFragment launchHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment && fragment.isVisible()) {
                return (IndexFragment) fragment;
            }
        }
        throw new AssertionError("home tab not shown");
    }

    /**
     * Throws NullPointerException if the id is not in the home view.
     */
    private static boolean shown(IndexFragment home, int id) {
        return home.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theListShowsEachNetworkOnceBySignalAndOpensItsDetails() {
        // The first two list items must be Cafe at -45 and then Home at -60: of the two Cafe
        // entries only the stronger comes first, and the empty-SSID entry at -30, though
        // strongest, is not among them.
        shadowOf(wifi).setScanResults(Arrays.asList(
                network("Cafe", "00:00:00:00:00:01", "[ESS]", -80),
                network("Home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -60),
                network("Cafe", "00:00:00:00:00:03", "[ESS]", -45),
                network("", "00:00:00:00:00:04", "[ESS]", -30)));
        IndexFragment home = launchHome();

        assertTrue(shown(home, R.id.groupList));
        RecyclerView list = home.getView().findViewById(R.id.rvWifiList);
        List<String> names = new ArrayList<>();
        // Only the first two entries are read, so the test says nothing of how many rows follow.
        for (int i = 0; i < 2; i++) {
            // The adapter's data items are ScanResult objects; the BSSID tells which of the two
            // Cafe entries is listed.
            names.add(((ScanResult) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter())
                    .getData().get(i)).BSSID);
        }
        assertEquals(Arrays.asList("00:00:00:00:00:03", "00:00:00:00:00:02"), names);

        // the row's button opens the options; "details" shows the network
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(1).findViewById(R.id.iv_wifi).performClick();
        idle(1);
        WifiOptionDialog options = null;
        // Keeps the last WifiOptionDialog in the manager.
        for (Fragment fragment : home.getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WifiOptionDialog) {
                options = (WifiOptionDialog) fragment;
            }
        }
        assertNotNull("options dialog", options);
        options.getView().findViewById(R.id.tvDetail).performClick();
        // The details tap starts WifiDetailActivity; its intent then builds the screen, which must
        // label [WPA2-PSK-CCMP] as WPA/WPA2.
        Intent detail = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(WifiDetailActivity.class.getName(), detail.getComponent().getClassName());
        WifiDetailActivity screen = Robolectric.buildActivity(WifiDetailActivity.class, detail).setup().get();
        assertEquals("Home", ((TextView) screen.findViewById(R.id.tvWifiName)).getText().toString());
        assertEquals("WPA/WPA2", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void wifiOffAndNoNetworksShowTheirStates() {
        // Wi-Fi is off with an empty scan before launch, so the home tab starts in its off state.
        wifi.setWifiEnabled(false);
        shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
        IndexFragment home = launchHome();
        assertTrue("Wi-Fi off", shown(home, R.id.groupNotOpen));

        // "open Wi-Fi" turns it on; the scan finds nothing
        home.getView().findViewById(R.id.tvOpenWifi).performClick();
        assertTrue("turned on", wifi.isWifiEnabled());
        // The enabling broadcast must switch the area to searching; the scan broadcast that
        // follows, with the empty list set above, must switch it to none found. Each needs idle(1)
        // for the receivers to run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLING));
        idle(1);
        assertTrue("searching", shown(home, R.id.inSearchView));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle(1);
        assertTrue("none found", shown(home, R.id.groupNotFound));
    }

    @Test
    public void tappingAnOpenNetworkConnectsToIt() {
        // One network whose capabilities are only [ESS], so the tap is expected to connect without
        // a password step.
        shadowOf(wifi).setScanResults(Arrays.asList(network("Station", "00:00:00:00:00:09", "[ESS]", -50)));
        IndexFragment home = launchHome();
        RecyclerView list = home.getView().findViewById(R.id.rvWifiList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The row itself is tapped, not its iv_wifi options button.
        list.getChildAt(0).performClick();
        idle(1);

        // The configured SSID is wrapped in double quotes, as WifiManager expects for a textual
        // SSID.
        assertEquals("\"Station\"", wifi.getConfiguredNetworks().get(0).SSID);
        assertTrue("enabled", shadowOf(wifi).isNetworkEnabled(wifi.getConfiguredNetworks().get(0).networkId));
        assertTrue("connecting card", shown(home, R.id.wifiCV));
    }

    @Test
    public void aNewWifiConnectionIsCheckedInAFloatingWindow() {
        Application app = RuntimeEnvironment.getApplication();
        // Connection info, network info and the active network are set before the broadcast, so
        // whatever reads them sees a Wi-Fi connection to Cafe.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Cafe");
        shadowOf(info).setBSSID("00:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        idle(2);

        // The broadcast carries the CONNECTED info; the receiver registered at the first start
        // must answer by adding a WifiSwitchFloatLayout to the WindowManager.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        idle(1);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        WifiSwitchFloatLayout window = null;
        // The shadow WindowManager lists the views added to it; the last WifiSwitchFloatLayout
        // among them is kept.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof WifiSwitchFloatLayout) {
                window = (WifiSwitchFloatLayout) view;
            }
        }
        assertNotNull("check window shown", window);

        // no network behind the open Wi-Fi here: the check ends with the warning
        idle(30);
        // The title must equal the string resource formatted with the network name Cafe.
        assertEquals(app.getString(R.string.string_floatingwindow_text_WIFI, "Cafe"),
                window.getmTvTitle().getText().toString());
    }

    @Test
    public void theSecurityCheckRunsItsStepsAndShowsTheResult() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
        IndexFragment home = launchHome();
        RecyclerView entrances = home.getView().findViewById(R.id.rvEntrance);
        entrances.measure(0, 0);
        // Laying out gives the grid its children; child 0 is the entry whose tap starts
        // SafeActivity.
        entrances.layout(0, 0, 1080, 400);
        entrances.getChildAt(0).performClick();
        // The check is started for a result, so both the target activity and the request code are
        // asserted.
        ShadowActivity.IntentForResult started = shadowOf(home.getActivity()).getNextStartedActivityForResult();
        assertEquals(SafeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(666, started.requestCode);

        // another screen shows the same pictures meanwhile
        List<BitmapDrawable> shown = new ArrayList<>();
        // Fetched from the home activity before SafeActivity opens; drawables for the same
        // resource share their Bitmap through the resource cache, so the isRecycled checks at the
        // end see what the check screen's teardown did to those bitmaps.
        for (int picture : new int[] {R.drawable.danger_pie, R.drawable.fire_bg}) {
            shown.add((BitmapDrawable) ContextCompat.getDrawable(home.getActivity(), picture));
        }
        ActivityController<SafeActivity> screen = Robolectric.buildActivity(SafeActivity.class, started.intent).setup();
        SafeActivity safe = screen.get();
        assertEquals("Home", ((TextView) safe.findViewById(R.id.tvWifiNameDetail)).getText().toString());
        safe.findViewById(R.id.tvSafe).performClick();
        // Ten seconds run the check's steps up to the reward video dialog.
        idle(10);
        // the steps end in the reward video; closing it shows the result
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue("reward video", video.isShowing());
        video.dismiss();
        // After the video is dismissed, five more seconds must show both the finish message and
        // the speed button.
        idle(5);
        assertEquals(View.VISIBLE, safe.findViewById(R.id.tvFinishMsg).getVisibility());
        assertEquals(View.VISIBLE, safe.findViewById(R.id.tvGoSpeed).getVisibility());

        // leaving the screen leaves them drawable there
        screen.pause().stop().destroy();
        for (BitmapDrawable picture : shown) {
            assertFalse(picture.getBitmap().isRecycled());
        }
    }
}
