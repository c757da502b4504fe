/*
 * Base for layers driven by the scheduler: each lifecycle callback only records a phase, and
 * draw() forwards to the matching drawPrepare, drawEnter or drawExit, drawing nothing while idle.
 * Subclasses supply the three draw methods and override callbacks for extra work, calling super so
 * the phase still updates.
 */
package app.view.loading.spinner;

import app.anim.scene.AnimScene;
import app.anim.scene.BoundedLayer;

import android.graphics.Canvas;

public abstract class BaseLayer extends BoundedLayer implements Layer {
    /** -1 = idle, 0 = prepare, 1 = enter, 2 = exit. */
    public int phase;

    public BaseLayer(AnimScene animScene) {
        super(animScene);
        this.phase = -1;
    }

    @Override
    public void onEnter(int originX, int originY) {
        this.phase = 1;
    }

    @Override
    public void onPrepare(int duration, int originX, int originY) {
        this.phase = 0;
    }

    @Override
    public void draw(Canvas canvas, int originX, int originY, long start, long duration) {
        switch (this.phase) {
            case 0:
                drawPrepare(canvas, originX, originY, start, duration);
                return;
            case 1:
                drawEnter(canvas, originX, originY, start, duration);
                return;
            case 2:
                drawExit(canvas, originX, originY, start, duration);
            default:
        }
    }

    @Override
    public void onExit(int duration, int originX, int originY) {
        this.phase = 2;
    }

    @Override
    public void reset() {
        this.phase = -1;
    }
}
