/*
 * Floating text view that paints memory usage as a whole-number percentage beside a thin vertical
 * bar coloured by how full memory is. initialize reads available and total memory from the
 * ProcessManager returned by LauncherModel to set a starting value, and prepares density-scaled
 * sizes and three paints. onMeasure records the size from the measure specs. onDraw uses that size
 * to put the bar on the side nearer a screen edge and to centre the number with a smaller "%"
 * after it. setMemoryPercent replaces the value and requests a redraw only when it moves by at
 * least 0.001.
 */
package com.alnolix.magictest.clean.floatwindow;

import android.graphics.Color;
import font.typeface.TypefaceFactory;
import app.control.state.ProcessManager;
import app.launcher.runtime.LauncherModel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alnolix.magictest.R;

public class FloatWindowSmallTextView extends TextView {
    public enum Side {
        mLeft,
        mRight
    }

    public Rect barRect = new Rect();
    public Paint barPaint = new Paint();
    public Paint textPaint = new Paint();
    public Paint percentPaint = new Paint();
    public int viewWidth;
    public int viewHeight;
    public int barWidth;
    public int textSizeLarge;
    public int textSizeSmall;
    public int borderWidth;
    public float memoryPercent;
    public int[] location = new int[2];
    public Side side;
    public Typeface typeface;
    public String percentText;
    public ProcessManager memoryInfo;
    public float density;
    public int topPadding;
    public Resources resources;
    public int screenWidth;

    public FloatWindowSmallTextView(Context context) {
        super(context);
        initialize();
    }

    public FloatWindowSmallTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public final void initialize() {
        typeface = TypefaceFactory.getInstance().getTypeface(getContext(), 2, 0);
        resources = getContext().getResources();
        density = resources.getDisplayMetrics().density;
        screenWidth = resources.getDisplayMetrics().widthPixels;
        // All sizes scale with display density. At density 2 the number is 32 px, the "%" 16 px,
        // the border gap 2 px, the padding 6 px and the bar 4 px wide.
        this.textSizeLarge = Math.round(density * 16.0f);
        this.borderWidth = Math.round(density * 1.0f);
        this.textSizeSmall = Math.round(density * 8.0f);

        topPadding = Math.round(3.0f * density);
        this.memoryInfo = LauncherModel.getInstance().getImageCache();
        // Usage is one minus available over total, and the two factors of 1024 cancel. With 1 unit
        // available out of 4 the value is 0.75 and the text becomes "75"; a total of zero leaves
        // the value non-finite.
        this.memoryPercent = 1.0f - ((float) (this.memoryInfo.getAvailableMemory() * 1024L) / (this.memoryInfo
                .getTotalMemory() * 1024L));
        this.percentText = String.valueOf(Math.round(this.memoryPercent * 100.0f));
        // SRC mode makes the bar's pixels replace whatever lies beneath instead of blending with
        // it.
        this.barPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.barPaint.setAntiAlias(true);
        this.barWidth = Math.round(2.0f * density);
        this.textPaint.setTextSize(this.textSizeLarge);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTypeface(this.typeface);
        this.textPaint.setAntiAlias(true);
        this.percentPaint.setTextSize(this.textSizeSmall);
        this.percentPaint.setTypeface(this.typeface);
        this.percentPaint.setColor(Color.WHITE);
        this.percentPaint.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        getDrawingRect(this.barRect);
        getLocationOnScreen(this.location);
        // the bar sits on the side facing the nearer screen edge
        if (this.location[0] > this.screenWidth / 2) {
            this.barRect.left = this.viewWidth - this.barWidth;
            this.side = Side.mRight;
        } else {
            this.barRect.left = 0;
            this.side = Side.mLeft;
        }
        // This case can only arise when the view is at least half the screen wide and sits flush
        // against the right edge; the bar is then moved to the right.
        if (this.location[0] == this.screenWidth - this.viewWidth && this.side == Side.mLeft) {
            this.barRect.left = this.viewWidth - this.barWidth;
            this.side = Side.mRight;
        }
        this.barRect.top = this.topPadding;
        this.barRect.right = this.barRect.left + this.barWidth;
        this.barRect.bottom = this.viewHeight - this.topPadding;
        // colorForPercent yields a resource ID, which getColor turns into the actual colour for
        // the bar paint.
        this.barPaint.setColor(getResources().getColor(colorForPercent(this.memoryPercent)));
        canvas.drawRect(this.barRect, this.barPaint);
        // The text is rebuilt on every draw, so a value set through setMemoryPercent shows on the
        // next frame.
        this.percentText = String.valueOf(Math.round(this.memoryPercent * 100.0f));
        float textWidth = this.textPaint.measureText(this.percentText);
        // The number is centred in the width left after the bar: a 100 px view, 4 px bar and 40 px
        // text start at x 28. The start does not shift with the side the bar is on.
        float textStartX = ((this.viewWidth - textWidth) - this.barRect.width()) / 2.0f;
        float textStartY = (this.barRect.top + Math.abs((this.barRect.top + this.viewHeight) - getTextHeight(this.textPaint))) + (getTextHeight(this.percentPaint) / 2.0f);
        canvas.drawText(this.percentText, textStartX, textStartY, this.textPaint);
        // The "%" starts one border width past the end of the number and uses the smaller paint.
        // Its baseline is worked out from the number's baseline and both text heights.
        canvas.drawText("%", textWidth + textStartX + this.borderWidth, this.barRect.top + (((this.barRect.top + textStartY) - getTextHeight(this.textPaint)) / 2.0f) + getTextHeight(this.percentPaint) + (this.density * 0.5f), this.percentPaint);
        // The parent draws last, so any TextView text is painted over the bar and the number.
        super.onDraw(canvas);
    }

    public final float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Height runs from the font's top metric to its bottom metric, rounded up to a whole
        // pixel.
        return (float) Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }

    /**
     * Below 0.7 is green, 0.7 up to 0.85 is yellow, and everything else, including NaN, is orange;
     * 0.75 gives yellow.
     */
    public final int colorForPercent(float percent) {
        if (percent < 0.7f) {
            return R.color.green1;
        } else if (percent < 0.85f) {
            return R.color.yellow;
        } else {
            return R.color.orange1;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are taken from the incoming specs rather than from the measured dimensions, so
        // they are whatever the parent offered.
        this.viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setMemoryPercent(float percent) {
        if (Math.abs(this.memoryPercent - percent) < 0.001d) {
            return;
        }
        this.memoryPercent = percent;
        invalidate();
    }
}
