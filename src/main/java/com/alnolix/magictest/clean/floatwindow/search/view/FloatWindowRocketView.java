/*
 * Draws a full-width bar whose fill length, colour and large percent label follow a percentage
 * seeded from FloatWindowManager's screen scale, with a rocket bitmap near the right end that
 * wobbles and emits a growing circle on a repeating loop animation. Construction runs initView,
 * which seeds startPct, builds dimensions, paints and rects, then animates the fill up to
 * startPct. A click runs a chained sequence: the fill counts down to zero while the rocket flies
 * off the left, the flame trail fades, the rocket slides back in from the right, and the fill
 * regrows to endPct, which becomes the new startPct and is posted as a BoostLevel event. The
 * animators all mutate fillRect, rocketRect, flameRect, curPct and the paints that onDraw reads
 * each frame. inAnim ignores clicks while a sequence runs, and fakeDataPrepared makes updateEndPct
 * a no-op while a derived target is in use.
 */
package com.alnolix.magictest.clean.floatwindow.search.view;

import app.boost.accessibility.BoostProtector;
import app.boost.rocket.model.BoostLevel;
import app.main.core.clean.ui.progress.ProgressColors;
import app.ad.util.DisplayUtils;
import app.floatwindow.manager.FloatWindowManager;
import app.packages.log.Logger2;
import font.typeface.TypefaceFactory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

public class FloatWindowRocketView extends RelativeLayout implements View.OnClickListener {

    public DecelerateInterpolator decelerateInterp = new DecelerateInterpolator();
    public OvershootInterpolator overshootInterp = new OvershootInterpolator();
    public AccelerateInterpolator accelerateInterp = new AccelerateInterpolator();
    public LinearInterpolator linearInterp = new LinearInterpolator();

    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public Context context;

    public int screenWidth;

    public Bitmap rocketBitmap;

    public Bitmap flameBitmap;

    public Paint barPaint;

    public Paint fillPaint;

    public Paint bigTextPaint;

    public Paint smallTextPaint;

    public Paint circlePaint;

    public Paint flamePaint;

    public Rect barBounds;

    public Rect fillRect;

    public Rect rocketRect;

    public Rect flameRect;

    /**
     * Bar and fill height, 68dp; fill and rocket rects span 0 to this on the y axis.
     */
    public int barHeight;

    public int barWidth;
    /**
     * sideGap is the gap kept between the label and the fill end when the label sits inside the
     * fill; endMargin is the gap after the fill end when it sits outside.
     */
    public int sideGap;
    public int endMargin;
    /**
     * Right edge of the rocket at rest, 16dp in from the bar's right end; the wobble, countdown
     * and fall animations all position the rocket relative to it.
     */
    public int rocketStartX;
    public int wobbleDistance;


    public int bigTextY;
    public int pctSignY;
    public int pctTextX;

    public int pctSignX;

    public Typeface typeface;

    /**
     * Pick, per label placement, whether text is right-aligned inside the fill (above half) or
     * placed after it; startAboveHalf serves the countdown and initial fill, endAboveHalf the
     * regrow to endPct.
     */
    public boolean startAboveHalf;
    public boolean endAboveHalf;
    public int circleRadius;

    // 数据
    public int startPct;
    public int curPct;
    /**
     * endPct of 0 means no target yet, which prepareFakeData checks before deriving one.
     */
    public int endPct;

    public ValueAnimator loopAnimator;


    /**
     * Interface
     */
    public void updateEndPct(int pct) {
        // Ignored while prepareFakeData's derived target drives a running sequence, so the
        // animation does not jump mid-way.
        if (isFakeDataPrepared()) {
            return;
        }
        this.endPct = pct;
        updateAboveHalfFlags(false);
        Logger2.info("FloatWindowRocketView", "updateEndPct...");
    }

    /**
     * Constructors
     */
    public FloatWindowRocketView(Context context) {
        super(context);
        initView(context);
    }

    public FloatWindowRocketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatWindowRocketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        FloatWindowManager.getInstance(context);
        FloatWindowManager.refreshGuide(context);
        // Rebuilding replaces every rect and paint from the new screen width and replays the fill
        // animation from 0 to startPct.
        reinitLayout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw order matters: the fill covers the bar, the label must come after the fill to stay
        // visible, and the flame and circle are layered over the rocket, the circle centred on it.
        super.onDraw(canvas);
        canvas.drawRect(barBounds, barPaint);
        canvas.drawRect(fillRect, fillPaint);

        canvas.drawText(String.valueOf(curPct), pctTextX, bigTextY, bigTextPaint);
        canvas.drawText("%", pctSignX, pctSignY, smallTextPaint);

        canvas.drawBitmap(rocketBitmap, null, rocketRect, null);
        canvas.drawBitmap(flameBitmap, null, flameRect, flamePaint);

        canvas.drawCircle(rocketRect.centerX(), rocketRect.centerY(), circleRadius, circlePaint);
    }

    @Override
    public void onClick(View v) {
        // Prevents a second animation chain from starting while one is running; endRocketAnimation
        // clears the flag at the end of the chain.
        if (isInAnim()) {
            return;
        }
        setInAnim(true);

        prepareFakeData();

        startLaunchAnimation();
    }

    /**
     * 数据准备
     */
    public final void prepareFakeData() {
        // A nonzero endPct, from updateEndPct or kept from an earlier run, is used as is and the
        // fake-data flag stays false.
        if (endPct != 0) {
            return;
        }

        // For example startPct 60 gives endPct 58, or 60 when BoostProtector reports its protect
        // window.
        endPct = startPct - getDownPercent();
        setFakeDataPrepared(true);
        // Passing true copies startPct's side to endAboveHalf, so e.g. 51 dropping to 49 keeps the
        // label inside the fill.
        updateAboveHalfFlags(true);

        Logger2.debug("FloatWindowRocketView", "prepare fake data...");
    }

    public boolean inAnim = false;

    public final boolean isInAnim() {
        return inAnim;
    }

    private void setInAnim(boolean animating) {
        inAnim = animating;
    }

    public boolean fakeDataPrepared = false;

    public final boolean isFakeDataPrepared() {
        return fakeDataPrepared;
    }

    private void setFakeDataPrepared(boolean prepared) {
        fakeDataPrepared = prepared;
    }

    public void updateAboveHalfFlags(boolean asFakeData) {
        if (asFakeData) {
            startAboveHalf = isHighPct(startPct);
            endAboveHalf = startAboveHalf;
        } else {
            startAboveHalf = isHighPct(startPct);
            endAboveHalf = isHighPct(endPct);
        }
    }

    private int getDownPercent() {
        if (BoostProtector.getInstance().isWithinProtectWindow()) {
            return 0;
        }
        return 2;
    }

    public final void initFillRect() {
        // Fill grows from the left edge; its right edge is the only coordinate the animations
        // change.
        fillRect = new Rect(0, 0, pctToWidth(startPct), barHeight);

        fillPaint = new Paint();
        // SRC makes fill pixels replace the bar pixels beneath instead of blending with them.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public final void reinitLayout() {
        // Order is required: bar and fill read the dimensions, the text positions read fillRect
        // and the half flags set in initDimensions, and the flame reads rocketStartX set by
        // initRocketBitmap.
        initDimensions();
        initBarRect();
        initFillRect();
        initTextPaints();
        initRocketBitmap();
        initFlameBitmap();

        startPercentAnimation(true);
        invalidate(barBounds);
    }

    /**
     * 入口
     */
    public final void initView(Context context) {
        this.context = context;
        setWillNotDraw(false);

        // Must run before reinitLayout, which sizes the fill from startPct.
        initRandomPct();
        reinitLayout();

        // The loop listener sets circlePaint's alpha each frame, so the paint must exist before
        // the loop starts.
        initCirclePaint();
        startLoopAnimation();

        setOnClickListener(this);
    }

    public final void initDimensions() {
        DisplayUtils.init(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        DisplayUtils.initScale();

        barHeight = DisplayUtils.dpToPx(68);

        barWidth = screenWidth;
        sideGap = DisplayUtils.dpToPx(30);
        endMargin = DisplayUtils.dpToPx(25);
        wobbleDistance = DisplayUtils.dpToPx(3);

        updateAboveHalfFlags(false);

        typeface = TypefaceFactory.getInstance().getTypeface(getContext(), Typeface.ITALIC, 0);
    }

    public final void initBarRect() {
        barBounds = new Rect(0, 0, barWidth, barHeight);

        barPaint = new Paint();
        barPaint.setColor(getResources().getColor(R.color.color_0D6CF9));
        barPaint.setStyle(Paint.Style.FILL);
    }

    public final void initTextPaints() {
        bigTextPaint = new Paint();
        bigTextPaint.setTypeface(typeface);
        bigTextPaint.setFakeBoldText(false);
        bigTextPaint.setAntiAlias(true);
        bigTextPaint.setColor(Color.WHITE);
        bigTextPaint.setTextSize(DisplayUtils.dpToPx(50));

        smallTextPaint = new Paint();
        smallTextPaint.setTypeface(typeface);
        smallTextPaint.setFakeBoldText(false);
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setColor(Color.WHITE);
        smallTextPaint.setTextSize(DisplayUtils.dpToPx(24));

        // 大小文字的坐标
        bigTextY = fillRect.bottom - barHeight / 4;
        pctTextX = calcPctTextX(fillRect.right, startPct, true);

        pctSignY = fillRect.bottom - barHeight / 2;
        pctSignX = calcPctSignX(fillRect.right, startPct, true);
    }

    public final void initRocketBitmap() {
        Drawable rocketDrawable = getResources().getDrawable(R.drawable.ic_launch_rocket);
        rocketBitmap = DisplayUtils.drawableToBitmap(rocketDrawable);
        int rocketWidth = rocketBitmap.getWidth();
        int rocketHeight = rocketBitmap.getHeight();

        int x = barWidth - DisplayUtils.dpToPx(16);
        // Centres the rocket vertically in the bar.
        int y = fillRect.top + (barHeight - rocketHeight) / 2;

        // 火箭初始位置
        rocketRect = new Rect(x - rocketWidth, y, x, rocketHeight + y);
        rocketStartX = x;
    }

    public final void initFlameBitmap() {
        Drawable flameDrawable = getResources().getDrawable(R.drawable.ic_launch_flame);
        flameBitmap = DisplayUtils.drawableToBitmap(flameDrawable);

        int x = rocketStartX;
        // Flame begins at the rocket's right edge and is stretched to the full bar height.
        flameRect = new Rect(x, fillRect.top, flameBitmap.getWidth() + x, fillRect.bottom);

        flamePaint = new Paint();
        flamePaint.setAntiAlias(true);
    }

    public final void initCirclePaint() {
        circlePaint = new Paint();
        circlePaint.setStrokeWidth(1);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
    }

    public final void startLoopAnimation() {
        loopAnimator = ValueAnimator.ofFloat(0, 1);
        loopAnimator.addUpdateListener(valueAnimator -> {
            Float frac = (Float) valueAnimator.getAnimatedValue();
            updateRocketWobble(frac);
            invalidate(barBounds);
        });

        loopAnimator.setDuration(2000);
        loopAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Repeat count 20 means 21 passes of 2 seconds, about 42 seconds, after which the loop
        // ends; the shown code calls startLoopAnimation only from initView, so a click's
        // stopLoopAnimation ends it for good.
        loopAnimator.setRepeatCount(20);
        loopAnimator.start();
    }

    public final void stopLoopAnimation() {
        loopAnimator.cancel();
        // No further update frames arrive after cancel, so alpha 0 keeps the circle hidden.
        circlePaint.setAlpha(0);
    }

    public final void initRandomPct() {
        // Truncates, e.g. a scale of 0.734 gives 73.
        startPct = (int) (FloatWindowManager.getScreenScale() * 100);
        curPct = startPct;
        endPct = 0;
    }

    /**
     * Animation Stage 1
     */
    public final void startLaunchAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(valueAnimator -> {
            Float frac = (Float) valueAnimator.getAnimatedValue();
            onStartCountDown(frac);
            invalidate(barBounds);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The 1000ms flight starts with this 500ms countdown, and stopping the loop keeps
                // the wobble from overwriting rocketRect while the rocket flies.
                startRocketFlight();
                // 火箭动画停止
                stopLoopAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The regrow to endPct runs from 500ms to 1000ms, alongside the second half of the
                // flight.
                startPercentAnimation(false);
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    public final void onStartCountDown(float frac) {
        float value1 = decelerateInterp.getInterpolation(frac);

        // Fill rect
        curPct = (int) (startPct * (1 - value1));
        fillRect.right = pctToWidth(curPct);
        fillPaint.setColor(evaluateFillColor(value1, true));

        // Percent text
        pctTextX = calcPctTextX(fillRect.right, curPct, true);
        pctSignX = calcPctSignX(fillRect.right, curPct, true);

        // Rocket
        float value2 = accelerateInterp.getInterpolation(frac);
        // AccelerateInterpolator is t^2, so the rocket's right edge reaches 75% of rocketStartX at
        // half time and 0 at the end, leaving the rocket fully past the left edge.
        rocketRect.right = (int) (rocketStartX * (1 - value2));
        rocketRect.left = rocketRect.right - rocketBitmap.getWidth();
    }

    /**
     * Animation Stage 2
     */
    public final void startRocketFlight() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(valueAnimator -> {
            Float frac = (Float) valueAnimator.getAnimatedValue();
            fadeRocketFlame(frac);
            invalidate(barBounds);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startFallAnimation();
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    public final void fadeRocketFlame(float millPercent) {
        // Clamping holds the flame fully opaque for the first 500ms; the second half fades it
        // linearly, e.g. 0.75 gives alpha about 127.
        if (millPercent < 0.5f) {
            millPercent = 0.5f;
        }

        float value = (millPercent - 0.5f) * 2;
        float alpha = linearInterp.getInterpolation(value);

        flameRect.left = rocketRect.right;
        flameRect.right = flameRect.left + flameBitmap.getWidth();
        // Stretches the flame so it always trails from the rocket to the bar's right end.
        flameRect.right = Math.max(flameRect.right, barWidth);

        flamePaint.setAlpha((int) (255 * (1 - alpha)));
    }

    /**
     * Animation Stage 3
     */
    public final void startFallAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(valueAnimator -> {
            Float frac = (Float) valueAnimator.getAnimatedValue();
            moveRocketFrame(frac);
            invalidate(barBounds);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endRocketAnimation();
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    public final void moveRocketFrame(float fraction) {
        float curFrac = linearInterp.getInterpolation(fraction);
        // At fraction 0 the right edge is barWidth plus the rocket width, so the rocket starts
        // just beyond the right edge; at 1 it rests at rocketStartX.
        rocketRect.right = (int) (rocketStartX + (barWidth - rocketStartX + rocketBitmap.getWidth()) * (1 - curFrac));
        rocketRect.left = rocketRect.right - rocketBitmap.getWidth();
    }

    /**
     * Animation Stage 4
     */
    public final void endRocketAnimation() {
        setInAnim(false);
        setFakeDataPrepared(false);

        // Makes the next run count down from the level just reached.
        startPct = endPct;
        updateAboveHalfFlags(false);
        ZBoostApplication.getEventBus().post(new BoostLevel(endPct));
    }

    /**
     * Utils
     */
    public final void startPercentAnimation(boolean asFakeData) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(valueAnimator -> {
            Float fraction = (Float) valueAnimator.getAnimatedValue();
            updatePercent(fraction, asFakeData);
            invalidate(barBounds);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // asFakeData is true for the layout-time fill to startPct and false for the regrow
                // to endPct after a launch.
                if (asFakeData) {
                    noOp();
                }
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    public final void updatePercent(float fraction, boolean asFakeData) {
        // OvershootInterpolator peaks near 1.13 before settling at 1, so a target of 60 briefly
        // shows about 67.
        float value = overshootInterp.getInterpolation(fraction);

        if (asFakeData) {
            curPct = (int) (startPct * value);
        } else {
            curPct = (int) (endPct * value);
        }

        fillRect.right = pctToWidth(curPct);

        if (asFakeData) {
            // Ratio runs from 1 to 0 here, so the colour moves from the zero-percent colour to
            // startPct's colour as the fill grows.
            fillPaint.setColor(evaluateFillColor(1 - value, true));
        } else {
            fillPaint.setColor(evaluateFillColor(value, false));
        }

        pctTextX = calcPctTextX(fillRect.right, curPct, asFakeData);
        pctSignX = calcPctSignX(fillRect.right, curPct, asFakeData);
    }

    public final void noOp() {
    }

    public final void updateRocketWobble(float fraction) {
        // Over each loop pass the circle grows to half the bar height while fading from opaque to
        // invisible.
        circleRadius = (int) ((fillRect.height() / 2) * fraction);
        circlePaint.setAlpha((int) (255 * (1 - fraction)));

        float value = linearInterp.getInterpolation(fraction);
        boolean firstHalf = Double.compare(fraction, 0.25) < 0;
        boolean secondHalf = Double.compare(fraction, 0.5) < 0;
        boolean thirdHalf = Double.compare(fraction, 0.75) < 0;
        // Triangle wave rising 0 to 1 by 0.25, back to 0 by 0.5, up again by 0.75 and down by 1,
        // so the rocket twitches left up to wobbleDistance twice per 2-second pass.
        float offsetValue = firstHalf ? (4 * value)
                : (secondHalf ? (-4 * value + 2)
                : (thirdHalf ? (4 * value - 2)
                : (-4 * value + 4)));
        rocketRect.right = (int) (rocketStartX - wobbleDistance * offsetValue);
        rocketRect.left = rocketRect.right - rocketBitmap.getWidth();
    }

    public final int evaluateFillColor(float ratio, boolean asNewPct) {
        int color;
        // True interpolates from startPct's progress colour toward the zero-percent colour, false
        // from zero toward endPct's colour; ratio 0 yields the first.
        if (asNewPct) {
            int startColor = ProgressColors.getProgressColor(0.01f * startPct);
            int endColor = ProgressColors.getProgressColor(0f);
            color = (Integer) argbEvaluator.evaluate(ratio, startColor, endColor);
        } else {
            int startColor = ProgressColors.getProgressColor(0f);
            int endColor = ProgressColors.getProgressColor(0.01f * endPct);
            color = (Integer) argbEvaluator.evaluate(ratio, startColor, endColor);
        }

        return color;
    }

    public final int calcPctTextX(int fillWidth, int fillPct, boolean asNewPct) {
        int pctTextX;
        if (asNewPct) {
            if (startAboveHalf) {
                // Right-aligns the number inside the fill, e.g. fill end 537, gap 90 and text
                // width 120 give 327.
                pctTextX = fillWidth - sideGap - measurePctWidth(fillPct);
            } else {
                pctTextX = fillWidth + endMargin;
            }
        } else {
            if (endAboveHalf) {
                pctTextX = fillWidth - sideGap - measurePctWidth(fillPct);
            } else {
                pctTextX = fillWidth + endMargin;
            }
        }

        return pctTextX;
    }

    public final int calcPctSignX(int fillWidth, int fillPct, boolean asNewPct) {
        // The percent sign starts exactly where the number's measured width ends.
        return calcPctTextX(fillWidth, fillPct, asNewPct) + measurePctWidth((fillPct));
    }

    public final int measurePctWidth(int pct) {
        // Relies on bigTextPaint, so initTextPaints creates it before computing any label
        // position.
        return (int) (bigTextPaint.measureText(String.valueOf(pct)));
    }

    public final int pctToWidth(int pct) {
        // Full fill covers only 83% of the bar: with barWidth 1080, 100 gives 896 and 60 gives
        // 537.
        return (int) (barWidth * 0.83f * pct / 100f);
    }

    public final boolean isHighPct(int pct) {
        // Strict comparison, so exactly 50 counts as low and places the label after the fill.
        return pct > 50;
    }

}
