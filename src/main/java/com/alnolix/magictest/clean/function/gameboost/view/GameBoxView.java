/*
 * A RelativeLayout for the game box: after inflation it adds bottom padding and looks up the ads
 * container. It reads and writes the ad zone's state through zoneHolder.
 */
package com.alnolix.magictest.clean.function.gameboost.view;

import app.accel.view.ZoneView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alnolix.magictest.clean.R;

import java.util.ArrayList;

public class GameBoxView extends RelativeLayout {
    /**
     * Must be assigned before either zone-state accessor is called, since both dereference it.
     */
    public ZoneView zoneHolder;

    public void setContextActivity(Activity activity) {
    }

    public GameBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
    }

    public final void initAdsZone() {
        FrameLayout adsContainer = findViewById(R.id.ads_container);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The value is in raw pixels: 36 pixels of bottom padding, not scaled by screen density.
        setPadding(0, 0, 0, 36);
        initAdsZone();
    }

    public void setGameBoxType(int type) {

    }

    public int getZBoostAdsZoneViewState() {
        return zoneHolder.getZoneViewState();
    }

    public void setZBoostAdsZoneViewState(int state) {
        this.zoneHolder.setZoneViewState(state);
    }
}
