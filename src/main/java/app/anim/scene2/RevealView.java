/*
 * Wraps the boost view in two phases. Before a ScanFinishedEvent, a 120 ms MotionAnimation opens a
 * circle that reveals the boost view. Each frame the view is rendered into an offscreen bitmap,
 * and a disk filled with that bitmap as a shader is drawn. Once the circle ends, the view is drawn
 * directly and the bitmap is freed. After the event, a 200 ms WarpAnimation lays a black rectangle
 * over the view whose opacity follows its progress. When it ends, a CleanFinishedEvent is posted
 * 400 ms later and the view leaves the event bus.
 */
package app.anim.scene2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.animation.DecelerateInterpolator;

import app.anim.scene.AnimScene;
import app.anim.scene.LayerGroup;
import app.clean.ui.CleanFinishedEvent;
import app.clean.ui.ScanFinishedEvent;
import app.clean.model2.ItemInfo;
import app.ui.effect.animation.MotionAnimation;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class RevealView extends LayerGroup {

    /**
     * Supplies the reveal center as startX and startY and the current radius as progress;
     * onSizeChanged sets it up.
     */
    public final MotionAnimation circle = new MotionAnimation();
    public BitmapShader snapshotShader = null;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public BoostView boostView = null;
    public Bitmap snapshot = null;
    public final Canvas snapshotCanvas = new Canvas();
    /**
     * draw keeps running after the warp ends, so this flag limits the delayed post to a single
     * one.
     */
    public boolean exitScheduled = false;
    public ItemInfo controller = null;
    public boolean started = false;
    public WarpAnimation warp = null;

    public RevealView(final AnimScene scene, final ItemInfo c) {
        super(scene);

        new Path();
        exitScheduled = false;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF000000);

        circle.setDuration(120L);
        circle.setInterpolator(new DecelerateInterpolator());

        controller = c;
        boostView = new BoostView(scene, controller.getTitle());
        addLayer(boostView);
        ZBoostApplication.getEventBus().register(this);
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long now, long previousTick) {
        if (started) {
            if (warp.hasEnded() && !exitScheduled) {
                exitScheduled = true;
                // Post the finished event after a short delay
                ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZBoostApplication.getEventBus().post(new CleanFinishedEvent());
                        ZBoostApplication.getEventBus().unregister(RevealView.this);
                    }
                }, 400);
                // Pins progress at 1 so the overlay is fully black while the delayed event is
                // pending.
                warp.progress = 1.0f;
            }

            warp.getTransformation(now, null);
            canvas.save();
            Paint paint = new Paint();
            paint.setColor(0xFF000000);
            // Progress 0.5 gives alpha 127; the boost view is drawn first and the rectangle
            // darkens it.
            paint.setAlpha((int) (warp.progress * 255));
            boostView.draw(canvas, width, height, now, previousTick);
            Rect r = new Rect(0, 0, width, height);
            canvas.drawRect(r, paint);
            canvas.restore();
        } else {
            circle.getTransformation(now, null);

            // Once the circle is fully open, the snapshot is no longer needed.
            if (circle.hasEnded()) {
                boostView.draw(canvas, width, height, now, previousTick);
                // Release memory
                if (null != snapshot) {
                    snapshot.recycle();
                    snapshot = null;
                    snapshotShader = null;
                }
            } else {
                if (null == snapshot) {
                    try {
                        // One full-size ARGB_8888 bitmap: 1080 by 1920 takes about 8.3 MB.
                        snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        snapshotCanvas.setBitmap(snapshot);
                        // The shader is anchored at the canvas origin and the bitmap covers the
                        // whole view, so the disk shows the boost view at its true position.
                        snapshotShader = new BitmapShader(snapshot, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    } catch (OutOfMemoryError oom) {
                        // Without a snapshot the view is drawn directly below
                        oom.printStackTrace();
                    }
                }

                if (null != snapshot) {
                    canvas.save();
                    // The frame goes into the bitmap, and only the disk of radius circle.progress
                    // around the start point reaches the screen.
                    boostView.draw(snapshotCanvas, width, height, now, previousTick);

                    fillPaint.setShader(snapshotShader);
                    canvas.drawCircle(circle.startX, circle.startY, circle.progress, fillPaint);
                    canvas.restore();
                } else {
                    // Without a bitmap, the view is drawn without the circular mask.
                    boostView.draw(canvas, width, height, now, previousTick);
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        circle.reset();
        // Each size change restarts the reveal with the new size.
        circle.setup(controller.getCount(), controller.getLevel(), width, height);
    }

    /**
     * Reached through the event bus registration in the constructor. Setting started switches draw
     * to the darkening phase, and the warp is built from the current view size and centered.
     */
    public void onEventMainThread(ScanFinishedEvent event) {
        started = true;
        warp = new WarpAnimation(getWidth(), getHeight());
        warp.setDuration(200);
        final PointF p = new PointF(getWidth() / 2, getHeight() / 2);
        warp.warpAt(p.x, p.y);
        warp.reset();
    }
}
