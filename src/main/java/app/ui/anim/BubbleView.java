/*
 * Draws one shape that flies from a random point just outside the left, right or top edge along an
 * ArcAnimation curve, spinning and shrinking as it fades, and relaunches itself when each flight
 * ends. restart builds a fresh AnimationSet from a random size, shape, edge, spin, duration and
 * delay. draw samples that set at the frame time and paints the shape around the local centre
 * (radius, radius) through the set's matrix. Nothing is drawn until onSizeChanged has called
 * restart, and stop only prevents the next relaunch.
 */
package app.ui.anim;

import app.anim.scene.AnimScene;
import app.anim.scene.BoundedLayer;
import lib.common.ui.util.DensityUtil;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

import java.util.Random;

public class BubbleView extends BoundedLayer {
    /**
     * One radius is picked per flight, and the shape fills a square of side 2·radius.
     */
    public static final int[] CIRCLE_SIZES = {DensityUtil.dpToPx(90.0f), DensityUtil.dpToPx(100.0f), DensityUtil.dpToPx(110.0f), DensityUtil.dpToPx(120.0f)};
    public static final int[] DURATIONS = {1300, 1500, 1700};
    public AnimationSet animationSet;
    public boolean circle;
    public boolean finished;
    public boolean mirrored;
    public Random random;
    public Paint paint;
    public int radius;
    public RectF rect;
    public Shader shader;
    public PointF startPoint;
    public PointF endPoint;
    public Transformation transformation2;

    public BubbleView(AnimScene animationScene) {
        super(animationScene);
        radius = 0;
        finished = false;
        circle = true;
        mirrored = false;
        random = new Random();
        startPoint = new PointF();
        endPoint = new PointF();
        transformation2 = new Transformation();
        paint = new Paint();
        paint.setAntiAlias(true);
        rect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        // Placeholder gradient; draw creates a new shader on every visible frame.
        shader = new LinearGradient(0.0f, 0.0f, 0.0f, 0.0f, -9992720, -13254657, Shader.TileMode.CLAMP);
    }

    /**
     * Static accessor that the anonymous listener in restart uses to read finished.
     */
    public static boolean isFinished(BubbleView bubbleView) {
        return bubbleView.finished;
    }

    /**
     * w and h are the width and height from onSizeChanged. nextInt throws on a zero bound, so h
     * must be at least 4, and w at least 1 for the top-edge case.
     */
    public void restart(int w, int h) {
        // startPoint holds the view size, and ArcAnimation derives the landing point from it.
        this.startPoint.set((float) w, (float) h);
        this.circle = this.random.nextBoolean();
        this.mirrored = this.random.nextBoolean();
        this.radius = CIRCLE_SIZES[this.random.nextInt(4)];
        // Edge choice: 0 is left, 1 is right, and 2 and 3 are top, so the top edge gets half of
        // all flights.
        int nextInt = this.random.nextInt(4);
        if (nextInt == 0) {
            // The shape lies wholly left of x = 0, with its top in [−radius, h/4 − radius); this
            // point becomes the curve's first point.
            this.endPoint.set((float) ((-this.radius) * 2), (float) (this.random.nextInt(h / 4) - this.radius));
        } else if (nextInt == 1) {
            // Mirrors the left case: the shape's left side sits 2·radius beyond the right edge.
            this.endPoint.set((float) ((this.radius * 2) + w), ((float) this.random.nextInt(h / 4)) - ((float) this.radius));
        } else {
            // The shape lies entirely above y = 0, with its left side anywhere in [−radius, w −
            // radius).
            this.endPoint.set((float) (this.random.nextInt(w) - this.radius), (float) ((-this.radius) * 2));
        }
        // Spin is 0 to 350 degrees in steps of 10; pivot type 1 is RELATIVE_TO_SELF, and with 0.5
        // the initialize call below resolves it to (radius, radius).
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, (float) (this.random.nextInt(36) * 10), 1, 0.5f, 1, 0.5f);
        ArcAnimation arcAnimation = new ArcAnimation(this.startPoint, this.endPoint, this.radius);
        // Passing true makes the set's accelerating interpolator drive both children, so spin and
        // travel speed up together.
        this.animationSet = new AnimationSet(true);
        this.animationSet.addAnimation(rotateAnimation);
        this.animationSet.addAnimation(arcAnimation);
        // The set's duration, one of these values in milliseconds, overrides its children's
        // durations.
        this.animationSet.setDuration((long) DURATIONS[this.random.nextInt(3)]);
        this.animationSet.setInterpolator(new AccelerateInterpolator());
        this.animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // onAnimationEnd is delivered from getTransformation in draw, so a relaunch only
                // happens while frames are drawn; once stop sets finished, the loop ends after the
                // current flight.
                if (!BubbleView.isFinished(BubbleView.this)) {
                    BubbleView.this.restart(w, h);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        // Delay before the flight starts: 0 to 1050 ms in 150 ms steps.
        this.animationSet.setStartOffset((long) (this.random.nextInt(8) * 150));
        // The rotation pivot is measured against the 2·radius size; w and h are the parent size.
        this.animationSet.initialize(this.radius * 2, this.radius * 2, w, h);
        // Resets the reused transformation to identity and full alpha, so a stale frame does not
        // carry into the new flight.
        this.transformation2.clear();
        setVisible(true);
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        if (this.animationSet != null) {
            // cancel() may deliver onAnimationEnd, whose listener then relaunches with the old
            // size; the restart below replaces that set with one built for w and h.
            this.animationSet.cancel();
        }
        restart(w, h);
    }

    public void stop() {
        this.finished = true;
    }

    @Override
    public void draw(Canvas canvas, int i, int i2, long elapsed, long j2) {
        if (this.animationSet != null) {
            // elapsed serves as the animation clock; the set composes the rotation and the arc
            // translation and carries ArcAnimation's alpha.
            this.animationSet.getTransformation(elapsed, this.transformation2);
            if (this.animationSet.hasStarted()) {
                canvas.save();
                float alpha = this.transformation2.getAlpha();
                // Alpha runs from 0.95 to 0, so paint alpha starts at 242 (255 × 0.95, truncated)
                // and reaches 0 on landing.
                this.paint.setAlpha((int) (255.0f * alpha));
                canvas.concat(this.transformation2.getMatrix());
                if (this.mirrored) {
                    // The gradient spans the shape's current height: with radius 100 and alpha 0.5
                    // it runs from y 50 to y 150, matching a 50-pixel circle around (100, 100).
                    // Its ends depend on alpha, so a new one is created on each frame.
                    this.shader = new LinearGradient((float) this.radius, ((float) this.radius) - (((float) this.radius) * alpha), (float) this.radius, ((float) this.radius) * alpha + ((float) this.radius), -9992720, -13254657, Shader.TileMode.CLAMP);
                } else {
                    // Both colour stops are equal, so an unmirrored shape gets a uniform fill.
                    this.shader = new LinearGradient((float) this.radius, ((float) this.radius) - (((float) this.radius) * alpha), (float) this.radius, ((float) this.radius) * alpha + ((float) this.radius), -13797464, -13797464, Shader.TileMode.CLAMP);
                }
                this.paint.setShader(this.shader);
                if (this.circle) {
                    canvas.drawCircle((float) this.radius, (float) this.radius, ((float) this.radius) * alpha, this.paint);
                } else {
                    this.rect.set(((float) this.radius) - (((float) this.radius) * alpha), ((float) this.radius) - (((float) this.radius) * alpha), ((float) this.radius) + (((float) this.radius) * alpha), ((float) this.radius) + (alpha * ((float) this.radius)));
                    // Zero corner radii give a plain square of side 2·radius·alpha centred on
                    // (radius, radius).
                    canvas.drawRoundRect(this.rect, 0.0f, 0.0f, this.paint);
                }
                canvas.restore();
            }
        }
    }
}
