/*
 * Draws a floating memory bar below a header of icon, title and close button, and turns taps and
 * boost results into animations. A tap on the bar in the default state docks the view. It then
 * either starts a boost with the expand animation or, if running apps are not yet loaded, starts a
 * slow slide of the rocket icon. When a boost reports freed memory, the attached listener computes
 * a lower target and starts ExpandAnimationRunnable. That runnable's listeners write fractions,
 * barOffset and ballAlpha back through the static accessors, then invalidate the view. Drawing,
 * layout and touch tests all measure from windowRect, which stays empty until setLayout stores
 * one.
 */
package app.floatwindow.manager;

import app.ad.util.DisplayUtils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import app.settings.model.RunningAppModel;
import app.boost.accessibility.BoostManager;
import app.boost.accessibility.FloatWindowBooster;
import app.control.state.ProcessManager;
import app.launcher.runtime.LauncherModel;
import app.main.core.clean.ui.progress.ProgressColors;

import com.alnolix.magictest.clean.R;

import java.util.List;

/**
 * 小窗口展示的主view
 */
public class FloatProgressView extends LinearLayout {

    /**
     * 手机的宽高
     */
    public int screenWidth;
    public int screenHeight;
    public float density;//屏幕资源比例
    /**
     * currentState starts at defaultState (0), and a tap on the bar switches it to dockedState
     * (1). The flame ball is drawn only in the docked state.
     */
    public int currentState;//当前状态
    public int defaultState;//默认状态
    public int dockedState;

    /**
     * Flipped by startExpandAnimation. onBoosted starts a new expansion only while this is true.
     */
    public boolean expanded;
    /**
     * When false, onLayout also places a fourth child to the left of the close view.
     */
    public boolean hideEnabled;
    /**
     * Set in onDraw from animatedFraction rounded to a percent. When set, the percentage text
     * moves from inside the fill to just right of it.
     */
    public boolean lowUsage;//占比低于 55%
    public int lastWidth;
    /**
     * Refreshed at the start of each onDraw.
     */
    public int[] screenLocation;

    /**
     * setLayout keeps the caller's Rect object itself, so the bottom shifts in setLayout and
     * onConfigurationChanged change that same object.
     */
    public Rect windowRect;//整个 float view 的范围
    public Rect barRect;//进度条背景 view 的大小
    public Rect usedRect;
    public Rect fillRect;//已用内存进度条的范围
    public Rect emptyRect;//可用内存进度条的范围
    public Rect iconRect;//进度条图标在资源中的大小
    public Rect iconDrawRect;//进度条上绘制图标的范围
    public Rect thumbRect;//进度条上绘制圆 view 的大小
    public Rect textRect;
    /**
     * Recomputed in onDraw only while docked and scrolling. AlphaUpdateListener and
     * ProgressUpdateListener invalidate just this area.
     */
    public Rect ballRect;
    public Rect ballSrcRect;

    public Paint fillPaint;
    public Paint emptyPaint;
    public Paint valuePaint;
    public Paint symbolPaint;
    public Paint optimumPaint;
    public Paint ballPaint;//横条圆点的画笔
    public Paint circlePaint;//进度条滑动按钮的画笔

    public int leftMargin;
    public int rightMargin;
    /**
     * Starts at 0, and startExpandAnimation sets it to 0 again, so the thumb circle is painted
     * fully transparent unless something else raises it.
     */
    public int circleAlpha;//进度条滑动的按钮透明度
    /**
     * Alpha of the layer that everything after the dim overlay is drawn into.
     */
    public int thumbAlpha;
    /**
     * Alpha of the black fill over the whole canvas; at 100 of 255 it dims whatever lies behind
     * the window.
     */
    public int overlayAlpha;
    /**
     * Pixels the rocket icon is moved left from its resting place near the bar's right end. The
     * scroll and expand animators drive it.
     */
    public int barOffset;
    /**
     * Alpha of the flame ball paint; AlphaUpdateListener fades it from 255 to 0.
     */
    public int ballAlpha;
    public int circleRadius;//进度条滑动的按钮半径
    public int thumbHalfSize;

    public int childSpacing;
    /**
     * Height kept above the bar for the header row; set in onMeasure.
     */
    public int headerHeight;
    /**
     * Fill width at fraction 1.0, which is 70 percent of the screen width. It is recomputed on
     * configuration change.
     */
    public int maxFillWidth;
    public int padding;
    public int fillPadding;
    public int percentSpacing;
    public int iconRightMargin;
    /**
     * Counts back presses consumed by dispatchKeyEvent. Once it reaches 1, back keys go to normal
     * dispatch.
     */
    public int backPressCount;

    public boolean attached;
    public boolean scrolling;
    /**
     * Set by ExpandEndListener and cleared in startExpandAnimation.
     */
    public boolean showOptimum;

    /**
     * progressFraction sets the drawn fill width and the number shown. animatedFraction is the
     * divisor that scales the paddings, and its rounded percent chooses lowUsage. targetFraction
     * is where the next expand animation ends.
     */
    public float progressFraction;
    public float animatedFraction;
    public float targetFraction;//目标 整个内存进度条的进度

    //横条进度条图标
    public Bitmap iconBitmap;
    //横条小球
    public Bitmap ballBitmap;
    public Context context;
    public FloatVisibilityListener orientationListener;

    public TextView titleView;
    public ImageView iconView;

    public WindowManager.LayoutParams layoutParams;//悬浮窗的样式

    public int color;

    public ProcessManager memoryInfo;
    /**
     * Total minus available memory, read once in the constructor; getUsedBytes returns this, not
     * usedBytes.
     */
    public long memoryUsed;
    /**
     * Set in onBoosted to available memory times 1024.
     */
    public long usedBytes;
    /**
     * scrollSet is cancelled when a new slide starts, and onBoosted cancels scrollAnimator. The
     * pulse, fade and expand animators are cancelled and cleared on detach. An outside touch
     * closes the window only while fadeAnimator is null.
     */
    public AnimatorSet scrollSet;
    public ValueAnimator scrollAnimator;
    public AnimatorSet expandAnimator;
    public ValueAnimator fadeAnimator;
    public ValueAnimator pulseAnimator;

    /**
     * Passes a null Context to LinearLayout and sets up none of the fields.
     */
    protected FloatProgressView() {
        super(null);
    }

    /**
     * The bar starts at the memory now in use; its header holds the app's icon, its name and a
     * close button.
     */
    public FloatProgressView(Context context) {
        super(context);
        this.context = context;
        // LinearLayout skips onDraw by default; this line makes the bar drawing run.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        defaultState = 0;
        dockedState = 1;
        currentState = defaultState;
        hideEnabled = true;
        screenLocation = new int[2];
        windowRect = new Rect();
        barRect = new Rect();
        usedRect = new Rect();
        fillRect = new Rect();
        emptyRect = new Rect();
        textRect = new Rect();
        iconDrawRect = new Rect();
        thumbRect = new Rect();
        ballRect = new Rect();
        // Sizes are dp values scaled by density; for example, 12 dp at density 3 gives 36 px.
        leftMargin = Math.round(density * 12);
        rightMargin = leftMargin;
        padding = Math.round(density * 8);
        fillPadding = padding;
        percentSpacing = Math.round(density * 4);
        iconRightMargin = padding;
        childSpacing = padding;
        circleRadius = Math.round(density * 14);
        thumbHalfSize = circleRadius;
        // For example, a 1080 px wide screen gives 756 px.
        maxFillWidth = (int) (screenWidth * 0.7F);
        thumbAlpha = 255;
        overlayAlpha = 100;
        memoryInfo = LauncherModel.getInstance().getImageCache();
        // Computed once here; later boosts do not change it.
        memoryUsed = memoryInfo.getTotalMemory() - memoryInfo.getAvailableMemory();
        // All three fractions start equal, so the padding scale progressFraction /
        // animatedFraction is 1 on the first draw. The 0.01 floor keeps that divisor above zero at
        // the start.
        progressFraction = animatedFraction = targetFraction = Math.max(0.01F, FloatWindowManager.getScreenScale());
        color = ProgressColors.getProgressColor(progressFraction);

        fillPaint = newPaint(color, 0);
        emptyPaint = newPaint(0xFF455A64, 0);
        valuePaint = newPaint(Color.WHITE, 24);
        symbolPaint = newPaint(Color.WHITE, 12);
        optimumPaint = newPaint(Color.WHITE, 12);
        ballPaint = newPaint(Color.WHITE, 0);
        circlePaint = newPaint(Color.WHITE, 0);

        // Each source rectangle covers its whole bitmap, so drawBitmap scales the bitmap into the
        // destination rectangle computed in onDraw.
        iconBitmap = DisplayUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_launch_rocket));
        iconRect = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
        ballBitmap = DisplayUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_launch_flame));
        ballSrcRect = new Rect(0, 0, ballBitmap.getWidth(), ballBitmap.getHeight());

        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.ic_launch_rocket);
        titleView = new TextView(context);
        titleView.setText(R.string.app_name);
        titleView.setTextColor(Color.WHITE);
        TextView closeView = new TextView(context);
        closeView.setText(android.R.string.cancel);
        closeView.setTextColor(Color.WHITE);
        // The close view does the same as the first back press: it hides the key state and
        // dismisses the guide.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.syncHideKeyState(FloatProgressView.this.context);
                FloatWindowManager.dismissGuide2(FloatProgressView.this.context);
            }
        });
        // The order of these calls matters, because onLayout reads the children back by index 0, 1
        // and 2.
        addView(iconView);
        addView(titleView);
        addView(closeView);
    }

    /**
     * Returns an anti-aliased paint. A positive textSizeDp sets the text size in pixels as dp
     * times density; 0 leaves the default size.
     */
    public final Paint newPaint(int color, int textSizeDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        if (textSizeDp > 0) {
            paint.setTextSize(density * textSizeDp);
        }
        return paint;
    }

    /**
     * Stores the window rectangle and window params, and moves a rectangle whose bottom reaches 90
     * percent of the screen height upward. Example: on a 2000 px screen, a rect from 1700 to 1900
     * has 1900 ≥ 1800. Its bottom becomes 2000 − 200 = 1800 and its top 1600.
     */
    public void setLayout(Rect rect, WindowManager.LayoutParams layoutParams) {
        windowRect = rect;
        if (windowRect.bottom >= screenHeight * 0.9) {
            int height = windowRect.height();
            windowRect.bottom = screenHeight - height;
            windowRect.top = windowRect.bottom - height;
        }
        this.layoutParams = layoutParams;
    }

    public void setOutAnimatorEndInterface(FloatWindowEvents outAnimatorEndInterface) {
    }

    /**
     * Gives the "color" ObjectAnimator its start value when only an end value is passed.
     */
    public int getColor() {
        return color;
    }

    /**
     * Called for each step of the "color" property animators. It recolours the fill and redraws
     * the window area.
     */
    public void setColor(int color) {
        this.color = color;
        fillPaint.setColor(this.color);
        invalidate(windowRect);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key with any action but ACTION_UP: only the first such event is consumed while
        // backPressCount is 0; later ones go to the default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) &&
                (event.getAction() != KeyEvent.ACTION_UP) && (backPressCount == 0)) {
            this.backPressCount += 1;
            FloatWindowManager.syncHideKeyState(this.context);
            FloatWindowManager.dismissGuide2(this.context);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setFloatScreenOrientation(FloatVisibilityListener listener) {
        orientationListener = listener;
    }

    public final boolean isAttached() {
        return attached;
    }

    public void setShowHideView(boolean isShow) {
        hideEnabled = isShow;
    }

    /**
     * Marks the view attached, registers a boost listener on the shared booster, then asks the
     * booster to load running apps. onTouchEvent checks isRunningAppsLoaded to choose between the
     * boost and the slide.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }

        BoostManager.getInstance().getBooster().setListener(new FloatWindowBooster.BoostListener() {
            public void onBoosted(long size) {
                // Both memory values are scaled by 1024, which cancels out in the ratio below.
                FloatProgressView.this.usedBytes = (FloatProgressView.this.memoryInfo.getAvailableMemory() * 1024L);
                long totalBytes = FloatProgressView.this.memoryInfo.getTotalMemory() * 1024L;
                // The target is the fraction not available once the freed size is counted as
                // available. Example: total 4000000, available 1000000 and size 200000 give 1 −
                // 1200000 / 4000000 = 0.7.
                FloatProgressView.this.targetFraction = (1.0F - (float) (FloatProgressView.this.usedBytes +  size * 1024L) / (float) totalBytes);
                // A target of 0.06 or less is replaced by 0.12.
                if (FloatProgressView.this.targetFraction - 0.0F <= 0.06D) {
                    FloatProgressView.this.targetFraction = 0.12F;
                }

                float currentFraction = getAnimatedFraction(FloatProgressView.this);
                // The target never stays above the current value. With the bar at 0.6 and a target
                // of 0.7, the target becomes 0.6 × 0.95 = 0.57.
                if (currentFraction < FloatProgressView.this.targetFraction) {
                    FloatProgressView.this.targetFraction = (getAnimatedFraction(FloatProgressView.this) * 0.95F);
                }

                // Only while expanded is true does a boost result restart the expand animation
                // from the current fraction and offset, and stop the slow slide.
                if (isExpanded(FloatProgressView.this)) {
                    FloatProgressView.this.startExpandAnimation(getAnimatedFraction(FloatProgressView.this), FloatProgressView.this.targetFraction, getBarOffset(FloatProgressView.this));

                    if (getScrollAnimator(FloatProgressView.this) != null) {
                        getScrollAnimator(FloatProgressView.this).cancel();
                    }
                }
                // After each result, the booster is set to mode 5 and started again.
                BoostManager.getInstance().setMode(5);
                BoostManager.getInstance().getBooster().startBoost();
            }

            public void onAppsToBoost(List<RunningAppModel> appsToBoost) {
            }

            public void onReset() {
            }
        });
        BoostManager.getInstance().getBooster().loadRunningApps();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        BoostManager.getInstance().getBooster().setListener((FloatWindowBooster.BoostListener) null);
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (expandAnimator != null) {
            expandAnimator.cancel();
            expandAnimator = null;
        }
        if (iconBitmap != null) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        if (ballBitmap != null) {
            ballBitmap.recycle();
            ballBitmap = null;
        }
    }

    @SuppressLint("ResourceAsColor")
    public void onDraw(Canvas canvas) {
        getLocationOnScreen(screenLocation);
        // The bar is the window rect with the header height removed from the top.
        barRect.set(windowRect.left, windowRect.top + headerHeight, windowRect.right, windowRect.bottom);
        canvas.drawARGB(overlayAlpha, 0, 0, 0);
        canvas.saveLayerAlpha(0.0F, 0.0F, windowRect.right, windowRect.bottom, thumbAlpha, Canvas.ALL_SAVE_FLAG);

        //由于每一次计算后 barRect 都被重置过，所以每次绘制主都定义不变的值。
        int barLeft = barRect.left;
        int barRight = barRect.right;
        int barTop = barRect.top;
        int barBottom = barRect.bottom;
        usedRect.left = barLeft;
        usedRect.right = barRight;
        usedRect.top = barTop;
        usedRect.bottom = (barTop + headerHeight);
        fillRect.left = barLeft;
        fillRect.top = barRect.top;
        // Fill width is the fraction of maxFillWidth plus fillPadding scaled by progressFraction /
        // animatedFraction. Example: maxFillWidth 756, fillPadding 24 and both fractions 0.4 give
        // 302.4 + 24, so right is 326.
        fillRect.right = (int) (maxFillWidth * progressFraction + fillPadding *(progressFraction / animatedFraction));
        fillRect.bottom = barBottom;
        canvas.drawRect(fillRect, fillPaint);

        float valueHeight = measureTextHeight(valuePaint);
        // The number shown comes from progressFraction, while the 55 percent test below uses
        // animatedFraction.
        int value = Math.round(progressFraction * 100.0F);
        float symbolHeight = measureTextHeight(symbolPaint);
        int percent = Math.round(animatedFraction * 100.0F);
        if (percent < 55) {
            lowUsage = true;
        } else {
            lowUsage = false;
        }

        //进度条上显示文本
        if (lowUsage) {
            textRect.right = (int) (maxFillWidth * progressFraction + (fillPadding + percentSpacing) * (progressFraction / animatedFraction));
        } else {
            textRect.right = (int) (fillRect.right - percentSpacing * (progressFraction / animatedFraction) - symbolPaint.measureText("%"));
        }
        if (!lowUsage) {
            float left = textRect.right;
            // The % sign is drawn at textRect.right, and the number is drawn just to its left,
            // offset by its own measured width.
            canvas.drawText("%", left, fillRect.top + (fillRect.bottom - fillRect.top - valueHeight) / 2 + symbolHeight, symbolPaint);
            left -= valuePaint.measureText(String.valueOf(value));
            canvas.drawText(String.valueOf(value), left, fillRect.top +  (fillRect.bottom - fillRect.top + valueHeight / 2) / 2, valuePaint);
        }
        //进度条
        emptyRect.left = fillRect.right;
        emptyRect.right = barRight;
        emptyRect.top = barRect.top;
        emptyRect.bottom = barBottom;
        canvas.drawRect(emptyRect, emptyPaint);
        //显示占比
        if (lowUsage) {
            float left = textRect.right;
            canvas.drawText(String.valueOf(value), left, emptyRect.top + (emptyRect.bottom - emptyRect.top + valueHeight / 2) / 2, valuePaint);
            left += valuePaint.measureText(String.valueOf(value));
            canvas.drawText("%", left, emptyRect.top + (emptyRect.bottom - emptyRect.top - valueHeight) / 2 + symbolHeight, symbolPaint);
            if (showOptimum) {
                optimumPaint.measureText("optimum");
                iconRect.width();
            }
        }

        // The icon's right edge sits padding plus iconRightMargin inside the bar end and is moved
        // left by barOffset. The scroll animator sweeps barOffset from 0 to screenWidth.
        iconDrawRect.right = (emptyRect.right - padding - iconRightMargin - barOffset);
        iconDrawRect.left = (iconDrawRect.right - iconRect.width());
        iconDrawRect.top = (emptyRect.top + (emptyRect.bottom - emptyRect.top - iconRect.height()) / 2);
        iconDrawRect.bottom = (iconDrawRect.top + iconRect.height());
        canvas.drawBitmap(iconBitmap, iconRect, iconDrawRect, null);
        // The thumb circle and thumbRect are both centred on the icon.
        int w2 = iconDrawRect.width() / 2 + iconDrawRect.left;
        int h2 = iconDrawRect.height() / 2 + iconDrawRect.top;
        thumbRect.set(w2 - thumbHalfSize, h2 - thumbHalfSize, w2 + thumbHalfSize, h2 + thumbHalfSize);
        circlePaint.setAlpha(circleAlpha);
        canvas.drawCircle(w2, h2, circleRadius, circlePaint);

        if ((currentState == dockedState) && (scrolling)) {
            // The flame ball spans from just right of the icon to the bar end.
            ballRect.left = (iconDrawRect.right + iconRightMargin + 2);
            ballRect.right = (emptyRect.right);
            // Ball height is its width times 166/1080, capped at the bar height, and the ball is
            // centred vertically. For example, a width of 540 px gives a height of 83 px.
            float ballSize = ballRect.width() * 166.0F / 1080.0F;
            if (ballSize >= emptyRect.height()) {
                ballSize = emptyRect.height();
            }
            ballRect.top = (int) (emptyRect.top + (emptyRect.height() - ballSize) / 2.0F);
            ballRect.bottom = (int) (ballRect.top + ballSize);
            ballPaint.setAlpha(ballAlpha);
            if (ballBitmap != null) {
                canvas.drawBitmap(ballBitmap, ballSrcRect, ballRect, ballPaint);
            }
        }
    }

    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Places the children by index instead of using LinearLayout's placement. The icon goes at the
     * left margin and the title one margin after it, all aligned to windowRect.top. The close
     * view's x is counted from the window width minus the right margin, not from windowRect.left.
     */
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View childView = getChildAt(0);
        childView.layout(this.windowRect.left + this.leftMargin,
                windowRect.top, windowRect.left + this.leftMargin + childView.getWidth(),
                windowRect.top + childView.getHeight());
        View secondView = getChildAt(1);
        secondView.layout(childView.getRight() + this.leftMargin, windowRect.top,
                childView.getRight() + this.leftMargin + secondView.getWidth(),
                windowRect.top + secondView.getHeight());
        View actionView = getChildAt(2);
        actionView.layout(windowRect.right - windowRect.left
                        - this.rightMargin - actionView.getWidth(), windowRect.top,
                windowRect.right - windowRect.left
                        - this.rightMargin, windowRect.top + actionView.getHeight());
        if (!hideEnabled) {
            childView = getChildAt(3);
            int left = actionView.getLeft() - this.childSpacing - childView.getWidth();
            int top = windowRect.top;
            childView.layout(left, top, left + childView.getWidth(), top + childView.getHeight());
        }
    }

    /**
     * 宽度变化时通知横竖屏监听
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        int newHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The header is as tall as the taller of title and icon. Before they are laid out, both
        // heights are 0, so 41 dp is used instead (123 px at density 3).
        headerHeight = Math.max(this.titleView.getHeight(), this.iconView.getHeight());
        if (headerHeight == 0) {
            headerHeight = Math.round(this.density * 123.0F / 3.0F);
        }
        if (orientationListener == null) {
            return;
        }
        // Only width changes reach the listener. It receives true when the new width exceeds the
        // new height.
        if (this.lastWidth != newWidth) {
            if (newWidth > newHeight) {
                this.orientationListener.onVisibilityChanged(this.context, true);
            } else {
                this.orientationListener.onVisibilityChanged(this.context, false);
            }
            this.lastWidth = newWidth;
        }
    }

    /**
     * Re-reads density and screen size, then resizes the window to the full screen through the
     * WindowManager; a failed update is only logged. It then repeats setLayout's bottom shift
     * against the new height and recomputes maxFillWidth.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayUtils.refreshMetrics(context);

        this.density = getContext().getResources().getDisplayMetrics().density;
        this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        this.layoutParams.width = this.screenWidth;
        this.layoutParams.height = this.screenHeight;
        if (this.layoutParams != null) {
            try {
                FloatWindowManager.getInstance(context).getWindowManager().updateViewLayout(this, this.layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        invalidate();
        if (this.windowRect.bottom >= this.screenHeight * 0.9D) {
            int height = this.windowRect.height();
            this.windowRect.bottom = (this.screenHeight - height);
            this.windowRect.top = (this.windowRect.bottom - height);
        }
        maxFillWidth = (int) (screenWidth * 0.7F);
        DisplayUtils.refreshMetrics(context);
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP only; a tap on the bar acts only in the default state and while the key-hide
        // view is attached.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float touchX = event.getX();//相对于控件的位置
            float touchY = event.getY();//相对于控件的位置
            if ((isInsideRect(barRect, touchX, touchY)) && (FloatWindowManager.isKeyHideAttached(context))
                    && (currentState == defaultState)) {
                // The tap sets expanded and docks the view, then starts either a boost with the
                // expand animation (apps loaded) or the 15 second slide.
                expanded = true;
                currentState = dockedState;
                thumbAlpha = 255;

                FloatWindowBooster booster = BoostManager.getInstance().getBooster();
                if (booster.isRunningAppsLoaded()) {
                    BoostManager.getInstance().setMode(5);
                    booster.startBoost();
                    startExpandAnimation(animatedFraction, targetFraction, 0);
                } else {
                    startScrollAnimation();
                }
            }
            // A release outside the window's vertical band closes the window, using raw screen
            // coordinates, while a guide controller exists and no fade is running.
            if ((!isInsideVertical(event.getRawX(), event.getRawY())) && (FloatWindowManager.hasGuideController(context))
                    && (fadeAnimator == null)) {
                FloatWindowManager.syncHideKeyState(context);
                FloatWindowManager.dismissGuide2(context);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 开始动画
     */
    public final void startScrollAnimation() {
        if (scrollSet != null) {
            scrollSet.cancel();
            scrollSet = null;
        }
        scrolling = false;
        this.scrollAnimator = ValueAnimator.ofInt(0, screenWidth);
        this.scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                FloatProgressView.setBarOffset(FloatProgressView.this, ((Integer) animation.getAnimatedValue()).intValue());
                FloatProgressView.this.invalidate(getWindowRect(FloatProgressView.this));
            }
        });
        this.scrollAnimator.setDuration(15000L);
        this.scrollAnimator.setInterpolator(new LinearInterpolator());
        this.scrollAnimator.start();
    }

    /**
     * 开始展开动画
     */
    public void startExpandAnimation(float startFraction, float endFraction, int barOffset) {
        this.showOptimum = false;
        this.scrolling = true;
        this.circleAlpha = 0;
        ZBoostApplication.postToMainThread(new ExpandAnimationRunnable(this, startFraction,
                endFraction, barOffset));
        this.expanded = !this.expanded;
    }

    /**
     * Checks y only, strictly between the windowRect top and bottom; x is ignored.
     */
    public final boolean isInsideVertical(float x, float y) {
        return (y > this.windowRect.top) && (y < this.windowRect.bottom);
    }

    /**
     * Uses strict bounds, so a point on an edge counts as outside.
     */
    public final boolean isInsideRect(Rect rect, float x, float y) {
        return (x > rect.left) && (x < rect.left + rect.width()) && (y > rect.top) && (y < rect.top + rect.height());
    }

    /**
     * Full line height from the top to the bottom of the font metrics, rounded up.
     */
    public final float measureTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil(fm.bottom - fm.top);
    }

    //以下是动画效果的代码块 start--------------------------
    public static boolean isViewAttached(FloatProgressView view) {
        return view.isAttached();
    }

    public static Rect getBallRect(FloatProgressView view) {
        return view.ballRect;
    }

    public static int setBallAlpha(FloatProgressView view, int ballAlpha) {
        view.ballAlpha = ballAlpha;
        return ballAlpha;
    }

    /**
     * Returns memoryUsed, read in the constructor.
     */
    public static long getUsedBytes(FloatProgressView view) {
        return view.memoryUsed;
    }

    public static boolean setOptimumFlag(FloatProgressView view, boolean showOptimum) {
        view.showOptimum = showOptimum;
        return showOptimum;
    }

    public static float setProgressFraction(FloatProgressView view, float progressFraction) {
        view.progressFraction = progressFraction;
        return progressFraction;
    }

    public static int setBarOffset(FloatProgressView view, int barOffset) {
        view.barOffset = barOffset;
        return barOffset;
    }

    public static int getBarOffset(FloatProgressView view) {
        return view.barOffset;
    }

    public static int getScreenWidth(FloatProgressView view) {
        return view.screenWidth;
    }

    public static Rect getWindowRect(FloatProgressView view) {
        return view.windowRect;
    }

    public static float setAnimatedFraction(FloatProgressView view, float animatedFraction) {
        view.animatedFraction = animatedFraction;
        return animatedFraction;
    }

    public static float getAnimatedFraction(FloatProgressView view) {
        return view.animatedFraction;
    }

    public static ValueAnimator getScrollAnimator(FloatProgressView view) {
        return view.scrollAnimator;
    }

    public static Context getFloatContext(FloatProgressView view) {
        return view.context;
    }

    public static boolean isExpanded(FloatProgressView view) {
        return view.expanded;
    }
    //以上是动画效果的代码块 end--------------------------
}
