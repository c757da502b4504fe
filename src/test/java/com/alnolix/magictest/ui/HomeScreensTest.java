package com.alnolix.magictest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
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
import app.ad.tracker.SpeedAdManager;
import app.launcher.runtime.LauncherModel;
import app.lottery2.UserDataProvider;
import backend.StandInBackend;
import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.me.MeFragment;
import com.alnolix.magictest.ui.me.setting.AboutUsActivity;
import com.alnolix.magictest.ui.me.setting.SettingActivity;
import com.alnolix.magictest.ui.speed.SpeedAdActivity;

/** Screens reached from the launcher's activity beside the tabs themselves. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        PreferenceStore.appContext = null;
        PreferenceStore.defaultStore = null;
        PreferenceStore.namedStores.clear();
        backend = new StandInBackend();
        backend.start(0);
        System.setProperty(NetWorkRequest.SERVER_PROPERTY, backend.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty(NetWorkRequest.SERVER_PROPERTY);
        backend.stop();
    }

    private static MainActivity launch() {
        LauncherModel.getInstance().getNetworkMonitor().putBoolean("key_agree_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theAboutScreenShowsTheVersion() {
        MainActivity main = launch();
        main.selectTab(4);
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

    /** Nothing in the app starts the Wi-Fi speed-up pop-up: it is started as its manifest entry allows. */
    @Test
    public void theSpeedUpPopUpCountsItsShowAndFlipsToSuccess() {
        SpeedAdActivity popUp = Robolectric.buildActivity(SpeedAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeedAdActivity.class)).setup().get();
        assertEquals(1, SpeedAdManager.countTodayShows(false));

        popUp.findViewById(R.id.tvSpeed).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, popUp.findViewById(R.id.cvNotSpeed).getVisibility());
        assertEquals(View.VISIBLE, popUp.findViewById(R.id.cvSpeedSuccess).getVisibility());
        assertEquals(UserDataProvider.INSTANCE.isAdEnabled() ? 1 : 0,
                ((ViewGroup) popUp.findViewById(R.id.flAd)).getChildCount());
    }
}
