/*
 * A small white oval layer that blinks at random spots within an area. start stores the area
 * parameters, then runs a ValueAnimator over three alpha values, 0, a random 128–255, and 0.
 * Duration is random between 1500 and 1999 ms, start delay is up to 999 ms, and it repeats up to
 * 1000 times. On each repeat, RestartListener picks a fresh peak alpha and a new position. draw
 * reads the animator's current value, so start must run before the first draw. The Paint is passed
 * in and is fully reset on every draw.
 */
package app.anim.scene.wave;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.anim.scene.AnimScene;
import app.anim.scene.BoundedLayer;

import java.util.Random;

/**
 * 随机位置闪烁的粒子
 */
public class FallingDot                                     extends         BoundedLayer {
    /**
     * 笔
     */
	public Paint                                         paint       = null;
    /**
     * 随机数生成器
     */
	public Random                                       random      = null;
    /**
     * 透明度的值
     */
	public ValueAnimator                              animator    = null;
    /**
     * 重新启动监听
     */
	public RestartListener                         listener    = null;
    /**
     * 最大X
     */
	public float maxX        = 0.0F;
	/**
     * 开始Y
     */
	public float startY      = 0.0F;
    /**
     * Y方向偏移系数
     */
	public float spread      = 0.0F;
    /**
     * 最大高度
     */
	public int areaHeight   = 0;

	public FallingDot(AnimScene paramAnimScene, Paint maPaint, Random mRandom) {
		super(paramAnimScene);
		this.paint = maPaint;
		this.random = mRandom;
	}

    @Override
    public void draw(Canvas canvas, int x, int y, long mRenderTime, long changingTime) {
        paint.reset();
        paint.setColor(Color.WHITE);
        // Reads the current step of the animator created in start. Without start, the animator is
        // still null.
        paint.setAlpha(((Integer)this.animator.getAnimatedValue()).intValue());
        canvas.save();
        canvas.clipRect(this.bounds);
        canvas.drawOval(this.bounds, this.paint);
        canvas.restore();
    }

	public void stopAnimation() {
		// Requires start to have created the animator.
		this.animator.cancel();
	}

    /**
     * 重置位置
     */
    public final void resetPosition()
    {
        // nextInt(55) yields 0–54, so x lies between 10% and 64% of maxX. For example, maxX 200
        // gives x from 20 to 128.
        int x = (int)(this.maxX * ((10 + this.random.nextInt(55)) / 100.0F));
        float left = x;
        // The base top grows as the dot moves left of maxX, scaled by spread. For example, maxX
        // 200, left 100, spread 0.5 and startY 0 give 50.
        int top = (int)((this.maxX - left) * this.spread + this.startY);
        // Dot sizes run from 2 to 6 px.
        float size = this.random.nextInt(5) + 2;
        // The random vertical offset stays within 90% of areaHeight minus twice the size. nextInt
        // needs a positive bound, so areaHeight must exceed about 14 px for a 6 px dot. For
        // example, areaHeight 100 with size 6 gives a bound of 78.
        top += this.random.nextInt((int)(this.areaHeight * 0.9F - 2.0F * size));
        bounds.set(left, top, left + size, size + top);
    }

	public void start(float left, float top, float mSpread, int mAreaHeight) {
		this.maxX = left;
		this.startY = top;
		this.spread = mSpread;
		this.areaHeight = mAreaHeight;
		this.animator = ValueAnimator.ofInt(createAlphaValues(3));
		this.animator.setDuration(1500 + this.random.nextInt(500));
		this.animator.setRepeatMode(ValueAnimator.RESTART);
		this.animator.setRepeatCount(1000);
		// The random delay staggers when the dots first appear.
		this.animator.setStartDelay(this.random.nextInt(1000));
		this.animator.start();
		this.listener = new RestartListener();
		this.animator.addListener(this.listener);
		resetPosition();
	}

    /**
     * 创建粒子透明度变化的值
     */
    public final int[] createAlphaValues(int alphaChangingCount) {
        // Even slots are 0 and odd slots are 128–255. With a count of 3, this gives [0, peak, 0],
        // so each cycle fades in and out.
        int[] alphaValues = new int[alphaChangingCount];
        for (int i = 0; i < alphaValues.length; i++)
            if (i % 2 == 0)
                alphaValues[i] = 0;
            else
                alphaValues[i] = (128 + this.random.nextInt(128));
        return alphaValues;
    }

	public class RestartListener implements Animator.AnimatorListener {
		public RestartListener() {}

        @Override
        public void onAnimationCancel(Animator paramAnimator) {
        }

        @Override
        public void onAnimationEnd(Animator paramAnimator) {
        }

        @Override
        public void onAnimationRepeat(Animator paramAnimator) {
            // Each repeat changes both brightness and position, so a dot reappears somewhere new.
            animator.setIntValues(createAlphaValues(3));
            resetPosition();
        }

        @Override
        public void onAnimationStart(Animator paramAnimator) {

        }
	}
}
