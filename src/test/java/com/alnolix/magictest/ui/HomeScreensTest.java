package com.alnolix.magictest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import a.earn.network.http.NetWorkRequest;
import app.control.state.PreferenceStore;
import app.ad.tracker.SpeedAdManager;
import app.common.util.WifiHelper;
import app.launcher.runtime.LauncherModel;
import app.lottery2.UserDataProvider;
import backend.StandInBackend;
import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.InputPasswordDialog;
import com.alnolix.magictest.ui.index.IndexFragment;
import com.alnolix.magictest.ui.me.MeFragment;
import com.alnolix.magictest.ui.me.setting.AboutUsActivity;
import com.alnolix.magictest.ui.me.setting.SettingActivity;
import com.alnolix.magictest.ui.simple.IndexSimpleFragment;
import com.alnolix.magictest.ui.simple.MainSimpleActivity;
import com.alnolix.magictest.ui.simple.MeSimpleActivity;
import com.alnolix.magictest.ui.speed.SpeedAdActivity;
import com.alnolix.magictest.ui.splash.SplashDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

/** Screens reached from the launcher's activity beside the tabs themselves. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Cleared before every test, since each test runs in a new Application and must not reuse
        // a preferences object from an earlier one.
        PreferenceStore.appContext = null;
        PreferenceStore.defaultStore = null;
        PreferenceStore.namedStores.clear();
        backend = new StandInBackend();
        backend.start(0);
        System.setProperty(NetWorkRequest.SERVER_PROPERTY, backend.url());
    }

    @After
    public void stopBackend() {
        // Cleared before the server stops, so nothing read later points at a stopped server.
        System.clearProperty(NetWorkRequest.SERVER_PROPERTY);
        backend.stop();
    }

    private static MainActivity launch() {
        // Stores the consent as already given, so the launch skips the first run's consent dialog;
        // the refusal test leaves this out to get that dialog.
        LauncherModel.getInstance().getNetworkMonitor().putBoolean("key_agree_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Runs two seconds of the looper's clock without sleeping, so delayed posts run but
        // backend answers still in flight may not be in yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the oldest started intent not yet taken from that activity; the check below fails
        // if another screen was started before the wanted one, where the driver's open skips such
        // screens.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theAboutScreenShowsTheVersion() {
        MainActivity main = launch();
        main.selectTab(4);
        // Idles so the tab switch's fragment work is done before the MeFragment's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment && fragment.isVisible()) {
                fragment.getView().findViewById(R.id.iv_setting).performClick();
            }
        }
        SettingActivity settings = next(main, SettingActivity.class);
        settings.findViewById(R.id.linear_about_us).performClick();
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /** Refusing the first run's consent goes on in the simple mode: its home shows the Wi-Fi around. */
    @Test
    public void refusingTheConsentOpensTheSimpleHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions, location and one scan result are set before the activity is built, so its
        // first Wi-Fi load can see the network.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(WifiHelper.INSTANCE.getWifiManager()).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:01", "[ESS]", -40, 2437)));
        // No consent is stored here, so the SplashDialog searched for below is present.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SplashDialog) {
                // Cancel in the SplashDialog is the refusal of consent.
                fragment.getView().findViewById(R.id.tv_cancel).performClick();
            }
        }
        // Refusing finishes the launcher and starts the simple-mode activity, which next takes.
        assertTrue(main.isFinishing());
        MainSimpleActivity simple = next(main, MainSimpleActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(simple.fragments[0] instanceof IndexSimpleFragment);
        View home = simple.fragments[0].getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.groupList).getVisibility());
        RecyclerView networks = home.findViewById(R.id.rvWifiList);
        assertEquals("Cafe", ((ScanResult) ((BaseQuickAdapter<?, ?>) networks.getAdapter()).getItem(0)).SSID);

        // the simple me page lists the withdraw items of group 0
        MeSimpleActivity me = Robolectric.buildActivity(MeSimpleActivity.class).setup().get();
        RecyclerView goods = me.findViewById(R.id.recycler_withdraw);
        // Polls for the withdraw items, which come from the backend: up to 100 rounds of 100 ms of
        // looper clock plus 25 ms of real sleep, stopping once the adapter holds any item.
        for (int i = 0; i < 100 && goods.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(goods.getAdapter().getItemCount() > 0);
    }

    /** The home's Wi-Fi list: a secured network asks for its password, then connects with it. */
    @Test
    public void aSecuredNetworkAsksItsPasswordThenConnects() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiManager wifi = WifiHelper.INSTANCE.getWifiManager();
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
        MainActivity main = launch();
        IndexFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                home = (IndexFragment) fragment;
            }
        }
        RecyclerView list = home.getView().findViewById(R.id.rvWifiList);
        // A RecyclerView creates its item views only when laid out, so without this getChildAt(0)
        // returns null; measure(0, 0) passes unspecified specs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).performClick();
        // Idles so the dialog shown by the click is added before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        InputPasswordDialog password = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InputPasswordDialog) {
                password = (InputPasswordDialog) fragment;
            }
        }
        assertNotNull("password asked", password);
        ((EditText) password.getView().findViewById(R.id.edtPassword)).setText("secret12");
        password.getView().findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Android stores a text passphrase in quotes, so the typed secret12 appears as "secret12"
        // with the quotes included.
        assertEquals("\"secret12\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
        // The written network must also be enabled, and the home's connected card shown.
        assertTrue(shadowOf(wifi).isNetworkEnabled(wifi.getConfiguredNetworks().get(0).networkId));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.wifiCV).getVisibility());
    }

    /** An enterprise (EAP) network is secured too: it asks for a password and is not joined open. */
    @Test
    public void anEnterpriseNetworkIsNotJoinedOpen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiManager wifi = WifiHelper.INSTANCE.getWifiManager();
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:05", "[WPA2-EAP-CCMP][ESS]", -50, 2437)));
        MainActivity main = launch();
        // Searches the launcher's whole view tree for the list rather than going through the home
        // fragment.
        RecyclerView list = main.findViewById(R.id.rvWifiList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean asked = false;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // True if any fragment is the password dialog; the loop does not stop at the first
            // match.
            asked |= fragment instanceof InputPasswordDialog;
        }
        assertTrue("password asked", asked);
        // Tapping the enterprise network adds no configuration, so it was not joined as an open
        // network.
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }

    /** Nothing in the app starts the Wi-Fi speed-up pop-up: it is started as its manifest entry allows. */
    @Test
    public void theSpeedUpPopUpCountsItsShowAndFlipsToSuccess() {
        // Built from an explicit intent, the only way it starts here.
        SpeedAdActivity popUp = Robolectric.buildActivity(SpeedAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeedAdActivity.class)).setup().get();
        // Building the pop-up once counts one show for the day.
        assertEquals(1, SpeedAdManager.countTodayShows(false));

        popUp.findViewById(R.id.tvSpeed).performClick();
        // Six seconds of looper clock let the pop-up's delayed switch to the success card run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, popUp.findViewById(R.id.cvNotSpeed).getVisibility());
        assertEquals(View.VISIBLE, popUp.findViewById(R.id.cvSpeedSuccess).getVisibility());
        // The ad container holds one child when ads are enabled and none otherwise.
        assertEquals(UserDataProvider.INSTANCE.isAdEnabled() ? 1 : 0,
                ((ViewGroup) popUp.findViewById(R.id.flAd)).getChildCount());
    }
}
