/*
 * Shows one ad from a FunctionAdHolder in the R.id.ad container once an ErrorEvent and an
 * AdPresenter have both arrived on the event bus. The constructor registers this page on the bus
 * and builds and resumes the holder with the page's type code. It also schedules two extra show
 * attempts after the page's load and show timeouts. onDestroy releases the holder and unregisters
 * both the holder and this page.
 */
package app.ad.priority;

import app.function.ad.model.AdPresenter;
import app.function.ad.model.AdRequest;
import app.ad.page.BaseAdPage;
import app.boost.eventbus.model.ErrorEvent;
import app.page.AdPageBase;
import app.packages.log.Logger2;

import android.content.Context;
import android.view.ViewGroup;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

public class FullScreenAdPage extends AdPageBase {

    public Context context;

    public final FunctionAdHolder adHolder;

    public boolean errorReceived;

    public boolean adPresenterReady;

    public boolean adShown;

    public ViewGroup container;

    public FullScreenAdPage(Context context, ViewGroup rootView, BaseAdPage adPage) {
        this.context = context;
        ZBoostApplication.getEventBus().register(this);
        adHolder = new FunctionAdHolder(1, adPage.getType());
        adHolder.onResume();
        container = (ViewGroup) rootView.findViewById(R.id.ad);
        // Both delayed runnables only retry tryShow; neither can show the ad unless both flags are
        // already set.
        Runnable loadAdRunnable = new Runnable() {
            @Override
            public void run() {
                tryShow();
            }
        };
        ZBoostApplication.postToMainThreadDelayed(loadAdRunnable, adPage.getLoadTimeout());
        Runnable showAdRunnable = new Runnable() {
            @Override
            public void run() {
                tryShow();
            }
        };
        ZBoostApplication.postToMainThreadDelayed(showAdRunnable, adPage.getShowTimeout());
    }

    // shows the ad only after both events have arrived
    public final void tryShow() {
        if (errorReceived && adPresenterReady) {
            showAd();
        }
    }

    public void onDestroy() {
        adHolder.release();
        ZBoostApplication.getEventBus().unregister(adHolder);
        ZBoostApplication.getEventBus().unregister(this);
    }

    public final void showAd() {
        // Both event handlers and both delayed runnables reach here, so this flag limits the ad to
        // a single creation.
        if (adShown) {
            return;
        }
        Logger2.log("FullScreenAdPage", "showad");
        // Set before createAd, so a null ad is not requested again.
        adShown = true;
        AdView ad = adHolder.createAd(context);
        if (ad != null) {
            Logger2.log("FullScreenAdPage", "showad1111111");
            ad.attachTo(container);
            container.addView(ad.getView());

            ad.show();
            Logger2.log("FullScreenAdPage", "showad2222222");
        }
    }

    /**
     * The bus this page registered with matches handlers by parameter type; each handler records
     * its flag and rechecks.
     */
    public void onEventMainThread(ErrorEvent event) {
        errorReceived = true;
        tryShow();
    }

    public void onEventMainThread(AdPresenter presenter) {
        adPresenterReady = true;
        tryShow();
    }

    public void onEventMainThread(AdRequest adRequest) {

    }


}
