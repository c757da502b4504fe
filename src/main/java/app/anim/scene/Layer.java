/*
 * Base node of the scene's drawing tree: it holds a size, a visibility flag and the owning scene,
 * and subclasses implement draw, which receives the canvas, size and timing each frame.
 */
package app.anim.scene;

import android.graphics.Canvas;

public abstract class Layer {
    /**
     * -1 marks an unset size; reset restores it, so the next real setSize always differs and fires
     * onSizeChanged.
     */
    public int width = -1;
    public int height = -1;
    public AnimScene scene;
    public boolean visible = true;

    public Layer(AnimScene scene) {
        this.scene = scene;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void reset() {
        this.width = this.height = -1;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setSize(int width, int height) {
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            this.onSizeChanged(this.width, this.height);
        }

    }

    public abstract void draw(Canvas canvas, int width, int height, long elapsed, long frameDuration);

    public void onSizeChanged(int width, int height) {
    }

    /**
     * Called by LayerGroup.removeLayer after the layer is taken out of the list.
     */
    public void onDetach() {
    }
}
