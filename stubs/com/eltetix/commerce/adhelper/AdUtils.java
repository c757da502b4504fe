// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltetix.commerce.adhelper.evnet.AdDislikeClickEvent;
import com.eltetix.commerce.commercelib.result.AdWrapper;
import com.eltetix.commerce.commercelib.result.TikTokExpressAdWrapper;
import com.eltetix.commerce.commercelib.result.TikTokNativeAdWrapper;

import org.greenrobot.eventbus.EventBus;

public final class AdUtils {
    /** Class-name starts of the ad networks' own ad screens. */
    private static final String[] AD_SCREEN_PACKAGES = {
            "com.bytedance.sdk.openadsdk.", "com.bytedance.msdk.", "com.qq.e.ads.", "com.kwad.sdk.",
            "com.baidu.mobads."};

    private AdUtils() {
    }

    /**
     * Releases an ad: the stand-in's ads leave the screen; the ad networks' own ad objects (GDT
     * NativeExpressADView, Pangle TTNativeExpressAd) are not the stand-in's to release.
     */
    public static void adDestroy(Object ad) {
        if (ad instanceof AdWrapper) {
            ((AdWrapper) ad).destroy();
        } else if (ad instanceof SafeAdWrapper) {
            ((SafeAdWrapper) ad).destroy();
        } else if (ad instanceof TikTokExpressAdWrapper) {
            ((TikTokExpressAdWrapper) ad).destroy();
        }
    }

    /** Placeholder ads play nothing, so there is nothing to pause. */
    public static void adPause(SafeAdWrapper ad) {
    }

    public static void adResume(SafeAdWrapper ad) {
    }

    /**
     * Gives the express ad a close mark; closing posts AdDislikeClickEvent with the slot and, when
     * removeOnDislike, also takes the ad off the screen itself.
     */
    public static void bindDislike(final TikTokExpressAdWrapper ad, final int slot, Activity activity,
                                   final boolean removeOnDislike) {
        if (ad == null || activity == null) {
            return;
        }
        final ViewGroup view = ad.getExpressView();
        if (view.findViewWithTag("dislike") != null) {
            return;
        }
        TextView close = new TextView(activity);
        close.setTag("dislike");
        close.setText("×");
        close.setTextColor(Color.DKGRAY);
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(v -> {
            EventBus.getDefault().post(new AdDislikeClickEvent(slot));
            if (removeOnDislike) {
                detachAd(view);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Makes the caller's close view close the native ad: it posts AdDislikeClickEvent with the slot. */
    public static void bindDislike(TikTokNativeAdWrapper.NativeAd nativeAd, final int slot, View dislikeView,
                                   Activity activity, Object listener) {
        dislikeView.setOnClickListener(v -> EventBus.getDefault().post(new AdDislikeClickEvent(slot)));
    }

    public static void detachAd(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Whether the activity is an ad network's own ad screen (interstitial, video). */
    public static boolean isInterstitialActivity(Activity activity) {
        String name = activity.getClass().getName();
        for (String adPackage : AD_SCREEN_PACKAGES) {
            if (name.startsWith(adPackage)) {
                return true;
            }
        }
        return false;
    }
}
