/*
 * Shows guide pages in a ViewPager whose pages drift vertically along a slope as they slide, and
 * draws two indicator dots over them. The constructor wires a local adapter over the views list
 * and a Transformer that reads this pager's slope field. onSizeChanged calls layoutDots, which
 * sets both the slope and the dot positions, so until the first size change the slope is 0 and
 * pages slide flat. onDraw repaints the dots from dotPoints, and an event-bus subscriber stays
 * registered while the view is attached to a window.
 */
package com.alnolix.magictest.clean.function.home.guide;

import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.base.common.home.guide.GuidePresenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;

public class HomeGuideViewPager  extends ViewPager {

    /**
     * Serves entries of the outer views list as pages, using each View itself as the page key,
     * which is why isViewFromObject compares by identity.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        GuidePagerAdapter() {
        }

        @Override
        public int getCount() {
            if (views == null) return 0;
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is added as-is, so it must have no parent yet; Android throws
            // IllegalStateException when adding a view that already has one.
            View contentView = views.get(position);
            container.addView(contentView);
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    public class Transformer implements PageTransformer {

        /**
         * Must be set before the first transformPage call, since getSlope reads its slope; the
         * constructor assigns it right after creating the transformer.
         */
        public HomeGuideViewPager pager;

        @Override
        public void transformPage(View view, float position) {
            int width = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(1);

                // for close page, dy = 0
                view.setTranslationY(0);
            } else if (position <= 0) { // [-1,0]
                // With width 1000 and slope tan 12° ≈ 0.2126, position -0.5 gives dy = -(1000 ×
                // -0.5 × 0.2126) ≈ 106 px down and alpha 0.5, while +0.5 lifts the page about 106
                // px at the same alpha.
                float dy = -(width * position * getSlope(pager));
                view.setTranslationY(dy);
                view.setAlpha(1 + position);
            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                float dy = -(width * position * getSlope(pager));
                view.setTranslationY(dy);
                view.setAlpha(1 - position);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setTranslationY(0);
                view.setAlpha(1);
            }
        }
    }

    /**
     * onDraw skips a point whose x or y is 0.
     */
    public Point[] dotPoints;

    public int dotSize;
    public int bottomOffset;
    public int bottomMargin;
    /**
     * Last area given to layoutDots; it starts empty, so layoutDots(null) before any size change
     * works with width and height 0.
     */
    public Rect bounds;
    public Paint dotPaint;
    public ArrayList<View> views;

    public MainThreadEventSubscriber listener;

    /**
     * Two dots of 8 dp, 24 dp above the slanted bottom edge, the current one opaque; pages slide
     * along the slant.
     */
    public HomeGuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotPoints = new Point[]{new Point(), new Point()};
        dotSize = (int) (8 * density);
        bottomOffset = (int) (24 * density);
        bottomMargin = (int) (8 * density);
        bounds = new Rect();
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.WHITE);
        views = new ArrayList<>();
        // the guide takes no event of its own; the subscriber keeps register and unregister paired
        listener = new MainThreadEventSubscriber<Object>() {
            @Override
            public void onEventMainThread(Object event) {
            }
        };
        adapter = new GuidePagerAdapter();
        setAdapter(adapter);
        Transformer transformer = new Transformer();
        transformer.pager = this;
        setPageTransformer(false, transformer);
        setWillNotDraw(false);
    }

    public GuidePagerAdapter adapter;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ZBoostApplication.getEventBus().register(listener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ZBoostApplication.getEventBus().unregister(listener);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With fewer than two pages no dots are drawn, so after setRanView leaves a single view
        // the indicator is hidden.
        if (views.size() < 2) return;

        for (int i = 0; i < dotPoints.length; i++) {
            Point p = dotPoints[i];
            // Dot i is opaque when page i is current and at alpha 76 of 255 (about 30%) otherwise.
            dotPaint.setAlpha(getCurrentItem() == i ? 0xff : 76);
            if (p.x != 0 && p.y != 0) {
                // ViewPager scrolls its content horizontally, so adding getScrollX keeps the dots
                // fixed on screen while pages move under them.
                int x = p.x + getScrollX();
                int y = p.y - getTop();
                canvas.drawCircle(x, y, dotSize / 2, dotPaint);
            }
        }

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Rect rect = new Rect();
        rect.set(0, 0, w, h);
        layoutDots(rect);
    }

    public void setPresenter(GuidePresenter presenter) {

    }

    public void setRanView(View o) {
        views.clear();
        views.add(o);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tangent of the dot line's tilt, written by layoutDots and read by the transformer through
     * getSlope.
     */
    public float slope;

    // Places the two indicator dots along a line tilted by 12 degrees.
    public void layoutDots(Rect bounds) {

        if (bounds != null) {
            this.bounds = bounds;
        }
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;

        double degress = 12;

        slope = (float) Math.tan(Math.toRadians(degress));
        // Rise of the slanted line over the full width; lineLen × cos 12° gives back the width, so
        // midX projected lands on the horizontal centre.
        float day = slope * this.bounds.width();

        double lineLen = Math.sqrt(Math.pow((day), 2) + Math.pow((this.bounds.width()), 2));
        double midX = lineLen / 2;
        double midY = day / 2;


        // Dots sit 1.5 dot sizes before and 0.5 after the midpoint, two dot sizes apart. Width
        // 1000, density 2 (dotSize 16): day ≈ 212.6, lineLen ≈ 1022.3, midX ≈ 511.2, so startX =
        // (int)(487.2 × 0.978) = 476 and endX = (int)(519.2 × 0.978) = 507.
        double dx = (midX - dotSize * 1.5f) * Math.cos(Math.toRadians(degress));
        startX = (int) dx;


        dx = (midX + dotSize * 0.5f) * Math.cos(Math.toRadians(degress));
        endX = (int) dx;

        double dy = (midX - dotSize * 1.5f) * Math.sin(Math.toRadians(degress));
        // In the example startY = (int)(101.3 − 106.3) = -4 and endY = (int)(107.9 − 106.3) = 1;
        // the casts truncate toward zero.
        double beginHeightF = (dy - midY);
        startY = (int) beginHeightF;

        dy = (midX + dotSize * 0.5f) * Math.sin(Math.toRadians(degress));
        double endHeightF = (dy - midY);
        endY = (int) endHeightF;


        // With height 600, bottomOffset 48 and bottomMargin 16, ySitua = (int)(600 − 48 + 106.3) =
        // 658, so the dots get y 658 − 32 + 4 = 630 and 658 − 32 − 1 = 625.
        int ySitua = (int) (this.bounds.height() - bottomOffset + (float) midY);
        dotPoints[0].set(startX, ySitua - dotSize - bottomMargin - startY);
        dotPoints[1].set(endX, ySitua - dotSize - bottomMargin - endY); // 最上的一个点

        invalidate();
    }

    public static float getSlope(HomeGuideViewPager pager) {
        return pager.slope;
    }
}
