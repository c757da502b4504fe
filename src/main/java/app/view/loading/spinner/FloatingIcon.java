/*
 * Draws one icon that repeatedly flies from a random point above the view toward a fixed target
 * near the bottom centre, shrinking, spinning and fading as it goes. startAnimation builds a new
 * AnimationSet for each flight, and its end listener starts the next flight until finish() sets
 * the finished flag. During prepare and enter, each frame samples that set at the frame's elapsed
 * time and applies the resulting matrix and alpha; the exit phase draws nothing.
 */
package app.view.loading.spinner;

import com.alnolix.magictest.R;
import app.packages.Geometry;
import lib.common.ui.util.DensityUtil;
import app.anim.scene.AnimScene;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class FloatingIcon extends BaseLayer {
    public static final int[] iconIds = {R.drawable.clean_main_item_big_file_icon, R.drawable.clean_main_item_ad_icon, R.drawable.clean_main_item_residue_icon, R.drawable.clean_main_item_temp_file_icon};

    static {
        DensityUtil.dpToPx(100.0F);
    }

    /**
     * Reused every frame; cleared when a new set is built so matrix and alpha values from the last
     * flight are not carried over.
     */
    public final Transformation transform = new Transformation();

    public Drawable icon;

    public AnimationSet animationSet;

    public boolean finished = false;
    public boolean randomDelay;

    public Animation fadeOut = new AlphaAnimation(0.9f, 0.0f);
    public Animation shrink =
        new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    public Animation spin =
        new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    public Animation move = new TranslateAnimation(0, 0, 0, 0);

    public FloatingIcon(AnimScene animScene, boolean randomDelay) {
        super(animScene);
        this.animationSet = new AnimationSet(true);
        this.randomDelay = randomDelay;
        // The square drawing bounds are 1.2 times the dimension resource and sit at the layer
        // origin; the translate animation moves them on screen.
        float size = animScene.getResources().getDimension(R.dimen.floating_icon_size) * 1.2f;
        bounds.set(0, 0, size, size);
        shrink.setRepeatMode(Animation.RESTART);
        spin.setRepeatMode(RotateAnimation.RESTART);
        spin.setInterpolator(new AccelerateInterpolator());
    }

    public static boolean isFinished(FloatingIcon icon) {
        return icon.finished;
    }

    /** Builds a fresh fly-in animation that restarts itself until {@link #finish()} is called. */
    public void startAnimation(final int width, final int height) {
        // Start x is width/4 plus a random amount below width/2, so for width 800 it falls in
        // 200..599, while every flight ends at x = width/2; y runs from 64 dp above the top to 26
        // dp above the three-quarter line.
        int x = width / 4;
        int xDelta = x + Geometry.random.nextInt(width / 2);

        move = new TranslateAnimation(TranslateAnimation.ABSOLUTE, xDelta,
                TranslateAnimation.ABSOLUTE, width / 2,
                TranslateAnimation.ABSOLUTE, -DensityUtil.dpToPx(64.0F),
                TranslateAnimation.ABSOLUTE, height * 3 / 4 - DensityUtil.dpToPx(26.0F));
        this.animationSet = new AnimationSet(true);
        this.animationSet.addAnimation(shrink);
        this.animationSet.addAnimation(spin);
        this.animationSet.addAnimation(move);
        this.animationSet.addAnimation(fadeOut);
        this.animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Each completed flight starts a fresh one with a new random position, duration and
            // delay, until finish() has been called.
            public void onAnimationEnd(Animation animation) {
                if (!FloatingIcon.isFinished(FloatingIcon.this)) {
                    FloatingIcon.this.startAnimation(width, height);
                    return;
                }
            }
        });
        // Duration is 800, 900 or 1000 ms; the start offset is 100 ms, or 100 to 2099 ms when
        // randomDelay is set, which staggers the icons.
        this.animationSet.setDuration((Geometry.random.nextInt(3) * 100) + 800);
        AnimationSet animationSet = this.animationSet;
        int i = 0;
        if (this.randomDelay) {
            i = Geometry.random.nextInt(2000);
        }
        animationSet.setStartOffset(i + 100);
        // Initialising with the icon and view sizes resolves the RELATIVE_TO_SELF pivots of shrink
        // and spin to the icon centre.
        this.animationSet.initialize((int) bounds.width(), (int) bounds.height(),
                width,
                height);
        this.transform.clear();
        setVisible(true);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        startAnimation(width, height);
    }

    /**
     * Takes effect when the current flight ends; the flight already in progress still completes.
     */
    public void finish() {
        this.finished = true;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    @Override
    public void drawEnter(Canvas canvas, int i, int i2, long elapsed, long j2) {
        drawFrame(canvas, elapsed);
    }

    @Override
    public void drawPrepare(Canvas canvas, int i, int i2, long elapsed, long j2) {
        drawFrame(canvas, elapsed);
    }

    public final void drawFrame(Canvas canvas, long millis) {
        if (this.icon == null) {
            return;
        }
        this.animationSet.getTransformation(millis, this.transform);
        if (this.animationSet.hasStarted()) {
            RectF rect = this.bounds;
            this.icon.setBounds((int) rect.left, (int) rect.top,
                    (int) rect.right,
                    (int) rect.bottom);
            // Alpha is scaled to 0..255 and truncated, so a transform alpha of 0.45 gives 114; it
            // is set back to 255 after drawing so the drawable is not left faded.
            this.icon.setAlpha((int) (this.transform.getAlpha() * 255.0f));
            canvas.save();
            // The clip comes after the matrix, so it is the bounds square in the icon's moved,
            // scaled and rotated space.
            canvas.concat(this.transform.getMatrix());
            canvas.clipRect(this.bounds);
            this.icon.draw(canvas);
            canvas.restore();
            this.icon.setAlpha(255);
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (this.animationSet != null && !this.animationSet.hasEnded()) {
            this.animationSet.cancel();
        }
    }

    @Override
    public void drawExit(Canvas canvas, int i, int i2, long j, long j2) {
    }
}
