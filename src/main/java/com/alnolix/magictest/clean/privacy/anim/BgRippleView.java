/*
 * A LinearLayout that paints two fading, growing circles centred on its first child, underneath
 * the children since LinearLayout draws them after onDraw. One infinite ValueAnimator, started
 * from every constructor, drives both radii and alphas and invalidates on each frame; onDraw only
 * reads them. A second, half-cycle-offset ring comes from the reversing flag that each repeat
 * sets. Detaching cancels the animator and sets restartOnAttach so the next attach builds a new
 * one.
 */
package com.alnolix.magictest.clean.privacy.anim;

import app.ad.util.DisplayUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

public class BgRippleView extends LinearLayout {

    /**
     * The radii are written by the update listener and read by onDraw; lastWidth and lastHeight
     * hold the size for which centreX, centreY and the shaders were last built.
     */
    public int innerRadius, outerRadius, lastWidth, lastHeight, centerX, centerY;
    public Paint innerPaint, outerPaint;
    /**
     * Set by every repeat; while set, the outer ring leads the inner ring instead of trailing it.
     */
    public boolean reversing;
    public ValueAnimator animator;
    private boolean restartOnAttach;

    public BgRippleView(Context context) {
        super(context);
        init(context);
    }

    public BgRippleView(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

    public BgRippleView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        init(context);
    }

    /**
     * A later attach restarts the ripple only if an earlier detach already set restartOnAttach,
     * because this leaves animator null without setting the flag.
     */
    public void stopRipple() {
        try {
            innerRadius = 0;
            outerRadius = 0;
            animator.cancel();
            animator = null;
            invalidate();
        } catch (Exception e) {
        }
    }

    public void init(Context context) {
        this.innerPaint = new Paint();
        this.outerPaint = new Paint();
        setWillNotDraw(false);
        startRipple();
    }

    public final void startRipple() {
        // Grows 0 to dp(300) linearly every 5000 ms, forever, after a 4000 ms delay before the
        // first pass.
        animator = ValueAnimator.ofInt(0, DisplayUtils.dp(300.0F));
        animator.setDuration(5000);
        animator.setStartDelay(4000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                innerRadius = (Integer) valueAnimator.getAnimatedValue();
                // Inner alpha runs 255 down to 0 over one pass, e.g. fraction 0.5 gives (int)
                // 127.5 = 127.
                innerPaint.setAlpha((int) (255 - valueAnimator.getAnimatedFraction() * 255));
                if (!reversing) {
                    // On the first pass the outer ring trails by dp(150), so its radius is
                    // negative for the first half of that pass.
                    outerRadius = innerRadius - DisplayUtils.dp(150.0F);
                }
                // Taking dp(300)=300 and dp(150)=150, after a repeat inner 100 gives outer 250;
                // once outer reaches 300 the flag clears, and on the next frame outer drops to
                // inner - 150, near 0.
                if (reversing && outerRadius < DisplayUtils.dp(300.0F)) {
                    outerRadius = innerRadius + DisplayUtils.dp(150.0F);
                } else if (outerRadius >= DisplayUtils.dp(300.0F)) {
                    reversing = false;
                }
                // Outer alpha scales down with outer radius, e.g. outer dp(150) gives 127.
                outerPaint.setAlpha((int) (255 - 255 * ((outerRadius * 1f) / (DisplayUtils.dp(300.0F)))));
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                reversing = true;
            }
        });
        animator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only when a detach cancelled a running animator and nothing has created a new one since.
        if (restartOnAttach && animator == null) {
            restartOnAttach = false;
            startRipple();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (animator != null) {
                restartOnAttach = true;
                animator.cancel();
                animator = null;
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Centre and shader are rebuilt only on a size change; with the starting 0x0 size nothing
        // is built until layout gives a real size, and a first child must exist by then.
        if (w != lastWidth || h != lastHeight) {
            lastWidth = w;
            lastHeight = h;
            View circle = getChildAt(0);
            centerX = (int) (circle.getX() + circle.getWidth() / 2);
            centerY = (int) (circle.getY() + circle.getHeight() / 2);
            // One 500 px gradient is shared by both paints, so only their alpha tells the rings
            // apart.
            RadialGradient rg = new RadialGradient(centerX, centerY, 500, 0x33FFFFFF, 0x40FFFFFF, Shader.TileMode.CLAMP);
            innerPaint.setShader(rg);
            outerPaint.setShader(rg);
        }
        if(w != 0 && h != 0){
            canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
            canvas.drawCircle(centerX, centerY, outerRadius, outerPaint);
        }
    }

}
