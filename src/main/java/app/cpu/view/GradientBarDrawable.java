/*
 * An animation layer that paints its whole area as a rectangle filled with a two-color gradient,
 * the first color at the top and the second at the bottom.
 */
package app.cpu.view;

import app.anim.scene.AnimScene;
import app.anim.scene.Layer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public class GradientBarDrawable extends Layer {
    public final ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
    public int[] gradientColors = new int[2];

    public GradientBarDrawable(AnimScene animScene, int startColor, int endColor) {
        super(animScene);
        gradientColors[0] = startColor;
        gradientColors[1] = endColor;
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long startTime, long duration) {
        // The timing arguments are ignored, and the shape is drawn with the bounds and shader set
        // in onSizeChanged.
        this.shapeDrawable.draw(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Bounds and shader are rebuilt on each size change. width / 2 uses integer division, so a
        // 201-pixel bar puts the gradient line at x = 100.
        this.shapeDrawable.setBounds(0, 0, width, height);
        // Vertical gradient down the horizontal center of the bar
        this.shapeDrawable.getPaint().setShader(new LinearGradient((float) (width / 2), 0.0f, (float) (width / 2), (float) height, this.gradientColors[0], this.gradientColors[1], Shader.TileMode.CLAMP));
    }
}
