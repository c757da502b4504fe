/*
 * Extends Layer with a bounds rectangle, a reusable Transformation and an alpha; getBounds returns
 * the field itself, so edits to it change this layer's bounds.
 */
package app.anim.scene;

import android.graphics.RectF;
import android.view.animation.Transformation;

public abstract class BoundedLayer extends Layer {
    public final RectF bounds = new RectF();
    public final Transformation transformation = new Transformation();
    public float alpha;

    public BoundedLayer(AnimScene scene) {
        super(scene);
    }

    public RectF getBounds() {
        return this.bounds;
    }
}
