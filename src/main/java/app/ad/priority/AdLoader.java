/*
 * Dispatches a one-time ad display by the type code of an AdLoadResult. setAdProvider must come
 * before load, and load acts at most once per instance. The dispatch happens only when isSupported
 * holds, which is checked through AppUtils2 on the stored context.
 */
package app.ad.priority;

import app.packages.AppUtils2;

import android.content.Context;

public class AdLoader {

    public AdLoadResult adProvider;

    public Context context;

    public boolean loaded;

    public AdLoader(Context context) {
        this.context = context;
    }

    public final boolean isSupported() {
        return AppUtils2.isFacebookInstalled(context);
    }

    public void setAdProvider(AdLoadResult adProvider) {
        this.adProvider = adProvider;
    }

    public void load(int loadType) {
        if (loaded) {
            return;
        }

        if (isSupported()) {
            if (adProvider != null) {
                // Codes 0, 1 and 2 select splash, banner and interstitial; every other value, such
                // as 7, falls through to showNative.
                if (adProvider.getAdType() == 0) {
                    showSplash(loadType);
                } else if (adProvider.getAdType() == 1) {
                    showBanner(loadType);
                } else if (adProvider.getAdType() == 2) {
                    showInterstitial(loadType);
                } else {
                    showNative(loadType);
                }
            }
        }
        // Set even when the check fails or no provider is set, so a later call made after
        // setAdProvider still returns early.
        loaded = true;
    }

    public final void showSplash(int loadType) {

    }

    public final void showBanner(int loadType) {

    }

    public final void showInterstitial(int loadType) {

    }

    public final void showNative(int loadType) {

    }


    public static class AdLoadResult {

        public int adType;

        public int getAdType() {
            return adType;
        }
    }
}
