/*
 * Plays an AnimScene on a SurfaceView from a dedicated HandlerThread, pacing frames to a target
 * interval. Surface callbacks, screen state and onDestroy drive three entry points. startDrawing
 * creates the thread and handler when stopped and queues the draw runnable when paused.
 * pauseDrawing stops the runnable from requeuing and pauses the clock. stopDrawing posts a
 * StopTask that stops the scene and quits the thread. The volatile flags are written from the main
 * thread and read on the draw thread, and a scene must be set before drawing can start.
 */
package com.alnolix.magictest.clean.anim;

import app.anim.scene.AnimScene;
import app.anim.scene.FrameTicker;
import app.anim.scene.LayerGroup;
import app.anim.scene.SceneLifecycle;
import app.anim.scene.SteadyFrameTicker;
import app.floatwindow.monitor.FrameCounter;
import app.packages.log.Logger2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alnolix.magictest.clean.application.ZBoostApplication;

/**
 * 在独立的绘制线程中播放动画场景的SurfaceView。
 */
public class AnimSurfaceView extends SurfaceView implements SceneLifecycle {

    private static final String TAG = "AnimSurfaceView";
    /**
     * Surface size from surfaceChanged, used as the dirty rect for lockCanvas.
     */
    public final Rect rc = new Rect();
    public AnimScene animScene;
    public DrawThread drawThread;
    /**
     * Both flags start true, so the first startDrawing both creates the thread and queues the
     * first frame.
     */
    public volatile boolean mStopped = true;
    public volatile boolean mPaused = true;
    public Handler drawHandler;
    public FrameTicker animaClock;
    public volatile boolean animSurfaceReady = false;
    /**
     * Set on the first surfaceChanged and never reset here; until then the draw runnable skips
     * frames, since rc is still empty.
     */
    public volatile boolean animSurfaceChanging = false;
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger2.debug(TAG, "surfaceCreated.................");
            animSurfaceReady = true;
            startDrawing();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            animSurfaceChanging = true;
            rc.set(0, 0, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger2.debug(TAG, "surfaceDestroyed.................");
            // Readiness is cleared first so that a frame still in progress skips drawing; the stop
            // then posts the StopTask ahead of anything queued.
            animSurfaceReady = false;
            pauseDrawing();
            stopDrawing();
        }
    };
    public final FrameCounter frameCounter = new FrameCounter();
    public final Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            if (mStopped) { // 停止后不能再画了
                return;
            }

            if (!mPaused) { // 暂停时不再放入队列
                // Reposting before drawing keeps one runnable looping on the draw thread. Once
                // paused, the current pass may still draw, but nothing follows it.
                drawHandler.post(drawRunnable);
            }

            if (!animSurfaceReady) { // surface不可用
                return;
            }

            if (!animSurfaceChanging) { // surface尺寸确定之前不能绘图
                return;
            }

            long delta = System.currentTimeMillis() - lastFrameTime;

            // 距上一帧不足一个帧间隔时等待
            if (delta < frameIntervalMs) {
                long wait = frameIntervalMs - delta;

                if (wait > 4) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (mStopped) { //有可能等待期间stop掉了
                        return;
                    }
                }

            }

            lastFrameTime = System.currentTimeMillis();

            // Whenever the scene is not running, the clock restarts from zero, so elapsed time
            // counts from the scene's start.
            if (!animScene.isRunning()) { //第一次绘图之前，让动画开始
                animaClock.reset();
                animaClock.start();

                animScene.start();
            }

            SurfaceHolder holder = getHolder();

            if (holder == null) {
                return;
            }

            if (holder.isCreating()) {// 创建中的就先不画了
                return;
            }

            if (holder.getSurface() == null || !holder.getSurface().isValid()) {
                return;
            }

            Canvas c = null;

            try {
                c = holder.lockCanvas(rc);
                if (c != null) {
                    frameCounter.tick();
                    FrameTicker clock = animaClock;
                    clock.tick();

                    long animElapsedTime = clock.getElapsed();
                    long dt = clock.getFrameDuration();
                    int w = AnimSurfaceView.this.getWidth();
                    int h = AnimSurfaceView.this.getHeight();
                    LayerGroup layer = animScene.getRootLayer();

                    // The root layer is resized to the view on every frame and drawn with the
                    // clock's total elapsed time and the last frame's duration.
                    layer.setSize(w, h);

                    layer.draw(c, w, h, animElapsedTime, dt);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Only a canvas that was actually locked is posted back. Exceptions from drawing
                // and posting are printed rather than thrown, so one bad frame does not end the
                // loop.
                if (c != null) {
                    try {
                        holder.unlockCanvasAndPost(c);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    public volatile long lastFrameTime;
    public volatile long frameIntervalMs = 33;// 30 fps

    public AnimSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AnimSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimSurfaceView(Context context) {
        super(context);
        init();
    }

    public AnimScene getAnimScene() {
        return animScene;
    }

    @Override
    public void onDestroy() {
        stopDrawing();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.debug(TAG, "onDetachedFromWindow.................");
    }

    @TargetApi(16)
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        Logger2.debug(TAG, "onScreenStateChanged.................");

        if (screenState == SCREEN_STATE_ON) {
            startDrawing();
        } else {
            pauseDrawing();
        }
    }

    @Override
    public void setAnimScene(AnimScene animScene) {
        this.animScene = animScene;
        // startDrawing returns without a scene, so this must be called before drawing can begin.
        animScene.checkView(this);
    }

    public void setAnimTimeScale(float timeScale) {
        animaClock.setSpeed(timeScale);
    }

    /**
     * Replaces the SteadyFrameTicker created in init; startDrawing resets and starts whichever
     * clock is set.
     */
    public void setAnimaClock(FrameTicker animaClock) {
        this.animaClock = animaClock;
    }

    /**
     * Integer division sets the interval: 60 fps gives 16 ms, 30 gives 33 ms, and values below 1
     * fall back to 30.
     */
    public void setFPS(int fps) {
        if (fps < 1) {
            fps = 30;
        }

        frameIntervalMs = 1000 / fps;
    }

    public final void stopDrawing() {
        if (mStopped) {
            return;
        }

        mStopped = true;
        // Pending frames are dropped, and the StopTask jumps ahead of anything still queued. It
        // captures the current thread because a later startDrawing replaces the field.
        drawHandler.removeCallbacks(drawRunnable);
        drawHandler.postAtFrontOfQueue(new StopTask(drawThread));
    }


    public final void startDrawing() {
        if (animScene == null) {
            return;
        }

        // HandlerThread.getLooper waits until the new thread has prepared its looper, so the
        // handler and the scene looper are set only after start.
        if (mStopped) {
            mStopped = false;
            drawThread = new DrawThread();
            animaClock.reset();
            drawThread.start();
            drawHandler = new Handler(drawThread.getLooper());
            animScene.setLooper(drawThread.getLooper());
        }

        if (mPaused) {
            mPaused = false;
            animaClock.start();
            // Removing before posting avoids a second queued copy of the runnable when start is
            // called while it is still pending.
            drawHandler.removeCallbacks(drawRunnable);
            drawHandler.post(drawRunnable);
        }
    }

    public final void pauseDrawing() {
        if (mStopped) {
            return;
        }

        if (mPaused) {
            return;
        }

        // Pausing stops only the requeue and the clock; the thread and handler stay alive for a
        // later startDrawing.
        animaClock.pause();
        mPaused = true;
    }

    public final void init() {
        SurfaceHolder holder = getHolder();
        // A transparent format lets content behind the surface show through areas that are not
        // drawn.
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(surfaceCallback);
        animaClock = new SteadyFrameTicker();
    }

    public class DrawThread extends HandlerThread {
        public DrawThread() {
            super("AnimaSurfaceView-DrawThread", Process.THREAD_PRIORITY_DISPLAY);
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();
        }
    }

    public class StopTask implements Runnable {
        public final DrawThread drawThread;

        public StopTask(DrawThread drawThread) {
            this.drawThread = drawThread;
        }

        @Override
        public void run() {
            Logger2.debug(TAG,"mStopTask run stop.................");

            // If startDrawing ran again before this task, mStopped is false and the scene keeps
            // running, yet the captured old thread is still quit.
            if (mStopped) {
                animScene.stop();
            }

            // The quit is handed to ZBoostApplication.postToMainThread instead of running on the
            // thread being quit.
            ZBoostApplication.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    drawThread.quit();
                }
            });
        }
    }
}
