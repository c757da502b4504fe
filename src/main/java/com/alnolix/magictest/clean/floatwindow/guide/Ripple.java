/*
 * Ripple draws groups of stroked circles around its centre and animates them by moving a base
 * radius one speed step per 50 ms tick until every circle has passed out of the range between
 * minRadius and maxRadius. XML attributes set the direction, the spacing and the counts.
 * onSizeChanged sets maxRadius, which updateCurrentRadius, drawRings and the animator all read, so
 * startRipple gives sensible results only after layout. Each tick calls invalidate, so onDraw
 * redraws from the new radius. finishRipple stops the posted ticks and notifies the listener.
 */
package com.alnolix.magictest.clean.floatwindow.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alnolix.magictest.R;

/**
 * A ripple view that draws animated concentric circles.
 */
public class Ripple extends ImageView {

	// state
	public Handler handler;
	public Paint paint;
	public float currentRadius;
	public int centerX;
	public int centerY;
	// params
	public int minRadius;
	public int maxRadius;
	public int strokeWidth;
	public boolean shrinking;
	public boolean fadeOut;
	public int step;
	public int groupGap;
	public int circlesPerRing;
	public int ringCount;
	public float speed;
	
	public OnRippleFinishListener rippleFinishListener;

	public Ripple(Context context) {
		super(context);
		initPaint(context);
	}

	public Ripple(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
		initPaint(context);
	}

	public final void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ripple);
		minRadius = a.getDimensionPixelSize(4, 0);
		strokeWidth = a.getDimensionPixelSize(5, 1);
		shrinking = a.getBoolean(2, true);
		fadeOut = a.getBoolean(3, true);
		step = a.getDimensionPixelSize(1, 0);
		// When shrinking, step is negated so that each later circle lies inside the previous one.
		step = shrinking ? -step : step; // inward
		groupGap = a.getDimensionPixelSize(7, Math.abs(step) * 2);
		groupGap = shrinking ? -groupGap : groupGap; // inward
		circlesPerRing = a.getInt(0, 1);
		ringCount = a.getInt(6, 0);
		// The attribute is read as pixels and divided by ten, so 5px gives 0.5 px per tick and the
		// default 1 gives 0.1.
		speed = a.getDimensionPixelSize(8, 1) / 10f;
		a.recycle();
	}

	public final void initPaint(Context context) {
		paint = new Paint();
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(0xFFFF0000);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		maxRadius = Math.min(w, h) / 2;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawRings(canvas, getWidth() / 2, getHeight() / 2, currentRadius - strokeWidth);
	}

	/**
	 * Draws ringCount+1 groups of circlesPerRing circles, adding step between circles and groupGap
	 * after each group. For example, r=100, step=-10, two circles, ringCount=1 and groupGap=-20
	 * give radii 100, 90, 60 and 50. Circles outside the open range are not drawn, but r still
	 * advances past them.
	 */
	public final void drawRings(Canvas canvas, int cX, int cY, float r) {
		for (int i = 0; i < ringCount + 1; ++i) {
			for (int j = 0; j < circlesPerRing; ++j) {
				if (r > minRadius && r < maxRadius) {
					int alpha = computeAlpha(r, minRadius, maxRadius, fadeOut);
					paint.setAlpha(alpha);
					canvas.drawCircle(cX, cY, r, paint);
				}
				r += step;
			}
			r += groupGap;
		}
	}

	public final int computeAlpha(float r, int minRadius, int maxRadius, boolean fadeOut) {
		// The +1 keeps the divisor non-zero when both limits are equal. For example, min 0, max 99
		// and r 50 give percent 0.5 and alpha 127.
		float percent = (r - minRadius) * 1.0F / (maxRadius - minRadius + 1);
		// When fadeOut matches shrinking, alpha falls as the radius grows; otherwise it rises.
		int alpha = (fadeOut == shrinking) ?
				(int) ((1 - percent) * 255) : (int) (percent * 255);
		return alpha > 255 ? 0 : (alpha < 0 ? 0 : alpha);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	/**
	 * The parent must be a MyFrameLayout, which is placed so that (x, y) is its centre.
	 */
	public void setCenterAndSize(int x, int y, int hW, int hH) {
		centerX = x;
		centerY = y;
		((MyFrameLayout) getParent()).setMyLeft(centerX - (hW / 2));
		((MyFrameLayout) getParent()).setMyTop( centerY - (hH / 2));
		((MyFrameLayout) getParent()).setMyWidth(hW);
		((MyFrameLayout) getParent()).setMyHeight(hH);
	}
	

	public void setOnRippleFinishListener(OnRippleFinishListener listener) {
		this.rippleFinishListener = listener;
	}

	public final void updateCurrentRadius() {
		currentRadius = shrinking ? minRadius : maxRadius;
	}

	public void finishRipple() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (rippleFinishListener != null) {
			rippleFinishListener.onRippleFinish();
		}
	}

	public void startRipple() {
		// The handler is created only here and never cleared, so startRipple runs the animation
		// only once per view.
		if (handler == null) {
			handler = new Handler();
			updateCurrentRadius();
			handler.postDelayed(new RippleAnimator(), 10);
		}
	}

	public void cancelAnimation() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	public class RippleAnimator implements Runnable {

		/**
		 * The radius change from the base circle to just past the last one. With the numbers above
		 * it is -10*2*2 + -20*1 = -60. It is fixed when the animator is created.
		 */
		public int offset = (step * circlesPerRing * (ringCount + 1))
				+ (groupGap * ringCount);

		@Override
		public void run() {
			// When shrinking, the loop continues while the innermost edge is still below
			// maxRadius; otherwise it continues while the outermost edge is still above minRadius.
			if (shrinking ? ((currentRadius + offset - strokeWidth) < maxRadius)
					: ((currentRadius + offset + strokeWidth) > minRadius)) {
				currentRadius += shrinking ? speed : -speed;
				invalidate();
				handler.postDelayed(this, 50);
			} else {
				finishRipple();
			}
		}
	}

	public interface OnRippleFinishListener {
		void onRippleFinish();
	}
}
