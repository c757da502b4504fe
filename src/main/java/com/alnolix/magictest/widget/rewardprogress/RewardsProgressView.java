/*
 * Draws a horizontal reward-threshold bar: a flat track, a gradient progress line scaled to
 * maxProgress, and one node with a count label per entry of points, covered by a second circle
 * once progress reaches it. setProgress animates the progress field from zero and invalidates each
 * frame, and onDraw lays everything out along one line at y = strokeWidth.
 */
package com.alnolix.magictest.widget.rewardprogress;

import app.lottery.luckypan.LuckyPanManager;

import lib.common.ui.util.DensityUtil;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * @description 抽奖阈值进度view
 */
public class RewardsProgressView extends View {

  public int nodeRadius = DensityUtil.dp2px(getContext(), 4);
  public int strokeWidth = DensityUtil.dp2px(getContext(), 4);
  public int textOffset = DensityUtil.dp2px(getContext(), 18);

  public int maxProgress = 100;
  public float progress;

  //画笔
  public Paint progressPaint;
  public Paint textPaint;
  public Paint nodePaint;
  public Paint fillPaint;
  public Paint trackPaint;

  //进度起点和终点颜色
  public int startColor;
  public int endColor;

  //进度点位
  public int[] points = LuckyPanManager.prizeThresholds;

  public ValueAnimator progressAnimator;

  public RewardsProgressView(Context context) {
    this(context, null);
  }

  public RewardsProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RewardsProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  /**
   * progressPaint gets no colour here because onDraw gives it a gradient built from startColor and
   * endColor; fillPaint reuses endColor for reached nodes.
   */
  public final void initPaints() {
    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);
    endColor = Color.parseColor("#FFFF00");
    fillPaint.setColor(endColor);

    progressPaint = new Paint();
    progressPaint.setStrokeWidth(strokeWidth);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    startColor = Color.parseColor("#FF6E00");

    nodePaint = new Paint();
    nodePaint.setStyle(Paint.Style.FILL);
    nodePaint.setColor(Color.parseColor("#9E0909"));
    nodePaint.setAntiAlias(true);

    trackPaint = new Paint();
    trackPaint.setColor(Color.parseColor("#9E0909"));
    trackPaint.setStrokeWidth(strokeWidth);
    trackPaint.setStrokeCap(Paint.Cap.ROUND);

    textPaint = new Paint();
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(DensityUtil.sp2px(getContext(), 12));
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops a running animation so its listener no longer writes progress and invalidates a
    // detached view.
    if (null != progressAnimator && progressAnimator.isRunning()) {
      progressAnimator.cancel();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Track end in pixels, leaving nodeRadius plus a fixed 35px at the right; sec is pixels per
    // progress unit, e.g. a 400px view with nodeRadius 8 gives width 357 and, with maxProgress
    // 100, sec 3.57.
    float width = getWidth() - (nodeRadius + 35);
    float sec = width * 1.0f / ((float) maxProgress * 1.0f);
    canvas.drawLine(strokeWidth / 2,
        strokeWidth,
        width,
        strokeWidth,
        trackPaint);

    // The gradient spans the whole measured width, not only the filled part, so a short line shows
    // just its start colour; it is rebuilt on every draw.
    LinearGradient lg = new LinearGradient(0, 0, getMeasuredWidth(), 0,
        new int[] { startColor, endColor },
        null, Shader.TileMode.CLAMP);
    progressPaint.setShader(lg);
    if (progress > 0) {
      canvas.drawLine(strokeWidth / 2,
          strokeWidth,
          progress * sec,
          strokeWidth,
          progressPaint);
    }

    for (int point : points) {
      // Thresholds below maxProgress are shifted by 35 - 2*nodeRadius, e.g. point 50 with sec 3.57
      // and nodeRadius 8 lands at 197.5; one equal to maxProgress sits at the track end, one above
      // it stays at nodeRadius.
      float x = nodeRadius;
      if (point < maxProgress) {
        x = point * sec - (nodeRadius * 2) + 35;
      } else if (point == maxProgress) {
        x = width;
      }
      canvas.drawCircle(x, strokeWidth, nodeRadius, nodePaint);
      String text = point + "次";
      canvas.drawText(text,
          x - getTextHalfWidth(text),
          strokeWidth + textOffset,
          textPaint);

      if (progress >= point) {
        canvas.drawCircle(x, strokeWidth, nodeRadius, fillPaint);
      }
    }
  }

  public float getTextHalfWidth(String text) {
    return textPaint.measureText(text) / 2f;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    getSuggestedMinimumWidth();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Used on the next draw or setProgress call; no redraw is requested here.
   */
  public void setMaxProgress(int maxProgress) {
    this.maxProgress = maxProgress;
  }

  /**
   * Always restarts from 0, cancelling any earlier animation; duration scales with the share of
   * maxProgress, e.g. 50 of 100 gives 250ms.
   */
  public void setProgress(float progress) {
    if (null != progressAnimator) {
      progressAnimator.cancel();
    }
    progressAnimator = ValueAnimator.ofFloat(0, progress);
    progressAnimator.addUpdateListener(animation -> {
      this.progress = (float) animation.getAnimatedValue();
      invalidate();
    });
    progressAnimator.setDuration((long) (500 * (progress * 1.0f / ((float) maxProgress * 1.0f))));
    progressAnimator.start();
  }
}
