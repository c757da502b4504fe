package com.alnolix.magictest.widget;

import kotlin.jvm.internal.Intrinsics;

import lib.common.ui.util.DensityUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.alnolix.magictest.R;

/**
 * Draws a horizontal gradient block: a rectangle from the top down to arcCenterY, closed off by the lower
 * half of an ellipse that forms a curved bottom edge.
 */
public final class ArcBackgroundView extends View {
    public Paint paint = new Paint();
    public float arcCenterY;
    public float arcHeight;
    public Path path = new Path();

    public ArcBackgroundView(Context context) {
        super(context);
        init();
    }

    public ArcBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArcBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ArcBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public final void init() {
        paint.setAntiAlias(true);
    }

    public final Path getPath() {
        return this.path;
    }

    public final void setPath(Path path) {
        Intrinsics.checkParameterIsNotNull(path, "<set-?>");
        this.path = path;
    }

    public final float getArcCenterY() {
        return this.arcCenterY;
    }

    public final void setArcCenterY(float arcCenterY) {
        this.arcCenterY = arcCenterY;
    }

    public final float getArcHeight() {
        return this.arcHeight;
    }

    public final void setArcHeight(float arcHeight) {
        this.arcHeight = arcHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        super.onDraw(canvas);
        // The rectangle stops at arcCenterY, the ellipse's centre line. The filled half-arc below it
        // closes along that same line, so the two shapes meet without a gap.
        canvas.drawRect(0.0F, 0.0F, (float)this.getWidth(), this.arcCenterY, this.paint);
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.arcHeight = DensityUtil.dpToPx(this.getContext(), 100f);
        // The ellipse's vertical centre. For example, a height of 400 and an arcHeight of
        // 300 give arcCenterY = 250.
        this.arcCenterY = this.getHeight() - this.arcHeight / 2f;
        // The oval overhangs each side by 30 px, so the steep ends of the curve fall outside the
        // view and the visible edge stays shallow.
        RectF arcRect = new RectF(-30F, (float)this.getHeight() - this.arcHeight, (float)(this.getWidth() + 30), (float)this.getHeight());
        // A start of 0 and a sweep of 180 degrees trace the lower half of the oval, from the right
        // end to the left.
        this.path.reset();
        this.path.addArc(arcRect, 0, 180F);
        int gradientStart = ContextCompat.getColor(this.getContext(), R.color.gradient_start);
        int gradientEnd = ContextCompat.getColor(this.getContext(), R.color.gradient_end);
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, (float)this.getWidth(), 0.0F, gradientStart, gradientEnd, Shader.TileMode.REPEAT);
        this.paint.setShader(gradient);
    }
}
