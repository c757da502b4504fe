/*
 * Flies a bitmap in from off the left edge toward a point set by the view size, and draws a line
 * trailing behind it. The constructor loads the bitmap and sizes the bounds to it. onSizeChanged
 * builds the move and spin animations and groups them in one AnimationSet, which restarts the
 * flight on every size change. draw advances the set into the layer's transformation, paints the
 * bitmap with that matrix, then draws the trail up to the move animation's current point.
 * onSizeChanged must run before draw, since animSet is null until then.
 */
package app.ui.effect.animation;

import com.alnolix.magictest.R;
import app.packages.Geometry;
import app.cleaner.timing.TimeoutPolicy;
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
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class ShootingStar extends BoundedLayer {
    public Bitmap bitmap;
    public Paint bitmapPaint;
    public AnimationSet animSet;
    public PivotRotateAnimation spinAnim;
    public PointTranslateAnimation moveAnim;
    public final PointF startPoint = new PointF();
    public final PointF endPoint = new PointF();
    public Paint linePaint = new Paint();

    public ShootingStar(AnimScene scene) {
        super(scene);
        // These settings apply only to the trail; the bitmap uses its own paint.
        this.linePaint.setColor(-2130706433);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStrokeWidth(2.0f);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.bitmapPaint.setAlpha(210);
        this.bitmap = BitmapFactory.decodeResource(this.scene.getResources(), R.drawable.boost_anim_done_rocket);
        this.bounds.set(0.0f, 0.0f, (float) this.bitmap.getWidth(), (float) this.bitmap.getHeight());
    }

    @Override
    public void draw(Canvas canvas, int w, int h, long now, long elapsedTime) {
        // The set writes the combined transform of its children for this frame time into
        // this.transformation.
        this.animSet.getTransformation(now, this.transformation);
        canvas.save();
        canvas.drawBitmap(this.bitmap, this.transformation.getMatrix(), this.bitmapPaint);
        canvas.restore();
        canvas.save();
        // Moves the trail down toward the bitmap's lower part; a height of 100 gives 100*4/5-8 =
        // 72.
        float lineOri = ((this.bounds.height() * 4.0f) / 5.0f) - 8.0f;
        canvas.translate(0.0f, lineOri);
        // Trail from the start point to just behind the moving star
        canvas.drawLine(this.startPoint.x, this.startPoint.y, this.moveAnim.getX() - 20.0f, this.moveAnim.getY(), this.linePaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        // Start x is two bitmap widths left of zero, so the star begins outside the view.
        this.startPoint.set(-this.bitmap.getWidth() * 2, ScreenScale.scaleHeight(725, h));
        this.endPoint.set(ScreenScale.scaleWidth(600, w), ScreenScale.scaleHeight(380, h));
        this.moveAnim = new PointTranslateAnimation(this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y);
        // The flight length comes from TimeoutPolicy.getTimeout(), which is read again for the set
        // so the two match.
        this.moveAnim.setDuration(TimeoutPolicy.getTimeout());
        this.moveAnim.setInterpolator(new BezierInterpolator(0.0f, 1.18f, 0.08f, 0.88f));
        this.moveAnim.reset();
        this.moveAnim.start();
        // The angle depends on the start and end points set above, so the spin must be built after
        // them.
        this.spinAnim = new PivotRotateAnimation(this.bounds.width() / 2.0f, this.bounds.height() / 2.0f, (float) (43.0d - Geometry.lineAngle((double) this.startPoint.x, (double) this.startPoint.y, (double) this.endPoint.x, (double) this.endPoint.y)), 0.0f);
        this.spinAnim.setDuration(1000);
        this.spinAnim.setStartOffset(10);
        this.spinAnim.setRepeatMode(Animation.RESTART);
        // The spin restarts every 1000 ms with no end, while the move runs only once.
        this.spinAnim.setRepeatCount(Animation.INFINITE);
        this.spinAnim.reset();
        this.spinAnim.start();
        // Passing false lets each child keep its own interpolator instead of one shared by the
        // set.
        this.animSet = new AnimationSet(false);
        this.animSet.addAnimation(this.spinAnim);
        this.animSet.addAnimation(this.moveAnim);
        this.animSet.setStartOffset(10);
        this.animSet.setDuration(TimeoutPolicy.getTimeout());
        this.animSet.reset();
        this.animSet.start();
        // Clears any transform left from a previous size, so the first frame starts from identity.
        this.transformation.clear();
    }
}
