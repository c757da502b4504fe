/*
 * Shows a battery-saving scan animation over the lock screen, then opens a result screen. onCreate
 * makes the window full-screen, and startScan starts the view, registers with CleanCategory and
 * posts LaunchRunnable. After the scan period that runnable either starts the result intent
 * directly or, when the activity came from home, first tries to show a full-screen ad and leaves
 * the result to onResume once the ad closes. Both paths call cancelPendingLaunch before finish, so
 * no pending run fires afterwards.
 */
package com.quick.screenlock.battery;

import screenlock.core.LockIntents;
import screenlock.core.model.ItemList;
import app.ad.loader.AdLoaderOne;
import app.ad.loader.AdLoaderTwo;
import app.ad.loader.AdLoaderFour;
import core.clean.sdk.module.common.lifecycle.CleanCategory;
import app.task2.TaskManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quick.screenlock.R;
import com.quick.screenlock.ad.CommonAdActivity;
import com.quick.screenlock.widget.BatterySaverAnalyzingView;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.SafeAdWrapper;

import java.util.ArrayList;

public class BatterySaverAnalyzingActivity extends AppCompatActivity {

    /**
     * Set by LaunchRunnable on its second run; the run after that starts the result screen.
     */
    public boolean scanDone;
    public boolean fromHome;
    /**
     * Set to null by cancelPendingLaunch, after which scheduleLaunch must not be called.
     */
    public Handler handler = new Handler();
    public LaunchRunnable launchTask;
    public BatterySaverAnalyzingView scanView;
    public Context context = this;
    /**
     * Time in milliseconds when showAd last showed an ad, or -1 if none; onResume acts only once
     * it is set.
     */
    public long lastAdTime = -1;

    // Coming back from a shown ad opens the result screen.
    @Override
    public void onResume() {
        super.onResume();
        // Resumes within 500 ms of showing the ad are ignored; for example, with an ad shown at t,
        // a resume at t+300 ms does nothing while one at t+4000 ms opens the result.
        if (fromHome && lastAdTime != -1 && (System.currentTimeMillis() - lastAdTime) > 500) {
            Intent target = LockIntents.getThirdIntent();
            // With no third intent the standard result screen is built for the from-home case;
            // otherwise the result info and from_home flag are attached to the third intent.
            if (target == null){
                target = CommonAdActivity.newIntentFromHome(this,
                        new CommonAdActivity.ResultInfo(R.string.locker_battery_optimistic,
                                R.string.locker_battery_optimistic_desc,
                                AdLoaderTwo.getAdIndex()));
            } else {
                target.putExtra("key", new CommonAdActivity.ResultInfo(R.string.locker_battery_optimistic,
                        R.string.locker_battery_optimistic_desc,
                        AdLoaderTwo.getAdIndex()));
                target.putExtra("from_home", true);
            }
            startActivity(target);
            cancelPendingLaunch();
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Keeps fromHome in step with the newest intent, so a run still pending decides on its
        // extras.
        fromHome = getIntent().getBooleanExtra("from_home", false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the pending run so it cannot start the result screen after the user has gone back.
        cancelPendingLaunch();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        hideSystemUI();
        setContentView(R.layout.locker_activity_battery_saver_analyzing);
        scanView = (BatterySaverAnalyzingView) this.findViewById(R.id.battery_saver_analyzing_scan_root);
        startScan();
        // Read after startScan, but the first run is 3000 ms away, so fromHome is set before
        // LaunchRunnable reads it.
        fromHome = getIntent().getBooleanExtra("from_home", false);
    }

    @Override
    public void onDestroy() {
        // Undoes the register call made in startScan.
        CleanCategory.getInstance().unregister(this);
        super.onDestroy();
        scanView.release();
        TaskManager.getInstance().cancel();
        // Removes any run still pending so it cannot start the result screen after destruction.
        cancelPendingLaunch();
    }

    // Re-posts itself every 2 seconds; the result screen opens once the scan is marked done.
    public class LaunchRunnable implements Runnable {

        public int tickCount = 0;

        @Override
        public void run() {
            // Trace: at 3000 ms tickCount is 0, so the run only reposts; at 5000 ms tickCount is
            // 1, so scanDone becomes true and it reposts; at 7000 ms it opens the result, about
            // seven seconds after startScan.
            if (!scanDone) {
                if (tickCount >= 1) {
                    scanDone = true;
                }
                scheduleLaunch(2000);
                tickCount++;
                return;
            }
            Intent target;
            if (fromHome) {
                // A shown ad ends this run without reposting, and onResume opens the result once
                // the ad is closed; with no ad the result opens here.
                if (showAd(AdLoaderFour.getAdIndex())) {
                    return;
                }
                target = LockIntents.getThirdIntent();
                if (target == null) {
                    target = CommonAdActivity.newIntentFromHome(BatterySaverAnalyzingActivity.this,
                            new CommonAdActivity.ResultInfo(R.string.locker_battery_optimistic,
                                    R.string.locker_battery_optimistic_desc,
                                    AdLoaderTwo.getAdIndex()));
                } else {
                    target.putExtra("key", new CommonAdActivity.ResultInfo(R.string.locker_battery_optimistic,
                            R.string.locker_battery_optimistic_desc,
                            AdLoaderTwo.getAdIndex()));
                    target.putExtra("from_home", true);
                }
            } else {
                target = CommonAdActivity.newIntent(BatterySaverAnalyzingActivity.this,
                        new CommonAdActivity.ResultInfo(R.string.locker_battery_optimistic,
                                R.string.locker_battery_optimistic_desc,
                                AdLoaderOne.getAdIndex()));
            }
            startActivity(target);
            cancelPendingLaunch();
            finish();
            // Zero animations switch to the result screen without a transition.
            overridePendingTransition(0, 0);
        }
    }

    public final void cancelPendingLaunch() {
        // Repeated calls do nothing more: the first clears handler and later ones see null.
        if (handler != null && launchTask != null) {
            handler.removeCallbacks(launchTask);
            handler = null;
        }
    }

    public final void hideSystemUI() {
        final Window window = getWindow();
        // Lollipop and later extend the layout under transparent status and navigation bars;
        // KitKat uses translucent bars with immersive flags; older versions keep the default
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public final void scheduleLaunch(long delay) {
        handler.postDelayed(launchTask, delay);
    }

    public final void startScan() {
        // CleanCategory is initialised with the application context before its instance is used to
        // register this activity.
        CleanCategory.init(getApplicationContext());
        CleanCategory.getInstance().register((Object) this);
        scanView.start();
        // Must be assigned before scheduleLaunch, which posts this field.
        launchTask = new LaunchRunnable();
        scheduleLaunch(3000);
        new ArrayList<>();
        ItemList.getInstance().load();
    }

    public final boolean showAd(int adIndex) {
        SafeAdWrapper adWrapper = AppAdManager.getInstance().getSafeAd(adIndex);
        if (adWrapper == null) {
            return false;
        }
        // A full-screen video ad is preferred over a reward video; each branch stamps lastAdTime
        // before showing so onResume can time the return, then reports the index as shown.
        if (adWrapper.optTikTokFullScreenVideoAd() != null) {
            lastAdTime = System.currentTimeMillis();
            adWrapper.optTikTokFullScreenVideoAd().show(this);
            AppAdManager.getInstance().adShown(adIndex);
            return true;
        } else if (adWrapper.optTikTokRewardVideo() != null) {
            lastAdTime = System.currentTimeMillis();
            adWrapper.optTikTokRewardVideo().show(this);
            AppAdManager.getInstance().adShown(adIndex);
            return true;
        }
        // No wrapper, or one holding neither ad type, returns false so the caller opens the result
        // directly.
        return false;
    }
}
