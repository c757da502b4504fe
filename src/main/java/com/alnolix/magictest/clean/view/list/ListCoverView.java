/*
 * Draws a cover behind a cleaning list, and its look depends on the task type read once in the
 * constructor. The simple type paints a repeating tile bitmap in onDraw. The other types stack a
 * colour view under a fade view and fade the top one out. updateProgress works only for the
 * classic and new types: it compares progress with the levels from setLevels and starts at most
 * one fade-in and one fade-out. An optional attach listener is bound to this view and is told when
 * the view is attached to or detached from a window.
 */
package com.alnolix.magictest.clean.view.list;

import com.alnolix.magictest.R;
import app.clean.scan.cache.cover.anim.AnimConfig;
import app.clean.scan.cache.cover.anim.AttachListener;
import app.launcher.runtime.LauncherModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

public class ListCoverView extends RelativeLayout implements AnimConfig {

    /**
     * Passed to playFade to mark which of the three fade cases is being played.
     */
    public static final int[] fadeInValues = {0, 0};
    public static final int[] fadeOutWithFlashValues = {0, 0};
    public static final int[] fadeOutValues = {0, 0};

    /**
     * These are the thresholds from setLevels. Progress from middleLevel to highLevel inclusive
     * starts the fade-in, and progress above highLevel starts the fade-out.
     */
    public long middleLevel;
    public long highLevel;

    // 遮罩颜色渐变的view，两个view，view1渐变消失显示view2,两个view背景颜色不一样
    // 主要是最开始画完颜色显示在上，过渡颜色变淡，也就是渐变消失，显示下面的view，下面的view显示原来的颜色
    public View fadeView;
    public View colorView;
    /**
     * Each flag latches once its fade starts, so each fade plays at most once for this view.
     */
    public boolean fadeInPlayed;
    public boolean fadeOutPlayed;
    /**
     * True only for the classic and new task types, which both take the branch that builds
     * fadeView and colorView, so playFade is never reached without them.
     */
    public boolean enabled;
    
    /**
     * In simple mode this paint carries the tile shader and fills bounds, which onSizeChanged
     * keeps equal to the view's size.
     */
    public Paint bitmapPaint = new Paint();
    public Rect bounds = new Rect();
    public Bitmap tileBitmap;
    public AttachListener attachListener;

    public ListCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 保证绘制函数始终被调用
        setWillNotDraw(false);
        final String taskType = LauncherModel.getInstance().getTaskManager().getTaskType();
        enabled = taskType.equals("com.alnolix.magictest.clean.internal.classic")
                || taskType.equals("com.alnolix.magictest.clean.internal.new");
        if (taskType.equals("com.alnolix.magictest.clean.internal.simple")) {
            // 平铺的位图作为画笔的着色器
            setBackgroundColor(Color.TRANSPARENT);
            tileBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.storage_main_act_bg_tile);
            BitmapShader tileShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            bitmapPaint.setShader(tileShader);

        } else {
            fadeView = new View(context);
            fadeView.setBackgroundColor(Color.TRANSPARENT);
            colorView = new View(context);
            colorView.setBackgroundColor(Color.TRANSPARENT);
            final ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                               ViewGroup.LayoutParams.MATCH_PARENT);
            // colorView is added first so that fadeView sits on top of it; both fill the parent
            // and start transparent.
            addView(colorView, params); //设置显示改颜色
            addView(fadeView, params);
        }
    }

    @Override
    public void updateProgress(long progress) {
        if (!enabled) {
            return;
        }
        // Example with levels 50 and 100: progress 60 plays the fade-in, and a later 120 plays the
        // fade-out with flash because the fade-in already ran. Jumping from 10 straight to 120
        // skips the fade-in and plays the plain fade-out. Progress equal to highLevel still counts
        // as the fade-in range.
        if (!fadeInPlayed && progress >= middleLevel && progress <= highLevel) {
            fadeInPlayed = true;
            playFade(fadeInValues);
        } else if (!fadeOutPlayed && progress > highLevel) {
            fadeOutPlayed = true;
            if (fadeInPlayed) { // 如果渐显出现过，也就是fade in完成， 再开始 fade out
                playFade(fadeOutWithFlashValues);
            } else {
                playFade(fadeOutValues);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachListener != null) {
            attachListener.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListener != null) {
            attachListener.onDetachedFromWindow();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tileBitmap != null) {
            canvas.drawRect(bounds, bitmapPaint);
        }
    }

    /**
     * This needs fadeView and colorView, which exist only outside simple mode.
     */
    public void setColorBackgroundResource(int resId) {
        fadeView.setVisibility(View.INVISIBLE); //显示原来的颜色
        colorView.setBackgroundResource(resId); //设置新得颜色
    }

    public final void playFade(int[] values) {
        // The animation fades the layer from full to zero opacity over 1500 ms, and fill-after
        // keeps it transparent afterwards so colorView shows beneath.
        fadeView.setVisibility(View.VISIBLE);  // 显示colorView设置的颜色
        AlphaAnimation animation = new AlphaAnimation(1, 0); //渐变消失
        fadeView.setAnimation(animation);
        animation.setDuration(1500);
        animation.setFillAfter(true);
        animation.start();
    }

    @Override
    public void setLevels(long middleLevel, long highLevel) {
        this.middleLevel = middleLevel;
        this.highLevel = highLevel;
        // Equal levels are accepted; only a highLevel below middleLevel is rejected.
        if (this.highLevel < this.middleLevel) {
            throw new IllegalArgumentException("highLevel must bigger than middleLevel!");
        }
    }

    public void setAttachListener(AttachListener attachListener) {
        this.attachListener = attachListener;
        // The listener is bound at once, so it has this view before any attach callback. Passing
        // null throws here.
        this.attachListener.bindView(this);
    }
}
