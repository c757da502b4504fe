package com.alnolix.magictest.ui.speed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;
import com.alnolix.magictest.ui.view.SpeedView;

import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The Wi-Fi speed-up screen: the gauge first shows the measured score (status 1),
 * the speed-up button runs the boost (status 2), and when that ends the raised score is shown
 * (status 3) before the loading screen and the test result follow. Started for a result (request
 * code 64 from SafeActivity) or plainly from the home tab. IS_SPEED_AUTO starts the boost without
 * a tap. SpeedWindowActivity is the same screen with the window gauge.
 */
public class SpeedActivity extends BaseActivity {

    public static final long RESULT_DELAY_MILLIS = 1500L;

    /** The gauge: a SpeedView here, a SpeedWindowView in the window variant. */
    public View speedView;
    public boolean speeding;

    public static void start(Activity activity, boolean isAuto, int requestCode, boolean isFirst) {
        start(activity, SpeedActivity.class, isAuto, requestCode, isFirst);
    }

    static void start(Activity activity, Class<? extends SpeedActivity> screen, boolean isAuto, int requestCode,
                      boolean isFirst) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("IS_SPEED_AUTO", isAuto);
        intent.putExtra("IS_FIRST_SPEED", isFirst);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_speed;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        speedView = findViewById(R.id.speedView);
        Random random = new Random();
        initGauge(40 + random.nextInt(30), 10 + random.nextInt(20), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                SpeedActivity.this.showResult();
                return Unit.INSTANCE;
            }
        });
        setGaugeStatus(1);
        findViewById(R.id.tvSpeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeedActivity.this.startSpeed();
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeedActivity.this.finish();
            }
        });
        if (getIntent().getBooleanExtra("IS_SPEED_AUTO", false)) {
            speedView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SpeedActivity.this.startSpeed();
                }
            }, RESULT_DELAY_MILLIS);
        }
    }

    public final void startSpeed() {
        if (speeding) {
            return;
        }
        speeding = true;
        findViewById(R.id.tvSpeed).setVisibility(View.INVISIBLE);
        setGaugeStatus(2);
    }

    /**
     * The raised score stays a moment; then the loading screen leads on to the result.
     */
    public final void showResult() {
        setGaugeStatus(3);
        speedView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                LoadingSpeedActivity.Companion.launch(SpeedActivity.this);
                setResult(RESULT_OK);
                finish();
            }
        }, RESULT_DELAY_MILLIS);
    }

    /** Sets the measured score, the boost it will add and what runs when the boost ends. */
    protected void initGauge(int score, int addScore, Function0<Unit> onSpeedEnd) {
        SpeedView gauge = (SpeedView) speedView;
        gauge.setScore(score);
        gauge.setAddScore(addScore);
        gauge.setSpeedListener(onSpeedEnd);
    }

    protected void setGaugeStatus(int status) {
        ((SpeedView) speedView).setStatus(status);
    }
}
