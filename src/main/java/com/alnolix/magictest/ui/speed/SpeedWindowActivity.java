/*
 * Window variant of the speed-up screen. It reuses SpeedActivity's flow and only supplies its own
 * layout and a SpeedWindowView gauge, setting the gauge's score, added score, end callback and
 * status when SpeedActivity calls the two gauge hooks.
 */
package com.alnolix.magictest.ui.speed;

import android.app.Activity;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.view.SpeedWindowView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The Wi-Fi speed-up screen, window variant (Android O on): SpeedActivity with the window gauge.
 */
public final class SpeedWindowActivity extends SpeedActivity {

    public static void start(Activity activity, boolean isAuto, int requestCode, boolean isFirst) {
        // Passes this class to SpeedActivity's shared start, so the launch opens this variant with
        // the same flag and request code.
        start(activity, SpeedWindowActivity.class, isAuto, requestCode, isFirst);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_speed_window;
    }

    @Override
    protected void initGauge(int score, int addScore, Function0<Unit> onSpeedEnd) {
        // The cast throws ClassCastException if speedView is not a SpeedWindowView.
        SpeedWindowView gauge = (SpeedWindowView) speedView;
        gauge.setScore(score);
        gauge.setAddScore(addScore);
        gauge.setSpeedListener(onSpeedEnd);
    }

    @Override
    protected void setGaugeStatus(int status) {
        ((SpeedWindowView) speedView).setStatus(status);
    }
}
