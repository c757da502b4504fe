/*
 * Guide view that animates a curved arrow from a chosen start point to the centre of the screen.
 * setStartPoint sets the origin. startAnimation builds a dashed quadratic shaft bent off the
 * straight line, plus a head shape around the end point rotated to follow the curve's direction
 * there. Two CountDownTimers run in sequence: the shaft timer copies growing pieces of the shaft
 * into shaftDrawnPath over 800 ms, then starts the head timer, which does the same for the head
 * over 400 ms and notifies the ArrowFinishListener. onDraw strokes only the two partial paths, so
 * the arrow appears to be drawn by hand.
 */
package com.alnolix.magictest.clean.floatwindow.guide;

import app.ad.util.DisplayUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.alnolix.magictest.R;

public class ArrowView extends View {
    /**
     * Length of the shaft animation in milliseconds, also the divisor that turns remaining time
     * into progress.
     */
    private static final long BOOST_CONSTANT = 800;
    public int arrowHeight;
    public int arrowWidth;
    public int ctrlX;
    public int ctrlY;
    public int endX;
    public int endY;
    /**
     * The "Drawn" paths hold only what has been animated so far and are what onDraw strokes;
     * shaftPath and headPath hold the complete shapes.
     */
    public Path headDrawnPath;
    public Paint headPaint;
    public Path headPath;
    public CountDownTimer headTimer;
    public Path shaftDrawnPath;
    public Paint shaftPaint;
    public Path shaftPath;
    public CountDownTimer shaftTimer;
    public int startX;
    public int startY;
    /**
     * controlX and controlY are the shaft's curve control point, set by computeControlPoints;
     * ctrlX and ctrlY are the separate control point of the head curve.
     */
    public int controlX = 0;
    public int controlY = 0;
    public float slope;
    public int tailStartX = 0;
    public int tailStartY = 0;
    public int tailEndX = 0;
    public int tailEndY = 0;
    /**
     * Rotates the head around the arrow's end point so it follows the shaft's direction there.
     */
    public Matrix rotationMatrix = null;
    public int strokeWidth;
    public ArrowFinishListener arrowFinishListener = null;

    public interface ArrowFinishListener {
        void onFinish();
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.startX = 0;
        this.startY = 0;
        this.endX = 0;
        this.endY = 0;
        this.controlY = 0;
        this.arrowWidth = 50;
        this.arrowHeight = 50;
        this.rotationMatrix = new Matrix();
        this.shaftPath = new Path();
        this.shaftDrawnPath = new Path();
        this.headPath = new Path();
        this.headDrawnPath = new Path();
        // Ticks every 100 ms over 800 ms, and each tick appends the next stretch of the shaft to
        // shaftDrawnPath.
        this.shaftTimer = new CountDownTimer(BOOST_CONSTANT, 100L) {
            PathMeasure pathMeasure = new PathMeasure();
            Path segPath = new Path();
            // startD is how far along the shaft has already been copied. It carries over between
            // ticks so consecutive pieces meet without gaps or overlaps.
            float startD = 0.0f;

            @Override
            public void onTick(long remains) {
                this.pathMeasure.setPath(ArrowView.this.shaftPath, false);
                // With 600 ms remaining, progress is 0.25, so the piece from the previous stop up
                // to a quarter of the length is added.
                float boostPhrase = ((float) (ArrowView.BOOST_CONSTANT - remains)) / ((float) ArrowView.BOOST_CONSTANT);
                float stopD = this.pathMeasure.getLength() * boostPhrase;
                // Passing true starts each piece with a move to its own first point, so the
                // appended pieces keep their place on the curve.
                this.pathMeasure.getSegment(this.startD, stopD, this.segPath, true);
                this.startD = stopD;
                ArrowView.this.shaftDrawnPath.addPath(this.segPath);
                ArrowView.this.invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick may stop short of the end, so the remainder up to the full length
                // is copied here. startD is then cleared so the timer can run again on the next
                // startAnimation.
                this.pathMeasure.getSegment(this.startD, this.pathMeasure.getLength(), this.segPath, true);
                ArrowView.this.shaftDrawnPath.addPath(this.segPath);
                this.startD = 0.0f;
                this.segPath.reset();
                // Starting the head timer only here makes the head appear after the shaft is
                // complete.
                ArrowView.this.headTimer.start();
                ArrowView.this.invalidate();
            }
        };
        // The head runs for 400 ms in 50 ms ticks, using the same piece-by-piece copying as the
        // shaft.
        this.headTimer = new CountDownTimer(400L, 50L) {
            PathMeasure pathMeasure = new PathMeasure();
            Path segPath = new Path();
            float startD = 0.0f;

            @Override
            public void onTick(long remains) {
                this.pathMeasure.setPath(ArrowView.this.headPath, false);
                float boostPhrase = ((float) (400 - remains)) / 400.0f;
                float stopD = this.pathMeasure.getLength() * boostPhrase;
                this.pathMeasure.getSegment(this.startD, stopD, this.segPath, true);
                this.startD = stopD;
                ArrowView.this.headDrawnPath.addPath(this.segPath);
                ArrowView.this.invalidate();
            }

            @Override
            public void onFinish() {
                this.pathMeasure.getSegment(this.startD, this.pathMeasure.getLength(), this.segPath, true);
                ArrowView.this.headDrawnPath.addPath(this.segPath);
                this.startD = 0.0f;
                this.segPath.reset();
                // The listener is optional and is told only once both shaft and head are fully
                // drawn.
                if (ArrowView.this.arrowFinishListener != null) {
                    ArrowView.this.arrowFinishListener.onFinish();
                }
                ArrowView.this.invalidate();
            }
        };
        // Paints are created last, after readAttributes has set strokeWidth from the attributes.
        initPaints(context, attrs);
    }

    /**
     * Builds the same timers and defaults as the three-argument constructor, so any change to
     * either timer has to be repeated in all three constructors.
     */
    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.startX = 0;
        this.startY = 0;
        this.endX = 0;
        this.endY = 0;
        this.controlY = 0;
        this.arrowWidth = 50;
        this.arrowHeight = 50;
        this.rotationMatrix = new Matrix();
        this.shaftPath = new Path();
        this.shaftDrawnPath = new Path();
        this.headPath = new Path();
        this.headDrawnPath = new Path();
        this.shaftTimer = new CountDownTimer(BOOST_CONSTANT, 100L) {
            PathMeasure pathMeasure = new PathMeasure();
            Path segPath = new Path();
            float startD = 0.0f;

            @Override
            public void onTick(long remains) {
                this.pathMeasure.setPath(ArrowView.this.shaftPath, false);
                float boostPhrase = ((float) (ArrowView.BOOST_CONSTANT - remains)) / ((float) ArrowView.BOOST_CONSTANT);
                float stopD = this.pathMeasure.getLength() * boostPhrase;
                this.pathMeasure.getSegment(this.startD, stopD, this.segPath, true);
                this.startD = stopD;
                ArrowView.this.shaftDrawnPath.addPath(this.segPath);
                ArrowView.this.invalidate();
            }

            @Override
            public void onFinish() {
                this.pathMeasure.getSegment(this.startD, this.pathMeasure.getLength(), this.segPath, true);
                ArrowView.this.shaftDrawnPath.addPath(this.segPath);
                this.startD = 0.0f;
                this.segPath.reset();
                ArrowView.this.headTimer.start();
                ArrowView.this.invalidate();
            }
        };
        this.headTimer = new CountDownTimer(400L, 50L) {
            PathMeasure pathMeasure = new PathMeasure();
            Path segPath = new Path();
            float startD = 0.0f;

            @Override
            public void onTick(long remains) {
                this.pathMeasure.setPath(ArrowView.this.headPath, false);
                float boostPhrase = ((float) (400 - remains)) / 400.0f;
                float stopD = this.pathMeasure.getLength() * boostPhrase;
                this.pathMeasure.getSegment(this.startD, stopD, this.segPath, true);
                this.startD = stopD;
                ArrowView.this.headDrawnPath.addPath(this.segPath);
                ArrowView.this.invalidate();
            }

            @Override
            public void onFinish() {
                this.pathMeasure.getSegment(this.startD, this.pathMeasure.getLength(), this.segPath, true);
                ArrowView.this.headDrawnPath.addPath(this.segPath);
                this.startD = 0.0f;
                this.segPath.reset();
                if (ArrowView.this.arrowFinishListener != null) {
                    ArrowView.this.arrowFinishListener.onFinish();
                }
                ArrowView.this.invalidate();
            }
        };
        initPaints(context, attrs);
    }

    /**
     * Without an AttributeSet, readAttributes gets null, so the values come from the theme or from
     * the defaults given there.
     */
    public ArrowView(Context context) {
        super(context);
        this.startX = 0;
        this.startY = 0;
        this.endX = 0;
        this.endY = 0;
        this.controlY = 0;
        this.arrowWidth = 50;
        this.arrowHeight = 50;
        this.rotationMatrix = new Matrix();
        this.shaftPath = new Path();
        this.shaftDrawnPath = new Path();
        this.headPath = new Path();
        this.headDrawnPath = new Path();
        this.shaftTimer = new CountDownTimer(BOOST_CONSTANT, 100L) {
            PathMeasure pathMeasure = new PathMeasure();
            Path segPath = new Path();
            float startD = 0.0f;

            @Override
            public void onTick(long remains) {
                this.pathMeasure.setPath(ArrowView.this.shaftPath, false);
                float boostPhrase = ((float) (ArrowView.BOOST_CONSTANT - remains)) / ((float) ArrowView.BOOST_CONSTANT);
                float stopD = this.pathMeasure.getLength() * boostPhrase;
                this.pathMeasure.getSegment(this.startD, stopD, this.segPath, true);
                this.startD = stopD;
                ArrowView.this.shaftDrawnPath.addPath(this.segPath);
                ArrowView.this.invalidate();
            }

            @Override
            public void onFinish() {
                this.pathMeasure.getSegment(this.startD, this.pathMeasure.getLength(), this.segPath, true);
                ArrowView.this.shaftDrawnPath.addPath(this.segPath);
                this.startD = 0.0f;
                this.segPath.reset();
                ArrowView.this.headTimer.start();
                ArrowView.this.invalidate();
            }
        };
        this.headTimer = new CountDownTimer(400L, 50L) {
            PathMeasure pathMeasure = new PathMeasure();
            Path segPath = new Path();
            float startD = 0.0f;

            @Override
            public void onTick(long remains) {
                this.pathMeasure.setPath(ArrowView.this.headPath, false);
                float boostPhrase = ((float) (400 - remains)) / 400.0f;
                float stopD = this.pathMeasure.getLength() * boostPhrase;
                this.pathMeasure.getSegment(this.startD, stopD, this.segPath, true);
                this.startD = stopD;
                ArrowView.this.headDrawnPath.addPath(this.segPath);
                ArrowView.this.invalidate();
            }

            @Override
            public void onFinish() {
                this.pathMeasure.getSegment(this.startD, this.pathMeasure.getLength(), this.segPath, true);
                ArrowView.this.headDrawnPath.addPath(this.segPath);
                this.startD = 0.0f;
                this.segPath.reset();
                if (ArrowView.this.arrowFinishListener != null) {
                    ArrowView.this.arrowFinishListener.onFinish();
                }
                ArrowView.this.invalidate();
            }
        };
        initPaints(context, null);
    }

    /**
     * Must be called before startAnimation, because the start point is read only when the paths
     * are built; it stays at (0, 0) otherwise.
     */
    public void setStartPoint(int startX, int startY) {
        this.startX = startX;
        this.startY = startY;
    }

    /**
     * Each call re-targets the screen centre, rebuilds both paths from scratch and restarts the
     * shaft timer. computeControlPoints must run before updateRotation because the rotation uses
     * the control point.
     */
    public void startAnimation() {
        DisplayUtils.init(getContext());
        this.endX = DisplayUtils.screenWidth / 2;
        this.endY = DisplayUtils.screenHeight / 2;
        computeControlPoints();
        updateRotation();
        this.shaftPath.reset();
        this.shaftDrawnPath.reset();
        this.shaftPath.moveTo(this.startX, this.startY);
        // The shaft is a quadratic curve from the start point, pulled toward the bent control
        // point, ending at the screen centre.
        this.shaftPath.quadTo(this.controlX, this.controlY, this.endX, this.endY);
        this.headPath.reset();
        this.headDrawnPath.reset();
        // Before rotation the head curve runs from (endX - arrowHeight, endY - arrowWidth) to
        // (endX + arrowHeight, endY - arrowWidth) with its control at (endX, endY + arrowWidth),
        // so its midpoint falls exactly on the end point.
        this.headPath.moveTo(this.tailStartX, this.tailStartY);
        this.headPath.quadTo(this.ctrlX, this.ctrlY, this.tailEndX, this.tailEndY);
        // The head is built unrotated, then turned as a whole around the end point by the angle
        // from updateRotation.
        this.headPath.transform(this.rotationMatrix);
        this.shaftTimer.start();
    }



    public final void initPaints(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        this.shaftPaint = new Paint();
        // The setColor call just after this overrides the ARGB value set here, and setColor below
        // can replace it again.
        this.shaftPaint.setARGB(255, 0, 0, 0);
        this.shaftPaint.setStyle(Paint.Style.STROKE);
        this.shaftPaint.setColor(-65536);
        this.shaftPaint.setStrokeWidth(this.strokeWidth);
        // The dash pattern is 30 px drawn then 10 px skipped, applied only to the shaft; the head
        // paint has no dash, so the head is solid.
        this.shaftPaint.setPathEffect(new DashPathEffect(new float[]{30.0f, 10.0f}, 0.0f));
        this.shaftPaint.setAntiAlias(true);
        this.headPaint = new Paint();
        this.headPaint.setARGB(255, 0, 0, 0);
        this.headPaint.setStyle(Paint.Style.STROKE);
        this.headPaint.setColor(-65536);
        this.headPaint.setStrokeWidth(this.strokeWidth);
        this.headPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the partially filled paths are drawn, so nothing shows before startAnimation and
        // the arrow grows as the timers run.
        canvas.drawPath(this.shaftDrawnPath, this.shaftPaint);
        canvas.drawPath(this.headDrawnPath, this.headPaint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    }


    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.arrow);
        // Index 2 gives the stroke width with a 1 px default, and indices 1 and 0 give the head
        // height and width with 50 px defaults; recycle releases the array after all three are
        // read.
        this.strokeWidth = ta.getDimensionPixelSize(2, 1);
        this.arrowHeight = ta.getDimensionPixelSize(1, 50);
        this.arrowWidth = ta.getDimensionPixelSize(0, 50);
        ta.recycle();
    }

    /**
     * Needs the paints created in construction. It recolours the whole arrow, including parts
     * already drawn, from the next redraw on.
     */
    public void setColor(int color) {
        this.shaftPaint.setColor(color);
        this.headPaint.setColor(color);
    }

    public void setOnArrowFinishListener(ArrowFinishListener listener) {
        this.arrowFinishListener = listener;
    }

    /**
     * Each offset reduces to half the start-to-end vector turned by a right angle, one way or the
     * other. If the start is at or below the end on screen, the offset with the larger y is
     * picked, otherwise the smaller, and the control point lies at the midpoint plus 0.7 of it.
     * Example: start (100, 1000) and end (540, 960) give midpoint (320, 980), offsets (20, 220)
     * and (-20, -220), a pick of 220 and control (334, 1134).
     */
    public final void computeControlPoints() {
        int centerX = (this.startX + this.endX) / 2;
        int centerY = (this.startY + this.endY) / 2;
        int upCtrlX = ((((this.startX + this.endX) + this.startY) - this.endY) / 2) - centerX;
        int upCtrlY = ((((this.startY + this.endY) + this.endX) - this.startX) / 2) - centerY;
        int downCtrlX = ((((this.startX + this.endX) - this.startY) + this.endY) / 2) - centerX;
        int downCtrlY = ((((this.startY + this.endY) - this.endX) + this.startX) / 2) - centerY;
        int picked = this.startY >= this.endY ? Math.max(upCtrlY, downCtrlY) : Math.min(upCtrlY, downCtrlY);
        this.controlX = (int) (centerX + (upCtrlY != picked ? downCtrlX : upCtrlX) * 0.7f);
        this.controlY = (int) (centerY + (picked * 0.7f));
    }

    /**
     * slope is the x change over the y change from the end to the control point, the direction the
     * shaft arrives from. With the example, (334 - 540) / (1134 - 960) is about -1.18 and atan is
     * about -49.8 degrees. Since startY 1000 is below endY 960 on screen, the head turns about
     * 229.8 degrees. If controlY equals endY the slope is infinite and atan gives plus or minus 90
     * degrees.
     */
    public final void updateRotation() {
        this.tailStartX = this.endX - this.arrowHeight;
        this.tailStartY = this.endY - this.arrowWidth;
        this.tailEndX = this.arrowHeight + this.endX;
        this.tailEndY = this.endY - this.arrowWidth;
        this.ctrlX = this.endX;
        this.ctrlY = this.endY + this.arrowWidth;
        float f = (this.controlX - this.endX) * 1.0f;
        this.slope = f;
        this.slope = f / (this.controlY - this.endY);
        if (this.startY <= this.endY) {
            this.rotationMatrix.setRotate((float) ((-(Math.atan(this.slope) * 180.0d)) / 3.141592653589793d), this.endX, this.endY);
        } else {
            this.rotationMatrix.setRotate((float) (180.0d - ((Math.atan(this.slope) * 180.0d) / 3.141592653589793d)), this.endX, this.endY);
        }
    }
}
