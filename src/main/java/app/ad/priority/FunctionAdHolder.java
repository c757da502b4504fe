/*
 * Binds an ad loader to one ad position and asks it to load when paused or when a true BoolFlag
 * arrives. The constructor creates the loader, gives it a fresh result callback and takes the
 * entrance entry out of SharedStore. onResume registers this object on the event bus; onPause
 * loads, unregisters and releases any presenter, so calls should alternate resume then pause.
 */
package app.ad.priority;

import android.content.Context;

import app.boost.eventbus.model.BoolFlag;
import app.launcher.runtime.SharedStore;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class FunctionAdHolder extends BaseAdProvider {

    public Context context = ZBoostApplication.getAppContext();
    public AdLoader adLoader;
    public AdView adPresenter;
    public AdLoader.AdLoadResult loaderCallback;

    public int adPosition;

    public FunctionAdHolder(int id, int pos) {
        super(id);

        adPosition = pos;
        // Removing the entry, not just reading it, means only the first holder built after it was
        // stored sees it.
        Object entranceTypeObject = SharedStore.remove("key_ad_entrance_id");
        Integer entranceType = null;
        if (entranceTypeObject != null) {
            entranceType = (Integer) entranceTypeObject;
        }
        adLoader = new AdLoader(context);
        loaderCallback = new AdLoader.AdLoadResult();
        adLoader.setAdProvider(loaderCallback);
        initAds();

    }

    public final void initAds() {
    }

    @Override
    public AdView createAd(Context context) {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        ZBoostApplication.getEventBus().register(this);

    }

    @Override
    public void onPause() {

        adLoader.load(adPosition);
        ZBoostApplication.getEventBus().unregister(this);
        if (adPresenter != null) {
            adPresenter.release();
            adPresenter = null;
        }
    }

    /**
     * Event bus handler, called only while registered between onResume and onPause; a false flag
     * does nothing.
     */
    public void onEventMainThread(BoolFlag flagEvent) {
        if (flagEvent.getValue()) {
            adLoader.load(adPosition);
        }
    }

}
