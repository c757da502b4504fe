/*
 * Animates one bitmap that enters from beyond the right edge and spins while it moves. randomize
 * picks the size, start point and end point, then builds move and spin animations with one shared
 * duration and interpolator so both finish together. draw advances both animations to the frame
 * time and paints the bitmap at their offset and angle. randomize must run before the first draw,
 * because the bitmap and both animations are null until then.
 */
package app.ui.effect.animation;

import com.alnolix.magictest.R;
import app.packages.Geometry;
import app.clean.result.ScreenScale;
import app.anim.scene.AnimScene;
import app.anim.scene.BezierInterpolator;
import app.anim.scene.BoundedLayer;
import app.anim.scene.PivotRotateAnimation;
import app.anim.scene.PointTranslateAnimation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

public class Petal extends BoundedLayer {
    public Bitmap bitmap;
    public Paint paint;
    public PointTranslateAnimation moveAnim;
    public final PointF endPoint = new PointF();
    public final PointF startPoint = new PointF();
    public PivotRotateAnimation spinAnim;
    public float scale = 1.0f;

    public Petal(AnimScene scene) {
        super(scene);
        // Alpha 210 of 255 leaves the bitmap partly see-through, and bitmap filtering smooths it
        // when it is drawn scaled.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.paint = paint;
        paint.setAlpha(210);
    }

    public void randomize(Random r, int w, int h, int index) {
        // Decoded only on the first call, then kept for later calls.
        if (this.bitmap == null) {
            this.bitmap = BitmapFactory.decodeResource(this.scene.getResources(), R.drawable.boost_anim_done_star);
        }
        // nextInt(3) gives 0, 1 or 2, so scale ends as 0.4, 0.6 or 0.8, and the bounds are the
        // bitmap size times that scale.
        this.scale = ((float) r.nextInt(3)) * 0.2f;
        this.scale += 0.4f;
        this.bounds.set(0.0f, 0.0f, ((float) this.bitmap.getWidth()) * this.scale, ((float) this.bitmap.getHeight()) * this.scale);
        double[] coefficient = Geometry.lineCoefficients(0.0d, 560.0d, 600.0d, 360.0d);
        // Start x lies one petal width past w, so the petal begins outside the view.
        this.startPoint.x = ((float) w) + this.bounds.width();
        // Petals stack downward by index, with index 1 starting one petal height below index 0;
        // index 2 is instead placed at ScreenScale.scaleHeight(400, h).
        this.startPoint.y = ((float) ScreenScale.scaleHeight(160, h)) + (this.bounds.height() * ((float) index));
        if (index == 2) {
            this.startPoint.y = (float) ScreenScale.scaleHeight(400, h);
        }
        double d = coefficient[0];
        PointF pointF = this.startPoint;
        // theta is derived from the start point and the first coefficient, and the end y below
        // uses the same d and theta, so the end point depends on where the petal starts.
        double theta = Geometry.lineOffset((double) pointF.x, (double) pointF.y, d);
        // The input shrinks by 60 per index before scaling: index 0 uses 600 and index 2 uses 480.
        this.endPoint.x = (float) ScreenScale.scaleWidth(600 - (index * 60), w);
        PointF pointF2 = this.endPoint;
        pointF2.y = (float) Geometry.lineValue(d, theta, (double) pointF2.x);
        this.moveAnim = new PointTranslateAnimation(this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y);
        // Higher indices fly longer: index 0 runs 5000 ms and index 2 runs 5400 ms.
        long duration = (long) ((index * 200) + 5000);
        this.moveAnim.setDuration(duration);
        this.moveAnim.setInterpolator(new BezierInterpolator(0.0f, 1.18f, 0.08f, 0.88f));
        this.moveAnim.reset();
        this.moveAnim.start();
        // The spin direction is random, and 2160 degrees is six full turns over the flight.
        int i = r.nextInt(2) == 0 ? 1 : -1;
        this.spinAnim = new PivotRotateAnimation(this.bounds.width() / 2.0f, this.bounds.height() / 2.0f, ((float) (i * 2160)) * 1.0f);
        this.spinAnim.setDuration(duration);
        this.spinAnim.setInterpolator(new BezierInterpolator(0.0f, 1.18f, 0.08f, 0.88f));
        this.spinAnim.reset();
        this.spinAnim.start();
    }

    @Override
    public void draw(Canvas canvas, int w, int h, long now, long elapsedTime) {
        // Both animations are advanced to the frame time before their position and angle are read.
        this.moveAnim.getTransformation(now, null);
        this.spinAnim.getTransformation(now, null);
        // Saving and restoring keeps this translate and rotate from affecting later drawing.
        canvas.save();
        canvas.translate(this.moveAnim.getX(), this.moveAnim.getY());
        // The pivot is the bounds center, which sits at the translated origin, so the petal turns
        // about its own middle while moving.
        canvas.rotate(this.spinAnim.getAngle(), this.bounds.width() / 2.0f, this.bounds.height() / 2.0f);
        canvas.drawBitmap(this.bitmap, null, this.bounds, this.paint);
        canvas.restore();
    }
}
