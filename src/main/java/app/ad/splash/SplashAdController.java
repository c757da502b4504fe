package app.ad.splash;

import android.content.Context;

import app.anim.scene.AnimScene;
import app.boost.eventbus.model.CleanDoneEvent;
import app.scan.overlay.ScanEffectLayer;

import com.alnolix.magictest.clean.application.ZBoostApplication;

/**
 * The animation scene of the clean result page. Once it runs it asks the page for the result
 * (CleanDoneEvent); the page answers with reportEvent, and the scene plays its sweep, whose end
 * (SweepFinishedEvent) lets the page show the freed size. onTimeout asks at once when the user
 * leaves before.
 */
public class SplashAdController extends AnimScene {
    public boolean resultRequested;

    public SplashAdController(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        onTimeout();
    }

    public void onTimeout() {
        if (!resultRequested) {
            resultRequested = true;
            ZBoostApplication.postEvent(new CleanDoneEvent());
        }
    }

    public void reportEvent(long size, String tips) {
        setCurrentLayer(new ScanEffectLayer(this, ScanEffectLayer.MODE_ACCENT));
    }
}
