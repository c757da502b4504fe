/*
 * Cuts a host view along a slanted line, keeps the part below it, and limits touch handling to
 * that part. The host must be a View implementing ContentCallback. On each size change the slant
 * runs from the left edge at height w·tan(angle) to the top-right corner, clipPath and clipRegion
 * are rebuilt from it, and a bitmap mask of the path is captured. draw chooses between plain
 * drawing when the angle is a multiple of 360, a canvas clip when clipEnabled is set, and
 * otherwise DST_IN compositing with the mask. clipEnabled is set by setMode(3), and in mode 1 when
 * no mask can be allocated.
 */
package app.ui.effect;

import app.packages.flags.FeatureFlags;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Xfermode;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;

public class SlantClipHelper {
    public final ContentCallback callback;
    public final Path clipPath = new Path();
    public final Region clipRegion = new Region();

    public final PointF startPoint = new PointF();
    public final PointF endPoint = new PointF();
    /**
     * The angle is in degrees. setAngle only stores it, so the path follows on the next
     * onSizeChanged.
     */
    public double angle;

    public Paint paint;

    public Bitmap mask;
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public final Paint maskPaint = new Paint();

    /**
     * Nothing in this class sets this back to false once it is true.
     */
    public boolean clipEnabled = false;
    // 1: bitmap mask, falling back to clip path; 3: clip path only
    public int mode = 1;
    /**
     * This is true from an accepted ACTION_DOWN until up, cancel or outside, so events later in
     * that gesture pass even when they leave the region.
     */
    public boolean touching;

    public SlantClipHelper(ContentCallback callback) {
        if (!View.class.isInstance(callback)) {
            throw new IllegalArgumentException("view is not a View - -b, you know what I mean, don't you?");
        }
        this.callback = callback;
        getView().setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
    }

    public final View getView() {
        return (View) callback;
    }

    public final void enableLayer() {
        clipEnabled = true;
        // Operator precedence groups this as (!hardwareOverride && softwareFallback) ||
        // forceSoftwareLayer(); the software layer is applied only when that holds.
        boolean deviceBlockList = !FeatureFlags.hardwareOverride && FeatureFlags.softwareFallback
                || FeatureFlags.forceSoftwareLayer();
        if (deviceBlockList) {
            ViewCompat.setLayerType(getView(), View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public final void captureMask() {
        // Mode 3 uses only the clip path and never builds a mask.
        if (mode == 3) {
            return;
        }
        View view = getView();
        // Before layout the size is zero and no bitmap can be made.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (mask != null && !mask.isRecycled()) {
            mask.recycle();
            mask = null;
        }
        try {
            mask = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (Throwable ex) {
        }
        if (mask != null) {
            Canvas canvas = new Canvas(mask);
            // Giving the view a hardware layer makes drawMasked skip its own saveLayer and
            // composite straight into that layer.
            ViewCompat.setLayerType(getView(), View.LAYER_TYPE_HARDWARE, null);
            canvas.drawPath(clipPath, paint);
        } else if (mode == 1) {
            enableLayer();
        }
    }

    public final void drawMasked(Canvas canvas) {
        View view = getView();
        if (mask != null) {
            // -1 means no layer was saved, so restoreToCount is skipped further down.
            int saveCount = -1;
            // A hardware-layered view already draws into its own buffer, so only other layer types
            // need a saveLayer the size of the view to keep DST_IN off the pixels beneath.
            if (View.LAYER_TYPE_HARDWARE != ViewCompat.getLayerType(view)) {
                saveCount = canvas.saveLayer(0, 0, view.getWidth(), view.getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
            }
            callback.drawContent(canvas);
            paint.setXfermode(xfermode);
            canvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);
            if (saveCount != -1) {
                canvas.restoreToCount(saveCount);
            }
        } else {
            callback.drawContent(canvas);
        }
    }

    public final void updatePath() {
        View view = getView();
        clipPath.reset();
        // For a 400 by 300 view at 20°, the start point is (0, 145.6), so the path runs (400,300)
        // → (0,300) → (0,145.6) → (400,0) and closes.
        clipPath.moveTo(view.getWidth(), view.getHeight());
        clipPath.lineTo(0, view.getHeight());

        clipPath.lineTo(startPoint.x, startPoint.y);
        clipPath.lineTo(endPoint.x, endPoint.y);
        clipPath.close();

        RectF bounds = new RectF();
        clipPath.computeBounds(bounds, true);
        // The region is the path limited to its own bounds and gives integer hit testing for
        // onTouchEvent.
        clipRegion.setPath(clipPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // At angle 0 y is 0, so the path covers the whole view.
        float y = (float) (w * Math.tan(Math.toRadians(angle)));
        startPoint.set(0, y);
        endPoint.set(w, 0);
        updatePath();
        // The mask is drawn from clipPath, so it has to be captured after updatePath.
        captureMask();
    }

    public boolean shouldClip() {
        return false;
    }

    public final void drawClipped(Canvas canvas) {
        canvas.save();
        // save and restore around the clip keep it from affecting later drawing on this canvas.
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        callback.drawContent(canvas);
        canvas.restore();
    }

    public void draw(Canvas canvas) {
        // At a multiple of 360 the slant is flat along the top edge, so the content is drawn with
        // no clip or mask.
        if (angle % 360 == 0) {
            callback.drawContent(canvas);
        } else if (clipEnabled) {
            drawClipped(canvas);
        } else {
            drawMasked(canvas);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A gesture is accepted only if its first event lands inside clipRegion, with coordinates
        // truncated to int. Once touching is set, later events pass even outside the region.
        if (touching || clipRegion.contains((int) event.getX(), (int) event.getY())) {
        } else {
            // Events outside the region that belong to no accepted gesture never reach the
            // content.
            return false;
        }

        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                touching = false;
                break;
        }
        boolean handled = callback.onContentTouchEvent(event);
        // If the content refuses the press, touching is cleared again, so later moves outside the
        // region are not let through.
        if (!handled && actionMasked == MotionEvent.ACTION_DOWN) {
            touching = false;
        }
        return handled;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setMode(int value) {
        if (mode == value) {
            return;
        }
        mode = value;
        // Switching back from 3 to 1 does not clear clipEnabled.
        if (mode == 3) {
            enableLayer();
        }
    }

    /**
     * The host implements this to draw its content and handle touches without going through the
     * helper.
     */
    public interface ContentCallback {
        void drawContent(Canvas canvas);

        boolean onContentTouchEvent(MotionEvent event);
    }
}
