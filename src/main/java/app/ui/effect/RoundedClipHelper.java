/*
 * Clips a host view's drawing to a rounded rectangle by means of a bitmap mask. The host must be a
 * View implementing ContentDrawer, and it must call onSizeChanged and draw. updateMask paints a
 * white rounded rectangle into an ARGB bitmap the size of the view. draw renders the host content
 * into an offscreen layer and then draws the mask over it with DST_IN. When there is no mask,
 * either because the radius is zero or less or because allocation failed, content is drawn without
 * rounding.
 */
package app.ui.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.View;

public class RoundedClipHelper {
    public ContentDrawer host;
    public float radius;

    public Bitmap mask;
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public final Paint maskPaint = new Paint();

    public Paint paint;

    public RoundedClipHelper(ContentDrawer host) {
        // getView casts the host to View, so anything that is not a View is refused here.
        if (!View.class.isInstance(host)) {
            throw new IllegalArgumentException("view is not a View - -b, you know what I mean, don't you?");
        }
        this.host = host;
        getView().setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);

        // The default radius is 10 dp; at a display density of 3 that is 30 px.
        radius = getView().getResources().getDisplayMetrics().density * 10.0F;
    }

    public final View getView() {
        return (View) host;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateMask();
    }

    public final void updateMask() {
        View view = getView();
        // Before layout the size is zero and no bitmap can be made, so the mask waits for
        // onSizeChanged.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (radius <= 0) {
            // A radius of zero or less drops the mask, which sends draw down the unrounded branch.
            mask = null;
            return;
        }
        // The old bitmap is recycled before a new one is allocated, so at most one mask bitmap is
        // held at a time.
        if (mask != null && !mask.isRecycled()) {
            mask.recycle();
            mask = null;
        }
        // Allocation errors, including running out of memory, are caught and only logged, never
        // rethrown.
        try {
            mask = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        if (mask != null) {
            Canvas canvas = new Canvas(mask);
            RectF rect = new RectF(0, 0, mask.getWidth(), mask.getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    public void draw(Canvas canvas) {
        if (mask != null) {
            View view = getView();
            // The offscreen layer is the size of the view, so the DST_IN step below affects only
            // this view's pixels and not what is already on the canvas.
            int saveCount = canvas.saveLayer(0, 0, view.getWidth(), view.getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
            host.drawContent(canvas);
            // DST_IN keeps each content pixel scaled by the mask's alpha, so pixels inside the
            // rounded rect stay opaque and the corners become transparent. The xfermode is cleared
            // right afterwards so that updateMask can paint normally with the same paint.
            paint.setXfermode(xfermode);
            canvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);
            // Restoring to the saved count composites the masked layer back onto the canvas.
            canvas.restoreToCount(saveCount);
        } else {
            host.drawContent(canvas);
        }
    }

    public void setRadius(float radius) {
        // Setting the same value again does nothing and skips rebuilding the bitmap.
        if (this.radius == radius) {
            return;
        }
        this.radius = radius;
        updateMask();
        getView().invalidate();
    }

    /**
     * draw calls this to render the host's own content, inside the masking layer when a mask
     * exists.
     */
    public interface ContentDrawer {
        void drawContent(Canvas canvas);
    }
}
