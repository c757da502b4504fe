/*
 * Scratch card that covers its area with a scaled drawable layer that the user's finger erases.
 * Touch events build one growing path that is redrawn onto an offscreen layer bitmap with a
 * clearing paint. On finger lift, a task counts the fully transparent pixels. Once more than 40%
 * are clear, it marks the card finished, posts a ScratchCardFinishEvent on the default EventBus
 * and stops drawing the layer.
 */
package com.alnolix.magictest.widget;

import lib.common.ui.util.DensityUtil;
import lib.base.common.util.ThreadUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.ScratchCardFinishEvent;

import org.greenrobot.eventbus.EventBus;

public class ScratchCardView extends View {
    public Paint paint;

    public Bitmap cardBitmap;
    public Bitmap layerBitmap;
    /**
     * Draws into layerBitmap, and the view only shows what has been drawn into that bitmap.
     */
    public Canvas canvas;
    public Path path;
    public int lastX;
    public int lastY;

    /**
     * Volatile because it is written by the check task, which is handed to ThreadUtils, and read
     * in onDraw.
     */
    public volatile boolean finished;
    public boolean canScratch = true;

    public ScratchCardView(Context context) {
        this(context, null);
    }

    public ScratchCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    public final void initPaint() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        // With DST_IN the destination keeps only as much alpha as the source has, so strokes drawn
        // with alpha 0 erase the layer to full transparency.
        paint.setAlpha(0);
        paint.setStrokeCap(Paint.Cap.ROUND);//圆角
        paint.setStrokeJoin(Paint.Join.ROUND);//圆角
        paint.setStyle(Paint.Style.STROKE);
        // The 60 dp stroke width sets how wide each scratch line is.
        paint.setStrokeWidth(DensityUtil.dp2px(getContext(), 60.0F));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!finished)
            canvas.drawBitmap(layerBitmap, 0, 0, null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layer is built only once, so later size changes keep the original bitmap and the
        // scratched state.
        if (cardBitmap != null) return;
        cardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scratch_card_layer);
        //原始bitmap缩放
        cardBitmap = scaleBitmap(cardBitmap, getWidth(), getHeight());
        //创建一个图层，并且和cavas结合
        layerBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(layerBitmap);
        //画原始bitmap，后面画任何view都会在它的上层。
        canvas.drawBitmap(cardBitmap, 0, 0, null);
    }


    /**
     * Returns false when scratching is disabled, so the gesture can go to parent views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScratch)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                path.moveTo(lastX, lastY);
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                path.lineTo(lastX, lastY);
                break;
            case MotionEvent.ACTION_UP:
                ThreadUtils.execute(checkTask);
                break;
        }
        // The whole accumulated path is redrawn after every event, and since erasing is
        // idempotent, repainting earlier segments does no harm.
        canvas.drawPath(path, paint);
        invalidate();
        return true;
    }

    // 统计已刮开（透明）像素的比例，超过40%视为刮完
    public Runnable checkTask = new Runnable() {

        public int[] pixels;

        @Override
        public void run() {
            // Counts pixels equal to 0, which are fully transparent, out of w * h, and the card is
            // finished only when the integer percent is above 40: on a 300 x 200 layer (60000
            // pixels) at least 24600 cleared pixels give 41.
            int w = getScratchBitmap(ScratchCardView.this).getWidth();
            int h = getScratchBitmap(ScratchCardView.this).getHeight();
            float wipeArea = 0;
            float totalArea = w * h;
            pixels = new int[w * h];
            getScratchBitmap(ScratchCardView.this).getPixels(pixels, 0, w, 0, 0, w, h);
            for (int pos = 0; pos < w; ++pos) {
                for (int ii = 0; ii < h; ++ii) {
                    int index = ii * w + pos;
                    if (pixels[index] == 0) {
                        ++wipeArea;
                    }
                }
            }
            if (wipeArea > 0 && totalArea > 0) {
                int percent = (int) (wipeArea * 100 / totalArea);
                if (percent > 40) {
                    finished = true;
                    EventBus.getDefault().post(new ScratchCardFinishEvent());
                    // postInvalidate is used so the redraw request works from whichever thread
                    // ThreadUtils runs the task on.
                    postInvalidate();
                }
            }
        }
    };

    public static Bitmap getScratchBitmap(ScratchCardView scratchCardView) {
        return scratchCardView.layerBitmap;
    }

    public void setCanScratch(boolean canScratch) {
        this.canScratch = canScratch;
    }

    /**
     * 缩放
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

}
