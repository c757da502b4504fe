/*
 * Counts started ad activities through lifecycle callbacks and notifies the registered
 * ForegroundCallbacks on the transitions from zero to one (onAdForeground) and from one back to
 * zero (onAdBackground). An activity counts as an ad if AdUtils reports it as interstitial, or if
 * the plugin ImageLoader class exists and it is a fake-ad or SMS-dialog activity.
 */
package ad.block;

import app.ad.util.Logger2;

import android.app.Activity;
import android.os.Bundle;

import com.eltetix.commerce.AdForegroundStateTracker;
import com.eltetix.commerce.adhelper.AdUtils;
import com.eltetix.commerce.adhelper.IActivityListener;

import java.util.ArrayList;
import java.util.List;

public class LuckyPanSwitchMap implements IActivityListener {

    /**
     * A plain list with no de-duplication, so a callback added twice is called twice on each
     * transition.
     */
    public List<ForegroundCallback> callbacks = new ArrayList<>();
    public static LuckyPanSwitchMap instance;
    public void addCallback(ForegroundCallback foregroundObserver){
        callbacks.add(foregroundObserver);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (AdUtils.isInterstitialActivity(activity)||isAdWindow(activity)) {
            // Example: starting two ad activities fires onAdForeground once and leaves the count
            // at 2.
            if (activeCount==0) {
                Logger2.getInstance().i("AdStateTracker", "adTurnIntoForeground:" + activity.getClass().getSimpleName());
                for (ForegroundCallback callback : callbacks){
                    callback.onAdForeground();
                }
            }
            activeCount ++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (AdUtils.isInterstitialActivity(activity)||isAdWindow(activity)) {
            // The start and stop checks classify the same way, so the count returns to zero only
            // after the last ad activity stops.
            activeCount--;
            if (activeCount==0){
                Logger2.getInstance().i("AdStateTracker", "adTurnIntoBackGround:" + activity.getClass().getSimpleName());
                for (ForegroundCallback callback : callbacks){
                    callback.onAdBackground();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Synchronized lazy singleton. The public instance field is null until the first call.
     */
    public synchronized static LuckyPanSwitchMap getInstance(){
        if (instance == null){
            instance = new LuckyPanSwitchMap();
        }
        return instance;
    }

    public final boolean isAdWindow(Activity activity){
        // Without the plugin class, only interstitial activities count as ads.
        if (!AdBlockManager.hasImageLoader()){
            return false;
        }
        return AdForegroundStateTracker.isFakeAdActivity(activity) || AdForegroundStateTracker.isSmsDialog(activity);
    }

    public interface ForegroundCallback {
        void onAdForeground();
        void onAdBackground();
    }
    public int activeCount = 0;
}
