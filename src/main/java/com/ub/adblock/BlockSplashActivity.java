/*
 * Shows a splash screen, attaches the ad cache and then hands over to AdBlockActivity after a
 * delay.
 */
package com.ub.adblock;

import lib.common.core.CacheManager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.eltetix.commerce.adhelper.activity.BaseAdActivity;

public class BlockSplashActivity extends BaseAdActivity {
    /**
     * Created at field initialization on the thread that builds the activity, so the runnable runs
     * on that thread's looper.
     */
    public final Handler handler = new Handler();
    public final Runnable navigateRunnable = new Runnable() {
        public void run() {
            Activity activity = BlockSplashActivity.this;
            activity.startActivity(AdBlockActivity.createIntent(activity));
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_activity_splash);
        CacheManager.attachAd(this);
        // Opens AdBlockActivity 2000 ms after creation or after returning to the splash, then finishes the splash.
        handler.postDelayed(navigateRunnable, 2000L);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(navigateRunnable, 2000L);
    }

    @Override
    protected void onStop() {
        // Removing the pending post keeps navigation from firing while the splash is hidden.
        // onRestart posts it again, so the 2000 ms wait starts over instead of resuming.
        handler.removeCallbacks(navigateRunnable);
        super.onStop();
    }
}
