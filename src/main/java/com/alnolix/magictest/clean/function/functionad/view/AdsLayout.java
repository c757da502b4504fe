/*
 * Wraps ad content in a LinearLayout that only shows the part inside a clip path supplied by an
 * AdAnimator. During construction, init chooses a SlideAdAnimator when AdAnimSupport reports
 * support and a FadeAdAnimator otherwise. A ValueAnimator run by the caller drives updateListener,
 * which pushes each progress value into the animator and requests a redraw. draw then clips to the
 * animator's current path. onSizeChanged re-runs the animator's setup with the new size and
 * whether the animation has already finished.
 */
package com.alnolix.magictest.clean.function.functionad.view;

import app.ad.priority.AdAnimator;
import app.ad.priority.FadeAdAnimator;
import app.ad.priority.SlideAdAnimator;
import app.boost.main.core.function.config.AdAnimSupport;
import app.packages.flags.FeatureFlags;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Region;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AdsLayout extends LinearLayout {

    /**
     * Assigned in init, which every constructor calls. updateListener, draw, getLeftTopY and
     * onSizeChanged all dereference it.
     */
    public AdAnimator layoutHelper;
    /**
     * Set to true only in updateListener, on a frame whose value is exactly 1. Nothing here resets
     * it.
     */
    public boolean animFinished = false;

    /**
     * Clears no paint flags and adds anti-aliasing and bitmap filtering, so clipped edges and
     * scaled bitmaps are smoothed.
     */
    public final DrawFilter antiAliasFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The cast needs a float-valued animator such as ValueAnimator.ofFloat(0f, 1f); an
            // int-valued one would throw here.
            final float factor = (Float) animation.getAnimatedValue();
            // Exact equality works because an ofFloat(0f, 1f) animation delivers its end value 1f
            // on its last frame.
            if (factor == 1f) {
                animFinished = true;
            }
            layoutHelper.setProgress(factor);
            // The redraw makes draw pick up the path the animator rebuilt for this progress.
            invalidate();
        }
    };

    public AdsLayout(Context context) {
        super(context);
        init();
    }

    public AdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AdsLayout(Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("NewApi")
    public AdsLayout(Context context, AttributeSet attrs,
                     int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * forceSoftwareLayer() alone is enough to force a software layer, while softwareFallback only
     * counts when hardwareOverride is off.
     */
    public final void init() {
        // Use a software layer where the device flags call for it.
        if ((!FeatureFlags.hardwareOverride && FeatureFlags.softwareFallback) || FeatureFlags.forceSoftwareLayer()) {
            ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, null);
        }
        // Let draw() run so the clip path is applied.
        setWillNotDraw(false);

        if (AdAnimSupport.isSupported()) {
            this.layoutHelper = new SlideAdAnimator(this);
        } else {
            this.layoutHelper = new FadeAdAnimator(this);
        }
    }

    @Override
    public boolean isOpaque() {
        // Returning false tells the framework that this view may not cover its bounds, so whatever
        // lies behind the clipped-out area is still drawn.
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        // The check compares by reference, so the filter is set again only when another filter
        // object is on the canvas.
        if (canvas.getDrawFilter() != antiAliasFilter) {
            canvas.setDrawFilter(antiAliasFilter);
        }
        // Clip the content to the animator's current path.
        canvas.save();
        // INTERSECT narrows whatever clip the canvas already has, and the save/restore pair keeps
        // the narrowing to this view's own drawing.
        canvas.clipPath(layoutHelper.getPath(), Region.Op.INTERSECT);
        super.draw(canvas);
        canvas.restore();
    }

    public int getLeftTopY() {
        // The value comes straight from the animator's current Y.
        return layoutHelper.getCurrentY();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // animFinished is passed so the animator can lay out for the finished state once the
        // animation has completed; until then the edge starts at the bottom.
        layoutHelper.setup(w, h, w, h, animFinished);
    }
}
