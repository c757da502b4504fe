/*
 * Builds the loading scene from a gradient bar, 30 bubbles, a loading view and one floating icon
 * per icon resource, and hands only the icons to an AnimationScheduler. A size change starts the
 * scheduler with the new width and height as its origin, and draw() winds the scene down by
 * elapsed time.
 */
package app.view.loading.spinner;

import app.anim.scene.AnimScene;
import app.anim.scene.LayerGroup;
import app.ui.anim.BubbleView;
import app.ui.anim.LoadingView;
import app.cpu.view.GradientBarDrawable;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class LoadingLayerGroup extends LayerGroup {
    public final List<FloatingIcon> icons = new ArrayList<>();
    public final List<BubbleView> particles = new ArrayList<>();
    public AnimationScheduler scheduler;

    public LoadingLayerGroup(AnimScene animScene, boolean looping) {
        super(animScene);
        this.scheduler = new AnimationScheduler(looping);
        addLayer(new GradientBarDrawable(scene, -1, -1));
        for (int i = 0; i < 30; i++) {
            BubbleView bubbleView = new BubbleView(animScene);
            this.particles.add(bubbleView);
            addLayer(bubbleView);
        }
        addLayer(new LoadingView(animScene));
        for (int i2 = 0; i2 < FloatingIcon.iconIds.length; i2++) {
            FloatingIcon floatingIcon = new FloatingIcon(animScene, true);
            floatingIcon.setIcon(scene.getResources().getDrawable(FloatingIcon.iconIds[i2]));
            this.icons.add(floatingIcon);
            addLayer(floatingIcon);
        }
        this.scheduler.addLayers(this.icons);
    }

    @Override
    public void draw(Canvas canvas, int w, int h, long elapsed, long frameDuration) {
        super.draw(canvas, w, h, elapsed, frameDuration);
        // From 1800 ms the bubbles are stopped and from 2000 ms the icons stop restarting, so at
        // 1900 ms the bubbles have stopped while the icons still loop; both calls repeat on every
        // later frame.
        if (elapsed > 1800) {
            for (BubbleView bubble : this.particles) {
                bubble.stop();
            }
        }
        if (elapsed > 2000) {
            for (FloatingIcon icon : this.icons) {
                icon.finish();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        this.scheduler.start(w, h);
    }
}
