/*
 * Layer holding an ordered child list: setSize passes the size to every child, and draw paints
 * visible children from index 0 upward, so later children land on top of earlier ones.
 */
package app.anim.scene;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class LayerGroup extends Layer {
    public final List<Layer> layers = new ArrayList<>();

    public LayerGroup(AnimScene scene) {
        super(scene);
    }

    public void addLayer(Layer layer) {
        // Appending uses an index equal to the count, which insertLayer accepts.
        this.insertLayer(layer, this.getLayerCount());
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        int count = this.getLayerCount();

        for(int index = 0; index < count; ++index) {
            this.getLayer(index).setSize(width, height);
        }

    }

    @Override
    public void draw(Canvas canvas, int width, int height, long elapsed, long frameDuration) {
        int count = this.getLayerCount();

        for(int index = 0; index < count; ++index) {
            Layer layer = this.getLayer(index);
            if (layer.isVisible()) {
                layer.draw(canvas, width, height, elapsed, frameDuration);
            }
        }

    }

    public int getLayerCount() {
        return this.layers.size();
    }

    public void insertLayer(Layer layer, int index) {
        // Valid indices run from 0 to the count inclusive; an out-of-range index throws
        // IllegalArgumentException and a child already present throws IllegalStateException.
        if (index >= 0 && index <= this.getLayerCount()) {
            if (this.layers.contains(layer)) {
                throw new IllegalStateException("layer had be added previous");
            } else {
                this.layers.add(index, layer);
                // Reset puts the child's size back to -1, so the next setSize from this group
                // always reaches its onSizeChanged.
                layer.reset();
            }
        } else {
            throw new IllegalArgumentException("illegal index");
        }
    }

    public void removeLayer(Layer layer) {
        // onDetach runs even when the layer was not in the list.
        this.layers.remove(layer);
        layer.onDetach();
    }

    public Layer getLayer(int index) {
        return this.layers.get(index);
    }
}
