/*
 * Top-level scene layer that shows the loading animation and, once startLoading() is called, hands
 * over to a scan effect layer. Before that it draws only the loading group. After it, the first
 * frame still draws the loading group and posts a ClearEvent; later frames draw the loading group
 * under the scan effect until its sweep finishes, then the scan effect alone. draw() makes this
 * choice from the state and pending fields instead of using LayerGroup's own drawing.
 */
package app.view.loading.spinner;

import android.graphics.Color;
import lib.common.ui.util.DensityUtil;
import app.anim.scene.AnimScene;
import app.anim.scene.LayerGroup;
import app.ui.effect.animation.MotionAnimation;
import app.scan.overlay.ScanEffectLayer;
import app.zboost.lib.core.ui.boost.loading.clean.event.ClearEvent;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

public class LoaderLayer extends LayerGroup {

    public final MotionAnimation fadeAnimation;

    public final Paint paint;

    public LoadingLayerGroup layerGroup;

    public Bitmap snapshot;

    public ScanEffectLayer clipLayer;

    /** 1 = loading scene only, 2 = scan effect shown. */
    public int state;

    /**
     * Set by startLoading so that exactly one frame after the switch posts the ClearEvent.
     */
    public boolean pending;

    public LoaderLayer(AnimScene animScene, boolean looping) {
        super(animScene);
        this.fadeAnimation = new MotionAnimation();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.state = 1;
        new Canvas();
        this.pending = false;
        DensityUtil.init(scene);
        this.state = 1;
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.BLACK);
        // 120 ms with deceleration; it is advanced on each state 2 frame after the pending frame.
        this.fadeAnimation.setDuration(120L);
        this.fadeAnimation.setInterpolator(new DecelerateInterpolator());
        this.layerGroup = new LoadingLayerGroup(scene, looping);
        addLayer(this.layerGroup);
    }

    @Override
    public void draw(Canvas canvas, int w, int h, long elapsed, long frameDuration) {
        switch (this.state) {
            case 1:
                this.layerGroup.draw(canvas, w, h, elapsed, frameDuration);
                return;
            case 2:
                if (this.pending) {
                    this.layerGroup.draw(canvas, w, h, elapsed, frameDuration);
                    this.pending = false;

                    ZBoostApplication.postEvent(new ClearEvent());
                } else {
                    this.fadeAnimation.getTransformation(elapsed, null);
                    // Once the sweep is done the loading group is no longer drawn, and any held
                    // snapshot bitmap is recycled and dropped.
                    if (this.clipLayer.isSweepFinished()) {
                        this.clipLayer.draw(canvas, w, h, elapsed, frameDuration);
                        if (this.snapshot != null) {
                            this.snapshot.recycle();
                            this.snapshot = null;
                        }
                    } else {
                        if (this.layerGroup != null) {
                            this.layerGroup.draw(canvas, w, h, elapsed, frameDuration);
                        }
                        this.clipLayer.draw(canvas, w, h, elapsed, frameDuration);
                    }
                }
            default:
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
    }

    /**
     * Calls made while already in state 2 do nothing, and the scan effect layer is created and
     * added only once.
     */
    public void startLoading() {
        if (this.state != 2) {
            this.state = 2;
            if (this.clipLayer == null) {
                this.clipLayer = new ScanEffectLayer(this.scene);
                addLayer(this.clipLayer);
            }
            this.pending = true;
        }
    }

    public void onProgress(long j, String str) {
    }
}
