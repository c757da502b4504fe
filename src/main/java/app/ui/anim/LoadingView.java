/*
 * Draws a bitmap resource centred horizontally, with its vertical centre at three quarters of the
 * height, fading it in and later rocking it briefly. The bitmap and its size are read once in the
 * constructor. onSizeChanged builds the AnimationSet from the view size, and draw samples that set
 * at the frame time and applies its alpha and matrix. draw depends on onSizeChanged having run
 * first, since animationSet starts out null.
 */
package app.ui.anim;

import com.alnolix.magictest.R;
import app.anim.scene.AnimScene;
import app.anim.scene.BoundedLayer;
import app.anim.scene.FadeAnimation;
import app.anim.scene.PivotRotateAnimation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class LoadingView extends BoundedLayer {

    public AnimationSet animationSet;
    public Bitmap bitmap;
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    public Paint paint;

    public LoadingView(AnimScene context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.clean_trash_can);
        // The size is cached so that onSizeChanged and draw can place the bitmap without querying
        // it each frame.
        this.bitmapWidth = this.bitmap.getWidth();
        this.bitmapHeight = this.bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas, int w, int h, long elapsed, long j2) {
        // elapsed is the animation clock; the inherited transformation object is reused on every
        // frame.
        this.animationSet.getTransformation(elapsed, this.transformation);
        this.paint.setAlpha((int) (this.transformation.getAlpha() * 255.0f));
        canvas.save();
        canvas.concat(this.transformation.getMatrix());
        // Example: w 1080, h 1920 and a 200 × 240 bitmap draw at (440, 1320), which puts its
        // centre at (540, 1440).
        canvas.drawBitmap(this.bitmap, (float) ((w - this.bitmapWidth) / 2), (float) (((h * 3) / 4) - (this.bitmapHeight / 2)), this.paint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        // The pivot (w/2, 3·h/4 + bitmapHeight/2) is the bottom-centre of the drawn bitmap, so
        // the shake rocks it about its base.
        int i3 = w / 2;
        int i4 = (h * 3) / 4;
        Animation fadeAnimation = new FadeAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(200);
        Animation pivotRotateAnimation = new PivotRotateAnimation((float) i3, (float) ((this.bitmapHeight / 2) + i4), -12.0f);
        pivotRotateAnimation.setDuration(50);
        // Timeline: the fade runs over 0–200 ms, then three 50 ms rotations run back to back at
        // 4400, 4450 and 4500 ms, ending at 4550 ms.
        pivotRotateAnimation.setStartOffset(4400);
        Animation pivotRotateAnimation2 = new PivotRotateAnimation((float) i3, (float) ((this.bitmapHeight / 2) + i4), 16.0f);
        pivotRotateAnimation2.setDuration(50);
        pivotRotateAnimation2.setStartOffset(4450);
        Animation pivotRotateAnimation3 = new PivotRotateAnimation((float) i3, (float) (i4 + (this.bitmapHeight / 2)), -4.0f);
        pivotRotateAnimation3.setDuration(50);
        pivotRotateAnimation3.setStartOffset(4500);
        // false lets each child keep its own interpolator; the set's duration is never set, so the
        // children keep their own durations and offsets.
        this.animationSet = new AnimationSet(false);
        this.animationSet.addAnimation(fadeAnimation);
        this.animationSet.addAnimation(pivotRotateAnimation);
        this.animationSet.addAnimation(pivotRotateAnimation2);
        this.animationSet.addAnimation(pivotRotateAnimation3);
        // Initialising with the bitmap and view sizes resolves every child before draw samples
        // them.
        this.animationSet.initialize(this.bitmapWidth, this.bitmapHeight, w, h);
    }
}
