/*
 * Places a small filled oval at a random point in the view and draws it clipped to its own bounds.
 */
package app.ui.effect.animation;

import app.anim.scene.AnimScene;
import app.anim.scene.BoundedLayer;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Sparkle extends BoundedLayer {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Sparkle(AnimScene scene) {
        super(scene);
        this.paint.setColor(1627389951);
    }

    public void randomize(Random r, int w, int h) {
        // w and h must be positive, because Random.nextInt throws otherwise; x then falls in
        // 0..w-1 and y in 0..h-1.
        float x = (float) r.nextInt(w);
        float y = (float) r.nextInt(h);
        // nextInt(1) always returns 0, so size is always 4.
        float size = (float) (4 + r.nextInt(1));
        float right = x + size;
        getBounds().set(x, y, right, y + size);
    }

    @Override
    public void draw(Canvas canvas, int w, int h, long now, long elapsedTime) {
        canvas.save();
        canvas.clipRect(this.bounds);
        canvas.drawOval(this.bounds, this.paint);
        canvas.restore();
    }
}
