/*
 * Runs a main-thread frame loop that redraws an AnimScene's root layer at a set frame interval.
 * startAnimation posts frameRunnable, which calls invalidate and reposts itself, waiting the frame
 * interval minus the time since the last onDraw. Each onDraw ticks the FrameTicker, then draws the
 * root layer at the view's size using the ticker's elapsed time and frame duration. The shared
 * destroyed and paused flags control the loop: pausing stops reposting, and destroying makes the
 * next run stop the scene.
 */
package com.alnolix.magictest.clean.anim;

import app.anim.scene.AnimScene;
import app.anim.scene.FrameTicker;
import app.anim.scene.LayerGroup;
import app.anim.scene.SceneLifecycle;
import app.anim.scene.SteadyFrameTicker;
import app.floatwindow.monitor.FrameCounter;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AnimView extends View implements SceneLifecycle {

    public FrameTicker animaClock;
    public AnimScene animScene;
    /**
     * Both flags start true, so the first startAnimation takes both of its branches.
     */
    public boolean destroyed = true;
    public Handler handler;
    public boolean paused = true;
    public boolean sizeChanged = false;

    public long frameIntervalMs = 33; //ms为单位 默认30fps
    /**
     * Set at the end of each onDraw and read by frameRunnable; while it is still 0 before the
     * first draw, the computed gap is huge and the first repost is immediate.
     */
    public volatile long lastDrawTime;

    public final FrameCounter frameCounter=new FrameCounter();

    public AnimView(Context context) {
        super(context);
        initAnimaClock();
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimaClock();
    }

    public AnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimaClock();
    }

    /**
     * 为当前显示设置fps的值, 如果不设置默认为30fps
     *
     * @param fps fps值
     */
    public void setFPS(int fps) {
        if (fps < 1) {
            fps = 30;
        }
        // Integer division: 60 fps gives 16 ms, and any fps above 1000 gives 0, so frameRunnable
        // then reposts with no delay.
        frameIntervalMs = 1000 / fps;
    }

    public void startAnimation() {
        if (animScene == null) return;

        // The handler and the scene's looper are set up only on leaving the destroyed state;
        // resuming from a plain pause reuses them.
        if (destroyed) {
            destroyed = false;
            animaClock.reset();
            handler = new Handler(Looper.getMainLooper());
            animScene.setLooper(Looper.getMainLooper());
        }
        if (paused) {
            paused = false;
            animaClock.start();
            // Removing any pending frameRunnable before posting keeps a single self-reposting
            // chain on this handler.
            handler.removeCallbacks(frameRunnable);
            handler.post(frameRunnable);
        }
    }


    @Override
    public void setAnimScene(AnimScene animScene) {
        this.animScene = animScene;
        this.animScene.checkView(this);
    }

    public AnimScene getAnimScene(){
        return animScene;
    }

    @Override
    public void onDestroy() {
        markDestroyed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        markDestroyed();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animScene == null) return;

        // 这里不要乱动,特别注意!
        // 1.在此先调用帧时钟,更新帧率
        // 2.获取当前流逝时间
        // 3.调用animScene.start,再绘制根图层
        // 4.更新上一帧时间

        // 1.1 更新帧时钟
        animaClock.tick();
        frameCounter.tick();
        animScene.start();
        long intervalTime = animaClock.getElapsed();
        long interval = animaClock.getFrameDuration();

        // 2.1 绘制场景中的所有动画
        final int width = getWidth();
        final int height = getHeight();

        final LayerGroup rootLayer = animScene.getRootLayer();

        // The root layer is resized every frame, so a layout change takes effect on the next draw.
        rootLayer.setSize(width, height);
        rootLayer.draw(canvas, width, height, intervalTime, interval);

        lastDrawTime = System.currentTimeMillis();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The flag lets a later return to VISIBLE restart the loop; a window that becomes visible
        // before any size change is left stopped.
        sizeChanged = true;
        startAnimation();
    }


    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(visibility == VISIBLE){
            if(sizeChanged){
                startAnimation();
            }
        }else{
            pauseAnimation();
        }
    }

    /**
     * 设置动画播放的时间速度
     *
     * @param s 数值[0, 无穷大)
     */
    public void setAnimTimeScale(float s) {
        animaClock.setSpeed(s);
    }

    public final void pauseAnimation() {
        // Does nothing when already destroyed or paused; the loop ends at frameRunnable's paused
        // check after one last invalidate.
        if (destroyed) return;
        if (paused) {
            return;
        }
        animaClock.pause();
        paused = true;
    }

    /**
     * 标记动画被删除
     */
    public final void markDestroyed() {
        if (destroyed) return;
        destroyed = true;
        // Setting paused as well makes the next startAnimation restart the clock and post the
        // runnable again.
        paused = true;
    }

    /**
     * 初始化动画时钟
     */
    public final void initAnimaClock() {
        animaClock = new SteadyFrameTicker();
    }

    /**
     * 帧率定时器
     */
    public final Runnable frameRunnable = new Runnable() {

        @Override
        public void run() {

            // Checked first, so a destroyed view stops the scene and ends the chain without
            // another invalidate.
            if (destroyed) {
                animScene.stop();
                return;
            }

            // Example: with a 33 ms interval and the last draw 10 ms ago, the next run is posted
            // 23 ms later; if 40 ms have passed, the result is -7 and it is posted at once.
            long drawTime = System.currentTimeMillis() - lastDrawTime;

            invalidate();
            final long fInterval = frameIntervalMs - drawTime;
            if (paused) {
                return;
            }

            if (fInterval > 0) {
                handler.postDelayed(frameRunnable, fInterval);
            } else {
                handler.post(frameRunnable);
            }
        }
    };

    /**
     * 动画时钟,
     * 设置动画时钟,可以制定不同的帧率计算方式,可以实现诸多功能
     */
    public void setAnimaClock(FrameTicker frameTicker) {
        this.animaClock = frameTicker;
    }
}
