/*
 * Draws a vertical scroll bar at the right edge: a faint rounded track and a white thumb, both
 * sized from the screen width. The constructor fixes the geometry and estimates the list's maximum
 * scroll distance from the item count. Each draw calls updatePosition, which reads the
 * ScrollView's current scrollY. It then moves the track down by that offset and moves the thumb by
 * the same offset plus its share of the travel along the track.
 */
package app.boost.core.ui.anim.scene.wave.layer;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ScrollView;

import java.util.List;

import app.clean.model2.CacheRecord;
import app.core.base.feature.clean.result.anim.wave.WaveCard;
import app.anim.scene.AnimScene;
import app.anim.scene.BoundedLayer;
import lib.common.ui.util.DensityUtil;

/**
 * 滚动条图层
 */
public class ScrollBarLayer extends BoundedLayer {
	
	public float barX = 0;       //滚动条的x
	public float barY = 0;       //滚动条的y
	public float barWidth = 0;   //滚动条的宽度
	public float barHeight = 0;  //滚动条的高度
	public float barRadius = 0;  //滚动条的圆角
	public RectF barRect = null; //滚动条背景的矩形
	
	public float thumbX = 0;       //滚动条滑块的x
	public float thumbY = 0;       //滚动条滑块的y
	public float thumbWidth = 0;   //滚动条滑块的宽度
	public float thumbHeight = 0;  //滚动条滑块的高度
	public float thumbRadius = 0;  //滚动条滑块的圆角
	public RectF thumbRect = null; //滚动条滑块的矩形
	/**
	 * With a 1000 px wide screen the track is 160 px tall and the thumb is 70 px tall, so the
	 * range is 160 - 70 - 10 = 80 px. This leaves a 5 px margin at each end of the track.
	 */
	public float scrollRange = 0;  //滚动滑块在滚动条的移动范围
	
	public int viewWidth = 0;  //显示区域宽度
	public int viewHeight = 0; //显示区域高度
	public Paint paint = null;
	public ScrollView scrollView = null;
	/**
	 * Maximum scroll distance of the list as estimated in the constructor; it stays 0 when the
	 * ScrollView has no children.
	 */
	public float scrollScale = 0;
	
	public ScrollBarLayer(AnimScene context, ScrollView scrollView, List<CacheRecord> items) {
		super(context);
		
		DensityUtil.init(scene);
		viewWidth = DensityUtil.sWidthPixels;
		viewHeight = DensityUtil.sHeightPixels;
		
		// Example for a 1000 px wide screen: the track is 30x160 at x 930 and is centred
		// vertically. The thumb is 20x70 at x 935, which leaves a 5 px inset on each side.
		barWidth = viewWidth * 0.03f;
		barHeight = viewWidth * 0.16f;
		barX = viewWidth * 0.93f;
		barY = (viewHeight - barHeight) / 2.0f;
		barRadius = barWidth / 2;
		barRect = new RectF(barX, barY, barX + barWidth, barY + barHeight);
		
		thumbWidth = viewWidth * 0.02f;
		thumbHeight = viewWidth * 0.07f;
		thumbX = viewWidth * 0.935f;
		thumbY = barY + viewWidth * 0.005f;
		thumbRadius = thumbWidth / 2;
		thumbRect = new RectF(thumbX, thumbY, thumbX + thumbWidth, thumbY + thumbHeight);
		scrollRange = barHeight - thumbHeight - (viewWidth * 0.010f);
		
		paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		
		this.scrollView = scrollView;
		if (this.scrollView.getChildCount() > 0) {
			// 列表内容高度：卡片数量加上2.5个卡片高度的留白
			int listHeight = (int) ((items.size() + 2.5f) * WaveCard.ITEM_STEP);
			// A list shorter than the screen is treated as one screen tall.
			if (listHeight < viewHeight) {
				listHeight = viewHeight;
			}
			// Example: 10 items give 12.5 ITEM_STEP of content, minus the ScrollView's own height.
			scrollScale = listHeight - this.scrollView.getHeight();
		}
	}
	
	@SuppressLint("NewApi")
	public final void updatePosition(long dt) {
		int scrollY = scrollView.getScrollY();
		
		// The track shifts by scrollY, and the thumb shifts by
		// scrollY*(scrollRange/scrollScale+1). At scrollY == scrollScale the thumb has moved the
		// full scrollRange relative to the track, so it ends 5 px above the track's bottom.
		barRect.top = barY + scrollY;
		barRect.bottom = barY + barHeight + scrollY;
		
		// 滑动滑块一段距离
		float thumbScroll = scrollY * (scrollRange / scrollScale + 1);
		//========update position===================================
		thumbRect.top = thumbY + thumbScroll;
		thumbRect.bottom = thumbY + thumbHeight + thumbScroll;
	}
	
	@Override
	public void draw(Canvas canvas, int width, int height, long interval, long total) {
		updatePosition(interval);
		// One paint serves both shapes, so the alpha is set to 50 for the track and back to 255
		// before the thumb is drawn.
		paint.setAlpha(50);
		canvas.drawRoundRect(barRect, barRadius, barRadius, paint);
		paint.setAlpha(255);
		canvas.drawRoundRect(thumbRect, thumbRadius, thumbRadius, paint);
	}
}
