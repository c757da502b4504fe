/*
 * Animates the battery saver's app-analysis scan. start launches an endlessly repeating one-second
 * animator whose update listener moves a scan line down a drawn phone outline. Whenever the value
 * wraps back to the top, it loads the icon of the next package name in ItemList, cycling through
 * the list. onDraw lays out frame, icon, line and label from the view size on every pass. release
 * stops the sweep, and start calls it first so only one animator runs.
 */
package com.quick.screenlock.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.quick.screenlock.R;

import java.util.List;

import screenlock.core.model.ItemList;

/**
 * The battery saver's scan: a phone outline in which the icons of the analysed apps (ItemList)
 * show one per sweep of a scan line running down over them, above the "analysing app usage"
 * text. start() sweeps until release().
 */
public class BatterySaverAnalyzingView extends View {

    public static final long SWEEP_MILLIS = 1000;

    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF frame = new RectF();
    public final String label;
    public ValueAnimator sweep;
    public float progress;
    public int appIndex;
    public Drawable icon;

    public BatterySaverAnalyzingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * density);
        framePaint.setColor(0xFFFFFFFF);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(0xFF76FF03);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        label = context.getString(R.string.locker_battery_saver_analyzing_app_usage);
    }

    public void start() {
        // Stops any earlier sweep. progress keeps its old value, so the first frame may count as a
        // wrap and advance to the next app.
        release();
        sweep = ValueAnimator.ofFloat(0f, 1f);
        sweep.setDuration(SWEEP_MILLIS);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Each new sweep (the line back at the top) analyses the next app of the list,
                // and the first app shows as soon as the list is loaded.
                if (value < progress || icon == null) {
                    showNextApp();
                }
                progress = value;
                invalidate();
            }
        });
        sweep.start();
    }

    public void release() {
        if (sweep != null) {
            // Nulling the field lets release be called again, or before start, without effect.
            sweep.cancel();
            sweep = null;
        }
    }

    public final void showNextApp() {
        List<Object> apps = ItemList.getInstance().getItems();
        // With an empty list nothing changes and icon stays as it was. While icon is null, every
        // frame tries again.
        if (apps.isEmpty()) {
            return;
        }
        try {
            // The list items are read as package names. appIndex keeps rising and the modulo wraps
            // it, so with three apps the indices 0, 1, 2, 3 pick apps 0, 1, 2, 0.
            icon = getContext().getPackageManager().getApplicationIcon((String) apps.get(appIndex++ % apps.size()));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is no longer installed leaves no icon. Since icon is then null, the
            // next frame moves on to the following app.
            icon = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float phoneWidth = getWidth() * 0.4f;
        float left = (getWidth() - phoneWidth) / 2;
        float top = getHeight() * 0.2f;
        // The outline is 40% of the view wide, centred, 20% down, and 1.8 times as tall as it is
        // wide. A 1000×2000 view gives a frame from (300, 400) to (700, 1120) with corners of
        // radius 40.
        frame.set(left, top, left + phoneWidth, top + phoneWidth * 1.8f);
        canvas.drawRoundRect(frame, phoneWidth / 10, phoneWidth / 10, framePaint);
        if (icon != null) {
            // The icon is a square half the phone's width, centred in the frame: 200 px in that
            // example.
            int half = (int) (phoneWidth / 4);
            icon.setBounds((int) frame.centerX() - half, (int) frame.centerY() - half,
                    (int) frame.centerX() + half, (int) frame.centerY() + half);
            icon.draw(canvas);
        }
        // The line sits progress times the frame's height below its top, so 0.5 puts it at 760 in
        // that example.
        float lineY = frame.top + frame.height() * progress;
        canvas.drawLine(frame.left, lineY, frame.right, lineY, linePaint);
        // The text baseline is two text sizes below the frame and is centred horizontally by the
        // CENTER alignment.
        canvas.drawText(label, getWidth() / 2f, frame.bottom + textPaint.getTextSize() * 2, textPaint);
    }
}
