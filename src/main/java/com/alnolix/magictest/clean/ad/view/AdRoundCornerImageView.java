/*
 * Image view that replaces normal drawing with a cached bitmap. The current BitmapDrawable is
 * painted once into an offscreen bitmap masked to a rounded rectangle, and onDraw only copies that
 * cache. Building needs the measured size, so a build requested before measurement sets
 * cacheRequested, and onMeasure retries it. Once built, the cache is kept, so later image changes
 * do not rebuild it.
 */
package com.alnolix.magictest.clean.ad.view;

import com.alnolix.magictest.R;
import lib.common.ui.util.DensityUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that draws its bitmap with rounded corners.
 */
public class AdRoundCornerImageView extends AppCompatImageView {
    public static final int CORNER_RADIUS = DensityUtil.dp(5f);

    public Paint paint = new Paint();
    public Bitmap cacheBitmap;
    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    private boolean cacheRequested;

    public int viewWidth;
    public int viewHeight;

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The source rect equals the measured size, which is also the cache bitmap's size, so the
        // whole cache is drawn.
        srcRect.set(0, 0, viewWidth, viewHeight);
        if (cacheRequested) {
            cacheRequested = false;
            buildRoundedCache();
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Without a cache nothing is drawn, since super.onDraw is never called.
        if (cacheBitmap != null) {
            // Reset clears the anti-alias flag and SRC_IN transfer mode that the cache build
            // leaves on the shared paint.
            paint.reset();
            canvas.drawBitmap(cacheBitmap, srcRect, dstRect, paint);
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The destination is the laid-out size; if it differs from the measured size, the cache is
        // scaled to fit.
        dstRect.set(0, 0, getWidth(), getHeight());
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        super.setImageBitmap(bm);
        if (cacheBitmap == null && bm != null) {
            buildRoundedCache();
        }
    }

    @Override
    public void setImageResource(final int resId) {
        super.setImageResource(resId);
        // The banner placeholder resource is never rounded and cancels any pending build; any
        // other resource builds the cache if none exists yet.
        if (resId != R.drawable.locker_common_ad_banner && cacheBitmap == null) {
            buildRoundedCache();
        } else {
            cacheRequested = false;
        }
    }

    public final void buildRoundedCache() {
        if (cacheBitmap != null) {
            return;
        }
        // A measured size is required; before measure this returns with cacheBitmap still null, so
        // the build is retried after measure.
        if (viewWidth == 0 || viewHeight == 0) {
            cacheRequested = true;
            return;
        }

        final Drawable imgDrawable = getDrawable();
        if (imgDrawable == null) {
            return;
        }

        try {
            // Expects a BitmapDrawable; any other drawable throws at this cast, is caught below,
            // and leaves cacheBitmap null.
            final Bitmap origin = ((BitmapDrawable) imgDrawable).getBitmap();
            // Example: for a 200x100 measured view, a 200x100 ARGB_8888 bitmap gets a rounded rect
            // of radius CORNER_RADIUS, then the source image is stretched to 200x100 and kept only
            // where that rect was painted.
            cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(cacheBitmap);

            final Rect rect = new Rect(0, 0, viewWidth, viewHeight);
            final RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            canvas.drawRoundRect(rectF, CORNER_RADIUS, CORNER_RADIUS, paint);
            // SRC_IN keeps the image only where the rounded rect was painted, producing the
            // rounded corners; the gray fill color itself never shows.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(origin, null, rect, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected AdRoundCornerImageView() {
        super(null);
    }

    public AdRoundCornerImageView(final Context context) {
        super(context);
    }

    public AdRoundCornerImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
