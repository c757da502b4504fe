/*
 * Shows a bitmap through a matrix under a translucent overlay with a transparent square hole in
 * the view's center, and lets the user drag and pinch the image to choose the square crop. The
 * square's side comes from initSize, which runs in every constructor. setBitmapData records the
 * bitmap size and calls initView, which creates the matrices and posted touch state and then
 * queues centerImage to fit the image. onTouchEvent updates drawMatrix and refuses moves or zooms
 * that would leave part of the square uncovered. getClippedBitmap turns the overlay off while it
 * copies the square out.
 */
package org.ixrelor.coffee.utils.selectphoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

public class ClipImageView extends AppCompatImageView {

    // 不同状态的表示
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int NONE = 0;
    private static final int ANIM = 3;
    /**
     * Gesture state: NONE or ZOOM lets ACTION_MOVE pinch-scale, DRAG translates, and ANIM (set
     * when a second finger lifts) makes the next move only re-anchor lastTouch so the remaining
     * finger does not jump the image.
     */
    public int touchMode = NONE;

    public Paint paint = new Paint();
    public Xfermode clipXfermode;
    public RectF clipLayerRect;
    public Rect clipRect;

    /**
     * Both sides equal the shorter screen side, e.g. a 1080x1920 screen gives a 1080x1080 crop
     * square.
     */
    public int clipWidth;
    public int clipHeight;
    public float centerX;
    public float centerY;
    /**
     * Top-left corner of the crop square in view coordinates, recomputed on every layout from the
     * view center.
     */
    public float clipLeft;
    public float clipTop;

    // 保存图像的属性
    public Matrix drawMatrix;
    // 用于恢复缩放后的值
    public Matrix tempMatrix;
    // 移动的记录
    public PointF lastTouch;
    public PointF centerPoint;
    // 拖拉照片模式中手指记录
    public float lastSpacing;
    // 是否正在保存图像
    public boolean savingBitmap;

    /**
     * Source pixel size; multiplied by the matrix scale in onTouchEvent to find the drawn image's
     * right and bottom edges.
     */
    public int bitmapWidth;
    public int bitmapHeight;

    public ClipImageView(Context context) {
        super(context);
        initSize();
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    // 设定裁剪框的尺寸，宽高一致，取短边
    public final void initSize() {
        int width = getScreenWidth(getContext());
        int height = getScreenHeight(getContext());
        // Landscape takes the height and portrait takes the width, so the square always fits
        // inside the screen.
        if (width > height) {
            clipWidth = clipHeight = height;
        } else {
            clipWidth = clipHeight = width;
        }
    }

    // 初始化画笔颜色、效果和图片的缩放类型
    public final void initView() {
        lastTouch = new PointF();
        centerPoint = new PointF();
        drawMatrix = new Matrix();
        tempMatrix = new Matrix();
        paint.setColor(Color.parseColor("#ac000000"));
        paint.setAntiAlias(true);
        // DST_OUT erases the destination wherever the source is drawn, so drawing the crop
        // rectangle with it punches a clear hole in the dark overlay.
        clipXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        setScaleType(ScaleType.MATRIX);
        // Posted rather than called directly so centerImage runs on a later message loop pass,
        // when getWidth and getHeight normally hold the laid-out size it scales against.
        post(new Runnable() {
            @Override
            public void run() {
                centerImage();
            }
        });
    }

    // 获取裁剪层内的图片
    public Bitmap getClippedBitmap() {
        // While this flag is set onDraw returns right after drawing the image, so the drawing
        // cache captured below holds no overlay.
        savingBitmap = true;
        Paint bgPaint = new Paint();
        setDrawingCacheEnabled(true);
        Bitmap bitmap = getDrawingCache();
        Bitmap newBit = Bitmap.createBitmap(clipWidth, clipHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBit);
        // Centers the cache on the output so the view's middle clipWidth x clipHeight area lands
        // in it; e.g. a 1080x1600 cache with a 1080 clip gives left 0, top -260, right 1080,
        // bottom 1340.
        RectF rect = new RectF(-bitmap.getWidth() / 2 + clipWidth / 2, -getHeight() / 2 + clipHeight / 2,
                bitmap.getWidth() / 2 + clipWidth / 2, getHeight() / 2 + clipHeight / 2);
        canvas.drawBitmap(bitmap, null, rect, bgPaint);
        setDrawingCacheEnabled(false);
        bitmap.recycle();
        savingBitmap = false;
        return newBit;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (savingBitmap) {
            return;
        }
        // Built lazily on the first draw because the view size is only known once it has been laid
        // out.
        if (clipLayerRect == null || clipLayerRect.isEmpty()) {
            clipRect = new Rect(0, 0, getWidth(), getHeight());
            clipLayerRect = new RectF(clipRect);
        }
        // 保存图层
        int saveCount = canvas.saveLayer(clipLayerRect, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(clipRect, paint);
        paint.setXfermode(clipXfermode);
        canvas.drawRect(centerX - clipWidth / 2, centerY - clipHeight / 2, centerX + clipWidth / 2, centerY + clipHeight / 2, paint);
        // 恢复图层
        canvas.restoreToCount(saveCount);
        // The paint is shared, so the mode is reset or the next frame's full overlay at the
        // drawRect above would itself be erased.
        paint.setXfermode(null);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        clipLeft = centerX - clipWidth / 2;
        clipTop = centerY - clipHeight / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawMatrix == null) {
            return super.onTouchEvent(event);
        }
        // The matrix here only ever holds scale and translation, so the image edges are the
        // translation plus the bitmap size times the scale.
        float[] floats = new float[9];
        drawMatrix.getValues(floats);
        float imgLeft = floats[Matrix.MTRANS_X];
        float imgTop = floats[Matrix.MTRANS_Y];
        float imgRight = imgLeft + bitmapWidth * floats[Matrix.MSCALE_X];
        float imgBottom = imgTop + bitmapHeight * floats[Matrix.MSCALE_Y];

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = ANIM;
                break;
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                touchMode = DRAG;
                lastTouch.set(event.getX(), event.getY());
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                // Fingers closer than 10 px leave the mode unchanged, which keeps tiny spacings
                // from giving huge scale ratios.
                float distance = spacing(event);
                if (distance > 10f) {
                    touchMode = ZOOM;
                    // 记录两点中心点和距离
                    midPoint(centerPoint, event);
                    lastSpacing = spacing(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                touchMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // 双指缩放
                if (touchMode != DRAG && touchMode != ANIM) {
                    float newDistance = spacing(event);
                    if (newDistance > 10f) {
                        // 缩放系数
                        float scale = newDistance / lastSpacing;
                        // When an image edge already reaches the crop border the pivot is moved
                        // off the finger midpoint so scaling pushes outward from that side.
                        if (imgLeft >= clipLeft) {
                            centerPoint.x = 0;
                        }
                        if (imgRight <= clipLeft + clipWidth) {
                            centerPoint.x = imgRight;
                        }
                        if (imgTop >= clipTop) {
                            centerPoint.y = 0;
                        }
                        if (imgBottom <= clipTop + clipHeight) {
                            centerPoint.y = imgBottom;
                        }
                        // Trial scale on a copy; drawMatrix only changes if the result still
                        // covers the whole square.
                        tempMatrix.set(drawMatrix); // 将图像原始状态赋给临时矩阵
                        // 根据两点中心进行缩放
                        tempMatrix.postScale(scale, scale, centerPoint.x, centerPoint.y);

                        float[] values = new float[9];
                        tempMatrix.getValues(values);
                        float tempLeft = values[Matrix.MTRANS_X];
                        float tempTop = values[Matrix.MTRANS_Y];
                        float tempRight = tempLeft + bitmapWidth * values[Matrix.MSCALE_X];
                        float tempBottom = tempTop + bitmapHeight * values[Matrix.MSCALE_Y];

                        // 缩放限制
                        // 限制缩小时不得小于裁剪框的大小，否则图片的边界部分就会出现空白，而且下面的限制操作会不正常
                        if (tempLeft > clipLeft || tempRight < clipLeft + clipWidth) {
                            // Returning here skips setImageMatrix and leaves lastSpacing
                            // unchanged, so the next move is measured against the last accepted
                            // spacing.
                            return true;
                        }
                        if (tempTop > clipTop || tempBottom < clipTop + clipHeight) {
                            return true;
                        }

                        drawMatrix.postScale(scale, scale, centerPoint.x, centerPoint.y);

                        // Updating the baseline makes each move apply only the incremental change
                        // in finger distance.
                        lastSpacing = newDistance;
                    }
                } else if (touchMode == DRAG) {
                    // 单指拖动，移动后不得露出裁剪框外的空白
                    float dx = event.getX() - lastTouch.x;
                    float dy = event.getY() - lastTouch.y;
                    // Each axis is checked on its own, and a move that would open a gap drops that
                    // axis's whole step instead of stopping at the edge; e.g. imgLeft -30,
                    // clipLeft 0, dx 40 gives 10 > 0, so dx becomes 0.
                    if (imgLeft + dx > clipLeft) {
                        dx = 0;
                    }
                    if (imgRight + dx < clipLeft + clipWidth) {
                        dx = 0;
                    }
                    if (imgTop + dy > clipTop) {
                        dy = 0;
                    }
                    if (imgBottom + dy < clipTop + clipHeight) {
                        dy = 0;
                    }
                    drawMatrix.postTranslate(dx, dy);
                    // Updated even when the step was zeroed, so blocked motion is discarded rather
                    // than stored up.
                    lastTouch.set(event.getX(), event.getY());
                } else {
                    // 副点抬起后恢复为拖动
                    touchMode = DRAG;
                    lastTouch.set(event.getX(), event.getY());
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        setImageMatrix(drawMatrix);
        return true;
    }

    /**
     * Reads pointer indices 0 and 1, so the event must carry at least two pointers.
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public final void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 设定Bitmap
     */
    public void setBitmapData(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        setImageBitmap(bitmap);
        // initView makes a fresh identity drawMatrix, so centerImage's post-operations start from
        // zero for each new bitmap.
        initView();
    }

    // 图片居中，不一定全屏
    public void centerImage() {
        float bitmapHeight = this.bitmapHeight;
        float bitmapWidth = this.bitmapWidth;
        float radio, dx, dy;
        // Landscape fits the view width, then grows until the height fills the square; e.g.
        // 4000x3000 in a 1080-wide view with a 1080 crop: 0.27 gives 810 px high, too short, so
        // 0.36 gives 1440x1080.
        if (bitmapWidth >= bitmapHeight) {
            float ratio = getWidth() / bitmapWidth;
            if (ratio * bitmapHeight < clipHeight) {
                ratio = clipHeight / bitmapHeight;
            }
            radio = ratio;
        } else {
            // Portrait fits the view width if the bitmap is not taller than the view, otherwise
            // fits the height, then grows if the width would be narrower than the square.
            if (bitmapHeight <= getHeight()) {
                radio = getWidth() / bitmapWidth;
            } else {
                radio = getHeight() / bitmapHeight;
            }
            if (radio * bitmapWidth < clipWidth) {
                radio = clipWidth / bitmapWidth;
            }
        }
        // Offsets that center the scaled image in the view; negative when the image is larger than
        // the view.
        dx = (getWidth() - radio * bitmapWidth) / 2f;
        dy = (getHeight() - radio * bitmapHeight) / 2f;
        // Scale about the origin first and translate after, so the offsets are not themselves
        // scaled.
        drawMatrix.postScale(radio, radio);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }

    /**
     * Uses the default display's metrics, not this view's size.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
