/*
 * Paints a full-size rectangle filled with a two-color radial gradient as a scene layer.
 * onSizeChanged rebuilds the gradient from the current width and height, and draw only paints the
 * prepared shape, so a size change must come before the glow shows.
 */
package app.ui.effect.animation;

import app.clean.result.ScreenScale;
import app.anim.scene.AnimScene;
import app.anim.scene.Layer;

import android.graphics.Canvas;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public class GlowBackground extends Layer {
    public final ShapeDrawable shape = new ShapeDrawable(new RectShape());
    /**
     * Read only in onSizeChanged, so changes take effect at the next size change.
     */
    public int[] gradientColors;

    public GlowBackground(AnimScene scene, int color1, int color2) {
        super(scene);
        this.gradientColors = new int[2];
        this.gradientColors[0] = color1;
        this.gradientColors[1] = color2;
    }

    @Override
    public void draw(Canvas canvas, int w, int h, long now, long elapsedTime) {
        this.shape.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        this.shape.setBounds(0, 0, w, h);
        // The center is the horizontal middle (integer division, so w=1081 gives 540) at y from
        // ScreenScale.scaleHeight(800, h), with radius h/2; CLAMP repeats the second color beyond
        // the radius.
        RadialGradient radialGradient = new RadialGradient(w / 2, ScreenScale.scaleHeight(800, h), h / 2, this.gradientColors, null, Shader.TileMode.CLAMP);
        this.shape.getPaint().setShader(radialGradient);
    }
}
