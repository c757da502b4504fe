/*
 * Scene that builds a fresh accent-mode ScanEffectLayer on every onStart and makes it current, so
 * each start replays the sweep with reset completion flags.
 */
package app.scan.overlay;

import app.anim.scene.AnimScene;

import android.content.Context;

public class ScanOverlayView extends AnimScene {
    public ScanEffectLayer layer;

    public ScanOverlayView(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        layer = new ScanEffectLayer(this, ScanEffectLayer.MODE_ACCENT);
        setCurrentLayer(layer);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
