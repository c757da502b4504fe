/*
 * Draws a round checkbox that fills in and then shows a hook, driven by a single progress value
 * from 0 to 1. A click calls toggle, and applyChecked stores the new state and tells the listener.
 * While attached, it then animates progress toward 1 or 0 with an ObjectAnimator over 300 ms;
 * otherwise it jumps straight there. onDraw splits progress into a fill stage in the first half
 * and a hook stage in the second. It paints both stages into two offscreen bitmaps that
 * setVisibility allocates, then copies them onto the view's canvas.
 */
package com.alnolix.magictest.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.alnolix.magictest.R;

public class MyCheckBox extends View implements Checkable{
    //默认宽高
    public int size = 22;
    public boolean checked;
    public OnCheckedChangedListener listener;
    //选中的色号
    public int checkedColor = 0xff3F51B5;
    //未选中的边框色号
    public int borderColor = 0xffffffff;
    public Paint fillPaint;
    public Paint clearPaint;
    public Paint clearStrokePaint;
    public Paint borderPaint;
    public Canvas backgroundCanvas;
    public Bitmap backgroundBitmap;
    public Drawable icon;
    public Canvas iconCanvas;
    public Bitmap iconBitmap;
    //动画进度
    public float progress;
    public ObjectAnimator progressAnimator;
    //是否在窗体上
    public boolean attached;

    public MyCheckBox(Context context) {
        this(context,null);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.CheckBox_Sample);
        // The default is 22 dp converted to pixels; from here on size holds pixels, which
        // onMeasure uses directly.
        size = arr.getDimensionPixelSize(R.styleable.CheckBox_Sample_cb_size, dpToPx(size));
        checkedColor = arr.getColor(R.styleable.CheckBox_Sample_cb_checkedColor, checkedColor);
        borderColor = arr.getColor(R.styleable.CheckBox_Sample_cb_borderColor,borderColor);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(Color.TRANSPARENT);
        // CLEAR mode makes every pixel this paint touches transparent, which is how the hole in
        // the disc and the hidden part of the hook are cut out of the offscreen bitmaps.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearStrokePaint.setColor(Color.TRANSPARENT);
        clearStrokePaint.setStyle(Paint.Style.STROKE);
        clearStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(1));
        icon = context.getResources().getDrawable(R.mipmap.ic_check_box_hook);
        // Calling setVisibility with the declared value allocates the offscreen bitmaps that onDraw draws into.
        setVisibility(getVisibility());
        arr.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public int dpToPx(float dpValue) {
        // Rounds up, so any positive dp gives at least 1 px; at density 2.75, 1 dp becomes
        // ceil(2.75) = 3.
        return dpValue == 0 ? 0 : (int) Math.ceil(dpValue * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * The animator reads this when ofFloat is given only an end value, so a new animation starts
     * from the current progress.
     */
    public float getProgress() {
        return progress;
    }
    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        applyChecked(checked, true);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }
    /**
     * 修改动画进度，动画会不断修改这个值来更新绘制图形
     */
    public void setProgress(float progress) {
        // Skips the redraw when the same value is set again.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // If the view was never visible, the offscreen bitmaps were never created, so drawing
        // stops here.
        if (getVisibility() != VISIBLE) {
            return;
        }
        //清空背景画布
        backgroundBitmap.eraseColor(Color.TRANSPARENT);
        float outCircleRadius = getMeasuredWidth() / 2;
        //fillPercent 在0~0.5f 之前的是弹动之前的操作 0.5F~1 是弹动之后的操作
        float fillPercent = progress >= 0.5f ? 1 : progress / 0.5f;
        float hookPercent = progress < 0.5f ? 0 : (progress - 0.5f) / 0.5f;
        float scaleProgress;
        // Using 1 - progress when unchecked makes scaleProgress start at 0 in both directions, so
        // the radius dip always plays at the start of the animation.
        if (checked) {
            //选中时的进度
            scaleProgress = progress;
        } else {
            //未选中的进度
            scaleProgress = 1 - progress;
        }
        //动画前段先缩小再恢复外圆半径
        if (scaleProgress < 0.2f) {
            // With dpToPx(2) = 4, scaleProgress 0.1 and 0.3 each take 2 px off the radius and 0.2
            // takes 4 px. At 0.4 and above it takes nothing.
            outCircleRadius -= dpToPx(2) * scaleProgress / 0.2f;
        } else if (scaleProgress < 0.4f) {
            outCircleRadius -= dpToPx(2) - dpToPx(2) * (scaleProgress - 0.2f) / 0.2f;
        }
        borderPaint.setColor(borderColor);
        //绘制边框
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, outCircleRadius - dpToPx(1), borderPaint);
        fillPaint.setColor(checkedColor);
        backgroundCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, outCircleRadius, fillPaint);
        // 在背景画布上画满整个圆形后,再按进度抠掉中心圆形
        backgroundCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, (1 - fillPercent) * outCircleRadius, clearPaint);
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        //清空画布背景
        iconBitmap.eraseColor(Color.TRANSPARENT);
        //获取对勾初始化时的原始宽高
        int iw = icon.getIntrinsicWidth();
        int ih = icon.getIntrinsicHeight();
        // The hook is centred at its intrinsic size, not scaled to the view.
        int iconLeft = (getMeasuredWidth() - iw) / 2;
        int iconTop = (getMeasuredHeight() - ih) / 2;
        icon.setBounds(iconLeft, iconTop, iconLeft + iw, iconTop + ih);
        icon.draw(iconCanvas);
        // The erasing ring shrinks toward the centre as hookPercent grows, uncovering more of the
        // hook. Its width equals its outer radius, so it covers the whole disc inside that radius.
        float hookClearRadius = (1 - hookPercent) * outCircleRadius;
        // Set on every draw because the width follows the animation progress.
        clearStrokePaint.setStrokeWidth(hookClearRadius);
        // At hookPercent 1 the width is 0, which Android draws as a one-pixel hairline, so the
        // erase is skipped to leave the full hook.
        if (hookPercent < 1) {
            iconCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, hookClearRadius / 2, clearStrokePaint);
        }
        canvas.drawBitmap(iconBitmap, 0, 0, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides get the same exact spec of size pixels, so the view is square.
        int mode = MeasureSpec.EXACTLY;
        widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Allocated once, the first time the view becomes visible; later calls reuse the same
        // bitmaps.
        if (visibility == VISIBLE && backgroundBitmap == null) {
            backgroundBitmap = Bitmap.createBitmap(dpToPx(size), dpToPx(size), Bitmap.Config.ARGB_8888);
            backgroundCanvas = new Canvas(backgroundBitmap);
            iconBitmap = Bitmap.createBitmap(dpToPx(size), dpToPx(size), Bitmap.Config.ARGB_8888);
            iconCanvas = new Canvas(iconBitmap);
        }
    }

    public void applyChecked(boolean checked, boolean notify) {
        // Setting the current state again does nothing, not even a listener call.
        if (checked == this.checked) {
            return;
        }
        this.checked = checked;
        // The listener fires on every real change, before the animation starts; notify only
        // chooses between animating and jumping.
        if (listener != null) {
            listener.onCheckedChanged(this.checked);
        }
        if (attached && notify) {
            animateProgress(checked);
        } else {
            cancelAnimation();
            setProgress(checked ? 1f : 0f);
        }
    }

    public final void cancelAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    public final void animateProgress(boolean checked) {
        float progress = checked ? 1f : 0f;
        cancelAnimation();
        // Given only an end value, the animator takes its start from getProgress, so reversing
        // mid-animation continues from what is drawn.
        progressAnimator = ObjectAnimator.ofFloat(this, "progress", progress);
        progressAnimator.setDuration(300);
        progressAnimator.start();
    }

    /**
     * Receives the new checked state after each change.
     */
    public interface OnCheckedChangedListener {
        void onCheckedChanged(boolean checked);
    }
}
