/*
 * Holds a process-wide AdManager created by init() and read back with getInstance(), which returns
 * null until init() has run. requestAd() logs and then passes through tryRequestAd()'s checks in
 * order: not ready, a request still awaiting its result, then no network while no ad is loaded.
 * Each check only logs or returns, and canShowAd() reports false.
 */
package app.wifi;

import android.content.Context;

import app.packages.NetworkUtil;
import app.packages.log.Logger2;

/**
 * Ad manager singleton
 */
public class AdManager {
    private static final String TAG = "O0000O0o";
    private static AdManager instance;

    private boolean adLoaded = false;
    private boolean ready = false;
    private Context context;
    private boolean awaitingResult;


    public interface AdListener {
    }


    public AdManager(Context context) {
        // The application context is kept so the instance does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.markReady();
    }

    public static AdManager getInstance() {
        return instance;
    }

    private void markReady() {
        this.ready = true;
    }

    /**
     * Each call replaces the previous instance.
     */
    public static void init(Context context) {
        instance = new AdManager(context);
    }

    public void onAdClosed() {
    }

    public boolean canShowAd() {
        return false;
    }

    /**
     * 调用这个来进行广告的请求
     */
    public void requestAd() {
        Logger2.log(TAG, "调用广告请求");
        tryRequestAd();
    }

    private void tryRequestAd() {
        if (!this.ready) {
            return;
        }
        if (this.awaitingResult) {
            Logger2.log(TAG, "广告已请求还未收到结果，不请求广告");
            return;
        }
        if (!this.adLoaded) {
            if (!NetworkUtil.isNetworkAvailable(this.context)) {
                Logger2.log(TAG, "没有网络，不请求广告");
            }
        }
    }

    public void setListener(AdListener listener) {
    }
}
