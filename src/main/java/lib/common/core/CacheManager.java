package lib.common.core;

import app.ad.ui.StatusBarHelper;

import android.app.Activity;
import android.view.View;

/**
 * Status-bar set-up calls of the ad-block setting, about and splash screens. They are called in
 * the same shape as AdBlockActivity's StatusBarHelper calls (initAd(activity, 0, null) beside
 * setStatusBar(activity, 0, null); attach/attachAd beside setTranslucent), so they forward there.
 */
public final class CacheManager {

    public static void initAd(Activity activity, int alpha, Object offsetView) {
        StatusBarHelper.setStatusBar(activity, alpha, offsetView instanceof View ? (View) offsetView : null);
    }

    public static void attach(Activity activity) {
        StatusBarHelper.setTranslucent(activity);
    }

    public static void attachAd(Activity activity) {
        StatusBarHelper.setTranslucent(activity);
    }
}
