/*
 * Draws a white panel whose top edge is flat except for a rounded bump centred horizontally,
 * outlined by a thin stroke. onSizeChanged derives five points from the width and rebuilds two
 * paths: fillPath traces the top edge and closes down to the bottom corners, while strokePath
 * traces only the top edge. onDraw paints the fill and then the stroke over it. Both paths start
 * empty, so nothing appears until the first size change.
 */
package com.alnolix.magictest.widget;

import lib.common.ui.util.DensityUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.alnolix.magictest.R;

public class BezierView extends View {
    public Paint fillPaint;
    public Paint strokePaint;
    public Path strokePath;
    public Path fillPath;
    public Point leftPoint;
    public Point innerLeftPoint;
    public Point topPoint;
    public Point rightPoint;
    public Point innerRightPoint;

    public BezierView(Context context) {
        this(context, null);
    }

    public BezierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.stroke_color));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 0.5f));

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        fillPath = new Path();
        strokePath = new Path();
        leftPoint = new Point();
        innerLeftPoint = new Point();
        innerRightPoint = new Point();
        topPoint = new Point();
        rightPoint = new Point();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(strokePath, strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bump is a fifth of the width wide and centred horizontally
        float width = w;
        float centerX = width / 2f;
        float bumpWidth = width / 5f;
        float halfBump = bumpWidth / 2f;
        // The y values 77, 60 and 30 are used as pixels as they stand, while only the stroke width
        // is converted from dp. For example, w = 1000 gives centerX 500, bumpWidth 200, left
        // (400,77), right (600,77), innerOffset 40, innerLeft (460,60), top (500,30) and
        // innerRight (540,60).
        leftPoint.set((int) (centerX - halfBump), 77);
        rightPoint.set((int) (halfBump + centerX), 77);
        float innerOffset = bumpWidth / 5f;
        innerLeftPoint.set((int) (centerX - innerOffset), 60);
        topPoint.set((int) centerX, 30);
        innerRightPoint.set((int) (centerX + innerOffset), 60);

        fillPath.reset();
        fillPath.moveTo(0, leftPoint.y);
        fillPath.lineTo(leftPoint.x, leftPoint.y);
        // The control point lies halfway between leftPoint and innerLeftPoint, at leftPoint's
        // height (430,77 for w = 1000). The curve therefore leaves the flat line smoothly before
        // rising to (460,60).
        fillPath.quadTo(leftPoint.x + (innerLeftPoint.x - leftPoint.x) / 2f, leftPoint.y, innerLeftPoint.x, innerLeftPoint.y);
        // topPoint is a control point, not on the curve itself: from (460,60) to (540,60), the
        // peak is 0.25*60 + 0.5*30 + 0.25*60 = 45, not 30.
        fillPath.quadTo(topPoint.x, topPoint.y, innerRightPoint.x, innerRightPoint.y);
        // These offsets are relative to innerRightPoint and mirror the left side. For w = 1000,
        // the end offset is (60,17) and the control offset is (30,17), so the control sits at
        // (570,77), at baseline height.
        fillPath.rQuadTo(rightPoint.x - innerRightPoint.x - (rightPoint.x - innerRightPoint.x) / 2f, rightPoint.y - innerRightPoint.y, rightPoint.x - innerRightPoint.x, rightPoint.y - innerRightPoint.y);
        fillPath.lineTo(w, rightPoint.y);
        fillPath.lineTo(w, h);
        fillPath.lineTo(0, h);
        // Closing draws the left edge back up to (0,77), which makes the fill a solid region under
        // the curve.
        fillPath.close();

        // The stroke repeats the same top-edge commands but stops at the right edge, so no outline
        // is drawn down the sides or along the bottom.
        strokePath.reset();
        strokePath.moveTo(0, leftPoint.y);
        strokePath.lineTo(leftPoint.x, leftPoint.y);
        strokePath.quadTo(leftPoint.x + (innerLeftPoint.x - leftPoint.x) / 2f, leftPoint.y, innerLeftPoint.x, innerLeftPoint.y);
        strokePath.quadTo(topPoint.x, topPoint.y, innerRightPoint.x, innerRightPoint.y);
        strokePath.rQuadTo(rightPoint.x - innerRightPoint.x - (rightPoint.x - innerRightPoint.x) / 2f, rightPoint.y - innerRightPoint.y, rightPoint.x - innerRightPoint.x, rightPoint.y - innerRightPoint.y);
        strokePath.lineTo(w, rightPoint.y);
    }
}
