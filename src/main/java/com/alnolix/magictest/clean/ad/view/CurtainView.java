/*
 * RelativeLayout that paints a solid background color and then fills a path with a second color,
 * both read from the curtain styleable attributes. Drawing is turned on explicitly because
 * ViewGroups skip onDraw by default. A software layer is used when the feature flags allow it.
 * When a curtain height attribute is set, measuring rewrites the layout params height from that
 * height plus a ratio-scaled offset.
 */
package com.alnolix.magictest.clean.ad.view;

import app.packages.flags.FeatureFlags;
import lib.common.ui.util.DensityUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alnolix.magictest.R;

public class CurtainView extends RelativeLayout {
    public float ratio;
    public int backgroundColor;
    public int paintColor;
    public int curtainHeight;

    public int viewWidth;
    public int viewHeight;

    public Paint paint;
    public Path path;

    public CurtainView(Context context) {
        super(context);
        // Paint and path must exist before init runs, because initPaint configures this paint.
        paint = new Paint();
        path = new Path();
        init(context, null);
    }

    public CurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        path = new Path();
        init(context, attrs);
    }

    public CurtainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        path = new Path();
        init(context, attrs);
    }

    @SuppressLint("NewApi")
    public final void init(final Context context, final AttributeSet attrs) {
        readAttributes(context, attrs);

        setWillNotDraw(false);
        initPaint();

        if (!FeatureFlags.layerDisabled && FeatureFlags.layerEnabled) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.curtain);

        // Attributes are read by index from the curtain styleable; the defaults are ratio 1.0, a
        // green background, red paint and zero height.
        ratio = ta.getFloat(7, 1.0f);
        ta.getInt(6, 1);

        backgroundColor = ta.getColor(3, 0xff00ff00);
        paintColor = ta.getColor(0, 0xffff0000);
        ta.getInt(5, 1);

        curtainHeight = ta.getDimensionPixelSize(4, 0);

        // Recycling returns the TypedArray to the framework, so it must come after the last read.
        ta.recycle();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(backgroundColor);

        canvas.clipPath(path, Region.Op.INTERSECT);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (curtainHeight != 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Example: curtainHeight 300px, density 3 and ratio 1.0 give 300 + 3 * 0.5 * 1.0 =
            // 301.5, which truncates to 301.
            lp.height = (int) (curtainHeight + DensityUtil.density * 0.5f * ratio);
            setLayoutParams(lp);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Kept for size-dependent drawing; onSizeUpdated is the hook called after each size
        // change.
        viewWidth = w;
        viewHeight = h;

        onSizeUpdated();
    }

    public final void onSizeUpdated() {
    }

    public final void initPaint() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(paintColor);
        paint.setStrokeWidth(5.0f);
        paint.setAntiAlias(true);
    }

}
