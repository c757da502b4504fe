/*
 * Draws a rounded, pill-shaped progress bar. Both ends are semicircles, and the filled part is a
 * left-anchored horizontal gradient. onSizeChanged builds the clip path, rectangles and shared
 * gradient shader that onDraw depends on, so the view must be measured before it is drawn.
 * setProgress caps the value at max and triggers a redraw, and the filled width is the
 * progress/max fraction of the view width.
 */
package com.alnolix.magictest.widget;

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

public final class RoundProgressView extends View {
    /**
     * Starts at 100 in every constructor, and the filled fraction is progress / max.
     */
    public float max;
    public float progress;

    public Paint progressPaint;
    public Paint bgPaint;
    /**
     * Painted over the whole gradient background with the levelMask color, so the unfilled part
     * looks darker than the filled part.
     */
    public Paint blackPaint;

    public Path bgPath;
    public RectF startRect;
    public RectF endRect;
    public RectF bgRect;

    public RoundProgressView(Context context) {
        super(context);
        this.max = 100f;
        initPaints();
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.max = 100f;
        initPaints();
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.max = 100f;
        initPaints();
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.max = 100f;
        initPaints();
    }

    public final void initPaints() {
        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.bgPaint = new Paint();
        this.bgPaint.setAntiAlias(true);
        this.blackPaint = new Paint();
        this.blackPaint.setAntiAlias(true);
        this.blackPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.levelMask));
    }

    public final float getMax() {
        return this.max;
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // bgPath only exists after onSizeChanged, so drawing before a size is assigned would fail
        // here.
        canvas.clipPath(this.bgPath);
        super.onDraw(canvas);
        canvas.drawRect(this.bgRect, this.bgPaint);
        canvas.drawRect(this.bgRect, this.blackPaint);
        // Filled width is getWidth() * progress / max: width 200, progress 30, max 100 gives a
        // rectangle 60 px wide, drawn after the mask so it shows the unmasked gradient.
        RectF progressRect = new RectF(0.0F, 0.0F
                , this.getWidth() * (this.progress / this.max), (float) this.getHeight());
        canvas.drawRect(progressRect, this.progressPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader spans the current width, so it is rebuilt on every size change, and both
        // paints share it so filled and background parts use the same colors.
        int[] bgColor = new int[]{ContextCompat.getColor(this.getContext(), R.color.colorThemeGradient02), ContextCompat.getColor(this.getContext(), R.color.colorThemeGradient01)};
        Shader shader = (Shader) (new LinearGradient(0.0F, 0.0F
                , (float) this.getWidth(), 0.0F, bgColor, (float[]) null, Shader.TileMode.REPEAT));
        this.progressPaint.setShader(shader);
        this.bgPaint.setShader(shader);
        // The two end squares have the view height as their side, so their arcs form semicircles
        // of radius h/2: for 200 x 40 the left square covers x 0 to 40 and the right square x 160
        // to 200.
        this.startRect = new RectF(0.0F, 0.0F
                , (float) this.getHeight(), (float) this.getHeight());
        this.endRect = new RectF((float) this.getWidth()
                - (float) this.getHeight(), 0.0F, (float) this.getWidth(), (float) this.getHeight());
        // 两端为半圆的裁剪路径
        this.bgPath = new Path();
        // Left arc runs from 90 to 270 degrees (bottom, round the left side, to the top), the line
        // goes along the top to the right square, and the right arc sweeps from the top round the
        // right side to the bottom.
        this.bgPath.addArc(this.startRect, 90.0F, 180.0F);
        this.bgPath.lineTo((float) this.getWidth() - (float) this.getHeight() / 2.0F, 0.0F);
        this.bgPath.addArc(this.endRect, 270.0F, 180.0F);
        this.bgPath.lineTo((float) this.getHeight() / 2.0F, (float) this.getHeight());
        this.bgPath.close();
        this.bgRect = new RectF(0.0F, 0.0F
                , (float) this.getWidth(), (float) this.getHeight());
    }

    public final void setMax(float max) {
        this.max = max;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        // Only the upper bound is enforced, and setMax does not re-clamp a progress value that is
        // already stored.
        this.progress = this.progress > this.max ? this.max : this.progress;
        this.invalidate();
    }
}
