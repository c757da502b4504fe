/*
 * Draws a fill bar as one thick line across the view's vertical middle, width times progress long
 * and shaded by a two-color horizontal gradient. setProgress clamps the value and scales the
 * gradient so its whole color run covers only the filled part, and onSizeChanged rebuilds the
 * gradient and the stroke width for the new size.
 */
package com.alnolix.magictest.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class FloatTitleProgressBar extends View {
    public Paint paint;
    public float progress;
    public Matrix matrix;
    public LinearGradient gradient;

    public final void initPaint() {
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.matrix = new Matrix();
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width equals the height, so the line fills the full height; at width 200 and
        // progress 0.25 it runs from x 0 to 50.
        canvas.drawLine(0.0f, (float) (getHeight() / 2), ((float) getWidth()) * this.progress, (float) (getHeight() / 2), this.paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new gradient has no local matrix, so it spans the full width until setProgress is
        // next called.
        this.gradient = new LinearGradient(0.0f, (float) (getHeight() / 2), (float) getWidth(), (float) (getHeight() / 2), 436207615, -2130706433, Shader.TileMode.CLAMP);
        this.paint.setStrokeWidth((float) getHeight());
        this.paint.setShader(this.gradient);
    }

    public void setProgress(float newProgress) {
        this.progress = Math.max(0.0f, Math.min(newProgress, 1.0f));
        // Scales about x = 0; at width 200 and progress 0.5 the gradient runs from 0 to 100.
        this.matrix.setScale(this.progress, 1.0f);
        // Covers setProgress before the first size change, when the gradient is built from the
        // current, possibly zero, size.
        if (this.gradient == null) {
            this.gradient = new LinearGradient(0.0f, (float) (getHeight() / 2), (float) getWidth(), (float) (getHeight() / 2), 436207615, -2130706433, Shader.TileMode.CLAMP);
        }
        this.gradient.setLocalMatrix(this.matrix);
        this.paint.setShader(this.gradient);
        invalidate();
    }

    public FloatTitleProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }
}
