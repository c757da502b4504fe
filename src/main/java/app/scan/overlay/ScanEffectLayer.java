/*
 * Groups a single GradientSweepLayer and, after drawing it, checks whether the sweep has ended.
 * The first frame drawn after that posts a BoostHolder and a ScanDoneEvent. Each has its own flag,
 * so each is posted once and later frames post nothing.
 */
package app.scan.overlay;

import app.anim.scene.AnimScene;
import app.anim.scene.LayerGroup;
import app.boost.model.BoostHolder;
import app.clean.scan.cache.event.done.model.ScanDoneEvent;

import android.graphics.Canvas;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class ScanEffectLayer extends LayerGroup{
    /**
     * Passed through to the sweep layer, where only MODE_NONE picks the transparent color.
     */
    public static int MODE_NONE=0;
    public static int MODE_ACCENT=1;
    public int mode=MODE_NONE;

    public GradientSweepLayer sweepLayer;

    public ScanEffectLayer(AnimScene scene) {
        // 0 is the value of MODE_NONE.
        this(scene, 0);
    }

    public ScanEffectLayer(AnimScene scene, int mode) {
        super(scene);
        this.mode=mode;
        sweepLayer= new GradientSweepLayer(scene,mode);
        addLayer(sweepLayer);
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long currentTime, long deltaTime) {
        super.draw(canvas, width, height, currentTime, deltaTime);
        if(isSweepFinished()&& !effectShown){
            ZBoostApplication.postEvent(new BoostHolder());
            effectShown=true;
        }
        if(isSweepFinished()&&!overlayShown){
            ZBoostApplication.postEvent(new ScanDoneEvent());
            overlayShown=true;
        }
    }

    public boolean effectShown;
    public boolean overlayShown;
    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
    }

    public boolean isSweepFinished() {
        return sweepLayer.isFinished();
    }
}
