/*
 * Draws a segmented lottery progress bar whose layout comes from setSegments: pixel widths per
 * segment, one LotteryState per threshold, and maxProgress. onMeasure sizes the view to the sum of
 * those widths and onSizeChanged builds the line gradient. onDraw paints a background bar with
 * separator dots, fills every reached segment fully and the next in proportion to progress, then
 * draws dots at reached boundaries and one label per level. setProgress clamps the value and
 * either animates it from zero or applies it at once.
 */
package com.alnolix.magictest.widget.rewardprogress;

import lib.common.ui.util.DensityUtil;

import app.lottery.state.LotteryState;

import a.earn.network.utils.LogUtil;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class RewardsProgressView2 extends View {

  //弧形圆点半径
  public int centerY = DensityUtil.dp2px(getContext(), 4);
  public int nodeRadius = DensityUtil.dp2px(getContext(), 3);
  public int barHeight = DensityUtil.dp2px(getContext(), 4);
  public int lineThickness = DensityUtil.dp2px(getContext(), 2);
  public int maxProgress = 100;
  public float progress = 0f;

  //长条起始填充位置
  public int startPadding = DensityUtil.dp2px(getContext(), 1);

  /**
   * 画笔
   */
  public Paint progressPaint;
  public Paint textPaint;
  public Paint nodePaint;
  public Paint fillPaint;
  public int gradientStartColor;
  public int gradientEndColor;

  /**
   * 进度点位, 也就是档位数量
   */
  public LotteryState[] levels;

  /**
   * End x of each reached segment, refilled on every draw and used for the dots.
   */
  public List<Integer> nodePositions;

  public int[] segmentWidths;  // 每个区间对应的像素宽度
  public Rect textBounds;
  public ValueAnimator progressAnimator;

  public int claimedColor;
  public int unclaimedColor;

  public RewardsProgressView2(Context context) {
    this(context, null);
  }

  public RewardsProgressView2(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RewardsProgressView2(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    DensityUtil.dp2px(getContext(), 5);
    nodePositions = new ArrayList<>();
    textBounds = new Rect();
    initPaints();
  }

  /**
   * @param progressMaxCountParam 总进度百分比
   * @param segmentValuesDp       分割比例数组，第一位是起始点距离， 后面每位对应一个档位的间隔长度
   * @param levelsParam           点位档位，数组大小要等于 segmentValuesDp的长度 -1
   */
  public void setSegments(int progressMaxCountParam, int[] segmentValuesDp, LotteryState[] levelsParam) {
    // segmentValuesDp needs one more entry than levelsParam, the last entry being the span after
    // the final level up to maxProgress. This must run before the first measure or draw, since
    // both iterate segmentWidths; it requests no layout or redraw itself.
    if (segmentValuesDp.length - 1 != levelsParam.length) {
      throw new IllegalStateException("略略略");
    }
    this.segmentWidths = new int[segmentValuesDp.length];
    this.levels = levelsParam;
    for (int i = 0; i < segmentValuesDp.length; i++) {
      this.segmentWidths[i] = DensityUtil.dp2px(getContext(), segmentValuesDp[i]);
    }
    this.maxProgress = progressMaxCountParam;
  }

  public LotteryState[] getPointCount() {
    return levels;
  }

  /**
   * The new array must keep segmentWidths.length - 1 entries, because onDraw and drawLabels index
   * segmentWidths by level.
   */
  public void setPointCount(LotteryState[] pointCount) {
    levels = pointCount;
    invalidate();
  }

  /**
   * 初始化画笔
   */
  public final void initPaints() {
    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);
    fillPaint.setStrokeWidth(barHeight);
    fillPaint.setStrokeCap(Paint.Cap.ROUND);
    fillPaint.setColor(Color.parseColor("#FFD000"));

    progressPaint = new Paint();
    progressPaint.setStrokeWidth(lineThickness);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    gradientEndColor = Color.parseColor("#FF2828");
    gradientStartColor = Color.parseColor("#D30000");

    nodePaint = new Paint();
    nodePaint.setStyle(Paint.Style.FILL);
    nodePaint.setColor(Color.parseColor("#FF2727"));
    nodePaint.setAntiAlias(true);

    textPaint = new Paint();
    textPaint.setColor(Color.WHITE);
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(DensityUtil.sp2px(getContext(), 10));

    claimedColor = Color.parseColor("#C96200");
    unclaimedColor = Color.parseColor("#FF0000");
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (null != progressAnimator && progressAnimator.isRunning()) {
      progressAnimator.cancel();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int currentTotal = 0; // 当前段结束位置

    // Separator dots sit on inner boundaries only, e.g. widths 20, 60, 60, 60 px put them at 20,
    // 80 and 140, while currentTotal ends at 200.
    for (int i = 0; i < segmentWidths.length; i++) {
      // 绘制每段的点位

      if(i!=0){
        // 绘制分隔圆点（除第一段外）
        float startX = currentTotal;
        canvas.drawCircle(startX, centerY, centerY, fillPaint);

      }
      currentTotal += segmentWidths[i]; // 使用当前累计总长度
    }

    // 绘制整个区域的背景
    float top = centerY - barHeight / 2f;  // 中线上方偏移
    float bottom = top + barHeight;  // 中线下方
    // Background bar over the full summed width, centred on centerY, drawn after the separators
    // with the same paint.
    canvas.drawRoundRect(0, top, currentTotal, bottom, barHeight / 2f, barHeight / 2f, fillPaint);

    float currentProgress = 0;

    currentTotal = 0; // 当前段结束位置
    float lineTop = centerY - lineThickness / 2f;  // 进度线上边缘

    // 绘制进度条分段
    nodePositions.clear();
    for (int i = 0; i < levels.length; i++) {
      //满足当前档位数量
      if(progress>=levels[i].getStateCode()){
        currentProgress=(i==0?startPadding:0)+currentTotal;
        float currentSectionEnd = (i==0?startPadding:0) + currentTotal + segmentWidths[i];
        canvas.drawRoundRect(currentProgress, lineTop, currentSectionEnd, lineTop + lineThickness, lineThickness/2f, lineThickness/2f, progressPaint);
        currentTotal += segmentWidths[i];
        nodePositions.add(currentTotal);
      }else{
        //不满足当前档位数量
        //1.起始位置
        float left=currentTotal+ (i==0?startPadding:(nodeRadius-progressPaint.getStrokeWidth()/2f));
        //2.结束位置(还需要根据档位数量去获得比例)
        float right = left+(i==0?segmentWidths[i]+progressPaint.getStrokeWidth()/2f-startPadding:segmentWidths[i]+progressPaint.getStrokeWidth());//前一个档位和后一个档位的结束位置的差大小就是未开启象限的尺寸
        //3.计算当前上一档所有的点
        //当前progress减去滑过的档位数量，剩下的就是当前进度
        float lastProgress = progress-(i>0?levels[i-1].getStateCode():0);
        int currentCountNow = i>0?levels[i].getStateCode()-levels[i-1].getStateCode():levels[i].getStateCode();//这样以来就得到当前区间的配置的总数（100次为一档，那么一档次为100， 第二档则为200-100，一次类推）
        // Share of this level's own range, e.g. codes 100 and 200 with progress 150 give 50/100,
        // filling half the span.
        float secTmp = lastProgress/currentCountNow;

        float current = left + (right-left)*secTmp;
        //4.draw
        canvas.drawRoundRect(left,lineTop,current,lineTop + lineThickness,lineThickness/2f, lineThickness/2f,progressPaint);
        break;
      }
    }

    //满足最后档位数量
    if(progress>=levels[levels.length-1].getStateCode()){
      //1.起始位置
      float left=currentTotal+ (nodeRadius-progressPaint.getStrokeWidth()/2f);//当前最新累加的位置即时末尾位置
      //2.结束位置(还需要根据档位数量去获得比例)
      float right = left+segmentWidths[segmentWidths.length-1]+progressPaint.getStrokeWidth()/2f-startPadding;//取最后一块图片进行计算差值
      //3.计算当前上一档所有的点
      //当前progress减去滑过的档位数量，剩下的就是当前进度
      float lastProgress = progress-levels[levels.length-1].getStateCode();
      int currentCountNow = maxProgress-levels[levels.length-1].getStateCode();//最后一档再减去上一个剩下的就是当前长度
      float secTmp = currentCountNow > 0 ? lastProgress/currentCountNow : 0f;

      float current = left + (right-left)*secTmp;
      //4.draw
      canvas.drawRoundRect(left,lineTop,current,lineTop + lineThickness,lineThickness/2f, lineThickness/2f,progressPaint);
    }

    // 绘制所有小圆点
    for (int pos : nodePositions) {
      canvas.drawCircle(pos, centerY, nodeRadius, nodePaint);
    }

    // 绘制档位文字，并动态设置颜色
    drawLabels(canvas);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Width ignores the measure spec; height is twice centerY plus 15dp of room for the labels.
    int totalWidth = 0;
    for (int w : segmentWidths) {
      totalWidth += w;
    }

    int adjustedWidth = totalWidth;

    setMeasuredDimension(
        adjustedWidth,
        centerY * 2+DensityUtil.dp2px(getContext(), 15)
    );
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The gradient is inset by startPadding at both ends and rebuilt only when the size changes.
    LinearGradient lg = new LinearGradient(startPadding, 0, getMeasuredWidth()-startPadding, 0,
            new int[] { gradientStartColor, gradientEndColor },
            null, Shader.TileMode.CLAMP);
    progressPaint.setShader(lg);
  }

  public void setMaxProgress(int max) {
    this.maxProgress = max;
  }

  /**
   * Clamps to 0..maxProgress; the animated path always starts at 0 and runs linearly for 1000ms,
   * cancelling any earlier animation.
   */
  public void setProgress(int progress,Boolean isAnimator) {

    if (isAnimator) {
      int currentTarget;
      if(progress<0){
        currentTarget=0;
      }else{
        currentTarget=Math.min(progress,maxProgress);
      }
      // 停止之前的动画
      if (progressAnimator != null) {
        progressAnimator.cancel();
      }

      progressAnimator = ValueAnimator.ofFloat(0, currentTarget);
      progressAnimator.setInterpolator(new LinearInterpolator());
      progressAnimator.addUpdateListener(animation -> {
        this.progress = (float) animation.getAnimatedValue();
        LogUtil.e("TEXT000"," currentProgress = " + this.progress);
        invalidate();
      });

      progressAnimator.setDuration(1000);
      progressAnimator.start();
    } else {
      if(progress<0){
        this.progress=0;
      }else{
        this.progress=Math.min(progress,maxProgress);
      }
      invalidate();
    }
  }

  public final void drawLabels(Canvas canvas) {
    // Each label sits at its level's segment end, the same x as its dot, centred from the measured
    // text bounds; active levels get claimedColor and a fixed label, others their state code with
    // a suffix.
    int x = 0;
    for (int i = 0; i < levels.length; i++) {
      x += segmentWidths[i];
      textPaint.setColor(levels[i].getActive() ? claimedColor : unclaimedColor);
      String label = levels[i].getActive() ? "已领取" : (levels[i].getStateCode() + "次");
      textPaint.getTextBounds(label,0,label.length(),textBounds);

      // 绘制文本
      canvas.drawText(label,
              x -textBounds.width()/2,
              (getHeight()- textBounds.height()/6),
              textPaint);
    }
  }

}
