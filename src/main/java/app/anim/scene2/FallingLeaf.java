/*
 * A leaf sprite that reset sets up to fall straight down while fading at a fixed tilt, and that
 * draw renders from the combined animation's matrix and alpha. reset must run before the leaf can
 * be seen, because until then leafBitmap is null and draw paints nothing. isFinished lets a caller
 * reuse the leaf by calling reset again with fresh random values.
 */
package app.anim.scene2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.alnolix.magictest.clean.R;

import java.util.Random;

import app.anim.scene.AnimScene;
import app.anim.scene.BoundedLayer;

public class FallingLeaf extends BoundedLayer {

	public AnimationSet animationSet = new AnimationSet(false);
    public Animation rotateAnim = new RotateAnimation(0.0f, 0.0f);
	public Animation translateAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
	public Animation alphaAnim = new AlphaAnimation(1, 0.2f);
    public Bitmap leafBitmap;
	public Paint paint;
    public final Transformation transformation3 = new Transformation();
	
	public FallingLeaf(AnimScene scene) {
		super(scene);
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}
	
	public void reset(Random random, int maxWidth, int maxHeight, boolean isStrong) {
        if (leafBitmap == null) {
            // The bitmap is chosen only on the first reset and kept after that; nextInt(3) == 1
            // picks leaf4 one time in three, otherwise leaf5.
            int leafID = (random.nextInt(3) == 1)? R.drawable.leaf4 : R.drawable.leaf5;
            leafBitmap = BitmapFactory.decodeResource(scene.getResources(), leafID);
        }
        bounds.set(0, 0, this.leafBitmap.getWidth(), this.leafBitmap.getHeight());
        float fromX = random.nextInt(maxWidth);
        float fromY = -this.leafBitmap.getHeight();
        // A strong leaf starts just above the top edge; otherwise it starts at a random height
        // inside the area. Either way it ends at maxHeight with x unchanged.
        if (!isStrong) {
            fromY = random.nextInt(maxHeight);
        }
        float toX = fromX;
        float toY = maxHeight;
        this.translateAnim = new TranslateAnimation(Animation.ABSOLUTE, fromX,
                                                Animation.ABSOLUTE, toX,
                                                Animation.ABSOLUTE, fromY,
                                                Animation.ABSOLUTE, toY);
        this.alphaAnim = new AlphaAnimation(1, 0.4f);
        alpha = 225.0f;
        double y = (maxHeight - fromY) * 1.0;
        double x = (toX - fromX);
        // x is always 0.0 because toX equals fromX, so for a positive maxHeight, y / x is positive
        // infinity, atan returns π/2, and the angle becomes 225 + 90 = 315 degrees.
        double angle = Math.atan(y / x);
        alpha += Math.toDegrees(angle);
        // The from and to angles are equal, so the leaf keeps one tilt about its own centre
        // instead of spinning.
        this.rotateAnim = new RotateAnimation(alpha, alpha, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.animationSet = new AnimationSet(true);
        this.animationSet.addAnimation(this.rotateAnim);
        this.animationSet.addAnimation(this.translateAnim);
        this.animationSet.addAnimation(this.alphaAnim);
        // The duration is 300, 400, 500 or 600 ms; only strong leaves get a start delay of 0–299
        // ms, which staggers them.
        int delta = 300 + random.nextInt(4) * 100;
        this.animationSet.setDuration(delta);
        if (isStrong) {
            this.animationSet.setStartOffset(random.nextInt(300));
        }
        // Initializing with the leaf and area sizes resolves the RELATIVE_TO_SELF pivot; the new
        // set starts timing on its first getTransformation call in draw.
        this.animationSet.initialize((int) bounds.width(), (int) bounds.height(), maxWidth, maxHeight);
        this.transformation3.clear();
	}

	@Override
	public void draw(Canvas canvas, int width, int height, long now, long dt) {
        this.animationSet.getTransformation(now, this.transformation3);
        if (this.leafBitmap != null) {
            // The alpha animation runs from 1 to 0.4, so the paint alpha falls from 255 to 102.
            this.paint.setAlpha((int) (255 * this.transformation3.getAlpha()));
            canvas.drawBitmap(this.leafBitmap, this.transformation3.getMatrix(), this.paint);
        }
	}

	public boolean isFinished() {
        return this.animationSet.hasEnded();
	}
	
}
