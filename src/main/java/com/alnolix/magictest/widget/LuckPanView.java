/*
 * Draws a prize wheel and spins it to a chosen prize. setItems (or bindConfig) must supply the
 * prizes before the first layout, because it fixes the sector angle and the pre-rotated prize
 * images that onSizeChanged and drawing read. onDraw moves the origin to the centre and turns the
 * canvas so the middle of the first sector points up. It then paints each sector, places its image
 * at 5/7 of the radius, and draws a border ring. startLottery builds an ObjectAnimator on the
 * view's own rotation property and hands it to LuckPanPresenter, keeping the running total in
 * startAngle so the next spin starts where this one ended.
 */
package com.alnolix.magictest.widget;

import app.lottery.luckypan.LotteryConfigProvider;
import app.lottery.luckypan.LuckPanPresenter;
import app.lottery.luckypan.LuckyPanItem2;

import lib.common.ui.util.DensityUtil;

import a.earn.network.utils.LogUtil;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alnolix.magictest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有旋转动画的扇形图形
 */
public class LuckPanView extends View {

    private static final String TAG = "LuckPanView";
    /**
     * 控件大小起见的半径
     */
    public float radius;
    /**
     * 扇形画笔
     */
    public Paint fillPaint;
    /**
     * 文字画笔
     */
    public Paint textPaint;
    /**
     * 圆周排列的扇形奖品
     */
    public LuckyPanItem2[] prizeItems;

    /**
     * 用来确定圆周的矩形
     */
    public RectF arcBounds;


    /**
     * Binds the presenter first, then loads the prizes; lotteryHelper already exists because the
     * constructors create it in initPaints.
     */
    public void bindConfig(LotteryConfigProvider configProvider) {
        lotteryHelper.bind(configProvider, this);
        setItems(configProvider.getPanItems());
    }// end method


    /**
     * 每个扇形占用的度数
     */
    public float sectorAngle;

    /**
     * 每个扇形绘制文本占用的高度
     */
    public float textSize;


    /**
     * 转盘当前的起始旋转角度
     */
    public int startAngle;

    public Paint borderPaint;  // 边线的绘制
    public int yellowColor, lightColor;
    public int strokeWidth; // 边线绘制的宽度
    /**
     * 中奖的幸运数
     */
    public int luckNumber;


    public ObjectAnimator rotateAnimator;
    /* 扇形绘制内容的图片 */
    public Bitmap bitmapType3;
    public Bitmap bitmapType0;
    public Bitmap bitmapDefault;

    public int rotationCount = 3; // 默认 转3圈，
    /**
     * Half a sector once items are set; the canvas turn in onDraw and the image positions and
     * rotations all depend on it.
     */
    public float offsetAngle = 0f; // 用来计算，每个图标绘制的角度

    /**
     * 每个扇形中旋转后的奖品图片
     */
    public List<Bitmap> rotatedBitmaps = new ArrayList<>();

    public LuckPanView(Context context) {
        this(context, null);
    }

    public LuckPanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckPanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL); // 填充

        // 文字画笔的基本设置
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#ED2F2F"));
        textPaint.setStrokeWidth(3);
        textPaint.setTextAlign(Paint.Align.CENTER);

        yellowColor = Color.parseColor("#FFFBDF");
        lightColor = Color.parseColor("#FFFEFF"); // 接近白色
        List<Integer> rectColors = new ArrayList<>();

        // 边线画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.parseColor("#DEA379"));
        borderPaint.setStyle(Paint.Style.STROKE);
        strokeWidth = DensityUtil.dpToPx(getContext(), 2.0F); // 2dp 转换为像素
        borderPaint.setStrokeWidth(strokeWidth);// 固定宽度


        /* 设置圆周中的内容 */
        bitmapType0 = BitmapFactory.decodeResource(getResources(), R.mipmap.nn4);
        bitmapType3 = BitmapFactory.decodeResource(getResources(), R.mipmap.ima4);
        bitmapDefault = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        lotteryHelper = new LuckPanPresenter();

    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 重新构建每个扇形中旋转后的图片
     */
    public final void buildRotatedBitmaps() {
        rotatedBitmaps.clear(); // 先清空
        // One image per prize, in prizeItems order, because drawSectors fetches them by index.
        for (int i = 0; i < prizeItems.length; i++) {
            Matrix m = new Matrix();
            m.postScale(0.9f, 0.9f);
            // Scales to 90% first, then turns by the sector's middle angle plus 90 degrees; a
            // bitmap's up direction turned 90 degrees clockwise points right, so the image's top
            // ends up facing away from the centre. With 8 prizes, sector 2 turns 45 × 2 + 22.5 +
            // 90 = 202.5 degrees.
            m.postRotate(sectorAngle * i + (offsetAngle + 90));  // 旋转到扇形所在的方向
            Bitmap resizeBitmap = null;
            // Same type test as the fill colour in drawSectors: types 3 and 0 get their own
            // images, every other type gets bitmapDefault.
            if (prizeItems[i].getType() == 3) {
                resizeBitmap = Bitmap.createBitmap(bitmapType3, 0, 0, bitmapType3.getWidth(), bitmapType3.getHeight(), m, true);
            } else if (prizeItems[i].getType() == 0) {
                resizeBitmap = Bitmap.createBitmap(bitmapType0, 0, 0, bitmapType0.getWidth(), bitmapType0.getHeight(), m, true);
            } else {
                resizeBitmap = Bitmap.createBitmap(bitmapDefault, 0, 0, bitmapDefault.getWidth(), bitmapDefault.getHeight(), m, true);
            }
            rotatedBitmaps.add(resizeBitmap);
        }
    }

    public LuckPanPresenter lotteryHelper; // 数据处理，业务操作辅助

    /**
     * 重置抽奖辅助类的数据
     */
    public void resetLottery() {
        lotteryHelper.release();
    }

    public LuckPanPresenter getLotteryHelper() {
        return lotteryHelper;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(this.getWidth() / 2, this.getHeight() / 2); // 转到中心

        // drawArc counts 0 degrees as pointing right and grows clockwise, so sector 0's middle
        // sits at offsetAngle; turning by -90 - offsetAngle moves it straight up. With 8 prizes
        // the canvas turns -112.5 degrees.
        canvas.rotate(-90 - offsetAngle); // 逆时针旋转，使第一个扇形的中间位于竖直向上方向

        drawSectors(canvas); // 绘制每个颜色块

        drawBorder(canvas); // 绘制边框
    }

    public volatile boolean isRunning = false;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setItems must run before the first layout; without prizes neither the sector angle nor
        // the images can be built.
        if (prizeItems == null) {
            throw new IllegalArgumentException("必须设置setItems");
        }
        // 半径
        radius = Math.min(w, h) / 2 - strokeWidth;
        // radius halves the shorter side with integer division and then subtracts the border
        // width, so the stroke stays inside the view; 601 × 700 px with a 6 px stroke gives 300 -
        // 6 = 294.
        arcBounds = new RectF(-radius, -radius, radius, radius);

        RectF textBound = new RectF(-radius / 7 * 5, -radius / 7 * 5, radius / 7 * 5, radius / 7 * 5);

        sectorAngle = 360f / prizeItems.length;
        textSize = radius / 9;
        textPaint.setTextSize(textSize);  // 设置字体的大小


        startAngle = 0;
        offsetAngle = sectorAngle / 2; // 偏移半个扇形的角度

        buildRotatedBitmaps(); // 重建图片
    }

    /**
     * 设置转盘的奖品
     */
    public void setItems(LuckyPanItem2[] prizeItems) {
        this.prizeItems = prizeItems;
        offsetAngle = 0f;
        startAngle = 0;
        // This method also recomputes sectorAngle and rebuilds rotatedBitmaps.
        sectorAngle = 360f / prizeItems.length;
        offsetAngle = sectorAngle / 2; // 偏移半个扇形的角度
        buildRotatedBitmaps(); // 重建图片
        invalidate(); //重绘
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(LuckPanPresenter.LuckPanListener listener) {
        lotteryHelper.setListener(listener);
    }

    /**
     * 设置中奖的幸运数
     *
     * @param num
     */
    public void setLuckNumber(int num) {
        luckNumber = num;
    }

    /**
     * 设置是否处于旋转状态
     */
    public void setRunning(boolean running) {
        isRunning = running;
    }

    /**
     * 绘制奖品
     */
    public final void drawSectors(Canvas canvas) {
        float tempAngle = 0; // 画笔绘图的角度
        for (int i = 0; i < prizeItems.length; i++) {
            if (prizeItems[i].getType() == 0 || prizeItems[i].getType() == 3) {
                fillPaint.setColor(yellowColor);
            } else {
                fillPaint.setColor(lightColor);
            }
            canvas.drawArc(arcBounds, tempAngle, sectorAngle, true, fillPaint); // 从0度（正右向）顺时针填充指定度数

            // 奖品图片绘制在扇形中间角度、半径 5/7 的位置
            double radians = (float) Math.toRadians(offsetAngle + tempAngle);
            // Image centre lies at the sector's middle angle on a circle of 5/7 the radius; radius
            // 294 at 22.5 degrees gives about (194.0, 80.4).
            float ww = (float) (Math.cos(radians) * (radius / 7 * 5));
            float hh = (float) (Math.sin(radians) * (radius / 7 * 5));
            Bitmap mBitmap = rotatedBitmaps.get(i);
            RectF rectF = new RectF(ww - mBitmap.getWidth() / 2, hh - mBitmap.getHeight() / 2, ww + mBitmap.getWidth() / 2, hh + mBitmap.getHeight() / 2);
            canvas.drawBitmap(mBitmap, null, rectF, null);
            tempAngle += sectorAngle;
        }
    }

    /**
     * num is matched against each prize's position and also used as a sector index in the stop
     * angle; the boolean is only passed on to the presenter.
     */
    public void startLottery(int num, boolean isAgainWxLotteryShowAd) {
        // 如果抽奖状态在进行中，则无法重新开始抽奖
        if (isRunning) {
            return;
        }
        // 两次启动间隔太短则忽略
        long lastStartTimeInterval = System.currentTimeMillis() - lastStartTime;
        // lastStartTime starts at -1, so the first call always passes; a start within 200 ms of
        // the last accepted one is dropped.
        if (lastStartTimeInterval < 200) {
            return;
        }
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            return;
        }
        isRunning = true; // 标识进入旋转状态
        luckNumber = num;

        LogUtil.e("TEXT0000", "startstartstartstart");
        LuckyPanItem2 n = null;
        for (LuckyPanItem2 n1 : prizeItems) {
            if (n1.getPosition() == luckNumber) {
                n = n1;
            }
        }

        // No prize has that position, so the running flag is cleared and lastStartTime stays as it
        // was, letting another attempt follow at once.
        if (n == null) {
            isRunning = false;
            return;
        }

        float v = 0; // 最终停留的角度偏移
        // Returns the wheel to a whole turn, then backs off luckNumber sectors, so the end
        // rotation modulo 360 is 360 - sectorAngle × luckNumber. With 8 prizes, from 0 to prize 2
        // gives v = 270 and an end of 1350; then prize 5 gives v = 90 - 225 = -135 and an end of
        // 2295, which is 135 modulo 360.
        v = (360 - startAngle % 360) + sectorAngle * (-luckNumber);

        LogUtil.e(TAG, "mStartAngle = " + startAngle + ", mStartAngle % 360 = " + startAngle % 360 + " , v =" + v);

        // Animates the view's rotation from the stored total, so the whole drawn wheel turns; the
        // presenter receives the animator and the chosen prize.
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", startAngle, startAngle + rotationCount * 360 + v);
        lotteryHelper.startSpin(rotateAnimator, n, isAgainWxLotteryShowAd);

        // Stored as an int, so a fractional sector angle (7 prizes give about 51.43) loses its
        // fractional part here.
        startAngle = (int) (startAngle + (rotationCount * 360 + v));

        lastStartTime = System.currentTimeMillis();
    }

    public long lastStartTime = -1;

    /**
     * 绘制边框
     */
    public final void drawBorder(Canvas canvas) {
        canvas.drawCircle(0, 0, radius, borderPaint);
    }


    /**
     * 停止抽奖动画
     */
    public void stopLottery() {
        if (lotteryHelper != null)
            lotteryHelper.cancelAll();
    }
} // end class
