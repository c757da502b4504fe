package com.alnolix.magictest.ui.speed;

import app.ad.setup.UniqueIdRegistry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import lib.common.ui.util.DensityUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;
import com.alnolix.magictest.ui.MainActivity;
import com.alnolix.magictest.widget.radarmap.RadarMapView;
import com.eltetix.commerce.adhelper.AdUtils;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.commerce.commercelib.result.TikTokExpressAdWrapper;

import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Result screen: a radar chart of random scores plus the slot-77 ad in the cvAd card.
 */
public final class SpeedTestSuccessActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);
    public HashMap _$_findViewCache;

    public static final class Companion {
        public Companion() {
        }

        public final void launch(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new Intent(context, SpeedTestSuccessActivity.class));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View findViewById = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_speed_test_success;
    }

    public final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAdLoad(AdSucEvent adSucEvent) {
        Intrinsics.checkParameterIsNotNull(adSucEvent, "event");
        Log.d(getClassName(), "onAdLoad");
        // Only slot 77 is handled, and only ads that carry a TikTok express view are placed.
        if (UniqueIdRegistry.INSTANCE.getIdSlot77() == adSucEvent.id) {
            Log.d(getClassName(), "onAdLoad info");
            IAdWrapper adShown = AppAdManager.getInstance().adShown(UniqueIdRegistry.INSTANCE.getIdSlot77());
            if (adShown.optTikTokNativeExpressAd() != null) {
                TikTokExpressAdWrapper optTikTokNativeExpressAd = adShown.optTikTokNativeExpressAd();
                AdUtils.bindDislike(optTikTokNativeExpressAd, UniqueIdRegistry.INSTANCE.getIdSlot77(), this, true);
                Intrinsics.checkExpressionValueIsNotNull(optTikTokNativeExpressAd, "ttNativeExpressAd");
                ViewGroup expressView = optTikTokNativeExpressAd.getExpressView();
                // Detach the ad view from any previous parent before adding it here
                if (!(expressView == null || expressView.getParent() == null)) {
                    ViewParent parent = expressView.getParent();
                    if (!(parent instanceof ViewGroup)) {
                        parent = null;
                    }
                    ViewGroup viewGroup = (ViewGroup) parent;
                    if (viewGroup != null) {
                        viewGroup.removeView(expressView);
                    }
                }
                // Cleared first so the card holds one ad view at most.
                FrameLayout cardView = (CardView) _$_findCachedViewById(R.id.cvAd);
                if (cardView != null) {
                    cardView.removeAllViews();
                }
                if (expressView != null) {
                    FrameLayout cardView2 = (CardView) _$_findCachedViewById(R.id.cvAd);
                    if (cardView2 != null) {
                        cardView2.addView(expressView);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving always also opens MainActivity; the ivBack button goes the same way.
        super.onBackPressed();
        goToMain();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, this);
        // Screen width minus a 16 dp margin on each side, e.g. 1080 px at density 3: 1080 - 2*48 =
        // 984 px, 328 dp. Sent as the width under key 2 with height 0.
        float screenWidth = ((float) DensityUtil.getScreenWidth(this)) - (DensityUtil.dp2px(this, 16.0f) * 2.0f);
        Point point = new Point();
        point.set(DensityUtil.px2dp(this, screenWidth), 0);
        sparseArray.put(2, point);
        AppAdManager.getInstance().loadAd(UniqueIdRegistry.INSTANCE.getIdSlot77(), sparseArray);
    }

    @Override
    public void initData(Bundle bundle) {
        ((RadarMapView) _$_findCachedViewById(R.id.testView)).setTextArray(new String[]{"速度", "内核", "引擎", "隐私", "稳定", "安全"});
        // Labels and values pair by index, six each.
        RadarMapView radarMapView = (RadarMapView) _$_findCachedViewById(R.id.testView);
        Random random = new Random();
        Random random2 = new Random();
        Random random3 = new Random();
        Random random4 = new Random();
        Random random5 = new Random();
        Random random6 = new Random();
        // nextInt(51) gives 0..50, so most values fall in 0.50..1.00; the second is drawn from
        // 0.70..1.20.
        radarMapView.setValueArray(new Float[]{Float.valueOf(((float) (random.nextInt(51) + 50)) * 0.01f), Float.valueOf(((float) (random2.nextInt(51) + 70)) * 0.01f), Float.valueOf(((float) (random3.nextInt(51) + 50)) * 0.01f), Float.valueOf(((float) (random4.nextInt(51) + 50)) * 0.01f), Float.valueOf(((float) (random5.nextInt(51) + 50)) * 0.01f), Float.valueOf(((float) (random6.nextInt(51) + 50)) * 0.01f)});
        ((RadarMapView) _$_findCachedViewById(R.id.testView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((RadarMapView) SpeedTestSuccessActivity.this._$_findCachedViewById(R.id.testView)).startAnimation(600L);
            }
        });
        ((RadarMapView) _$_findCachedViewById(R.id.testView)).setGradientColors(Color.parseColor("#00C1FF"), Color.parseColor("#0082FF"));
        ((ImageView) _$_findCachedViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SpeedTestSuccessActivity.this.onBackPressed();
            }
        });
    }
}
