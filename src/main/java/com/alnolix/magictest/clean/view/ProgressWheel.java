/*
 * Draws a faint full-circle rim and, over it, a rounded blue arc whose movement comes from the
 * time elapsed between frames rather than from a fixed step. spin makes a 90-degree arc rotate.
 * setProgress, reset and stopSpinning move or zero the target that the arc, drawn from the top,
 * approaches. Each onDraw measures the time since lastFrameTime, advances the arc, and asks for
 * another frame only while something is still moving.
 */
package com.alnolix.magictest.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress wheel. It either spins without end (spin / stopSpinning) or sweeps its arc
 * towards a target set by setProgress, at setSpinSpeed turns per second, telling the callback each
 * drawn step; the last step reports exactly the target (1.0 when full).
 */
public class ProgressWheel extends View {

    public interface ProgressCallback {
        void onProgress(float progress);
    }

    public final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public ProgressCallback callback;
    /** Turns per second. */
    public float spinSpeed = 0.75f;
    public float progress;
    public float targetProgress;
    public boolean spinning;
    public float spinAngle;
    public long lastFrameTime;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(2 * density);
        rimPaint.setColor(0x22000000);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(2 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#288dfe"));
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    public void setSpinSpeed(float spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    public void setProgress(float progress) {
        spinning = false;
        targetProgress = Math.min(1.0f, Math.max(0.0f, progress));
        // Restarting the clock here keeps the idle time since the last frame from counting as one
        // large jump on the first new frame; spin does the same.
        lastFrameTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void reset() {
        spinning = false;
        progress = 0;
        targetProgress = 0;
        invalidate();
    }

    public void spin() {
        spinning = true;
        lastFrameTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        progress = 0;
        targetProgress = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on its path, so insetting by the full stroke width keeps the arc
        // inside the view; for w 200, h 100 and a stroke of 4, the square is 92 wide at left 54,
        // top 4.
        float inset = barPaint.getStrokeWidth();
        float size = Math.min(w, h) - 2 * inset;
        float left = (w - size) / 2;
        float top = (h - size) / 2;
        bounds.set(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        long now = SystemClock.uptimeMillis();
        // At 0.75 turns per second, a 40 ms frame gives 0.03 turns: 10.8 degrees of spin, or 0.03
        // of progress, since one turn equals the full range of 1.
        float turns = (now - lastFrameTime) / 1000f * spinSpeed;
        lastFrameTime = now;
        if (spinning) {
            spinAngle = (spinAngle + turns * 360) % 360;
            // Subtracting 90 puts angle 0 at the top of the circle; the progress arc below starts
            // there too.
            canvas.drawArc(bounds, spinAngle - 90, 90, false, barPaint);
            postInvalidateOnAnimation();
            return;
        }
        if (progress != targetProgress) {
            // Clamping to the target means the step that reaches it lands on it exactly, and the
            // callback hears every step, including that last one.
            progress = progress < targetProgress
                    ? Math.min(targetProgress, progress + turns)
                    : Math.max(targetProgress, progress - turns);
            if (callback != null) {
                callback.onProgress(progress);
            }
            // Frames stop once the target is reached, so an idle wheel does not keep redrawing.
            if (progress != targetProgress) {
                postInvalidateOnAnimation();
            }
        }
        canvas.drawArc(bounds, -90, progress * 360, false, barPaint);
    }
}
