/*
 * Shows a hint bitmap that fades in and out, and turns touch gestures on it into guide or
 * status-bar actions. Touches go through a GestureDetector whose callbacks are this view. A fast
 * downward fling toggles the guide through FloatWindowManager. The first scroll starts a 300 ms
 * timer, and its flags decide on release whether to expand the status bar. A ValueAnimator drives
 * the shared alpha field, onDraw paints the bitmap with it, and CenterZone supplies the
 * screen-center test used on release.
 */
package app.floatwindow.manager;

import app.ad.util.DisplayUtils;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.guide.overlay.metrics.CenterZone;
import app.packages.AppUtils2;

import com.alnolix.magictest.clean.R;

public class GuideHintView extends View implements OnGestureListener {
    /**
     * Bounds of the pulse: startPulse animates between them and toggleGuide puts alpha back to
     * minAlpha.
     */
    public static int minAlpha = 0;
    public static int maxAlpha = 255;
    /**
     * Alpha used by onDraw; written by the pulse listener and reset by toggleGuide.
     */
    public int alpha = minAlpha;
    /**
     * srcRect covers the whole bitmap, while dstRect is replaced by the view's drawing rect on
     * every draw, so the bitmap is stretched to fill the view.
     */
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();
    public final Paint paint = new Paint();
    public Context context;
    public Bitmap hintBitmap;
    public GestureDetector gestureDetector;
    public CenterZone centerZone;
    /**
     * Timer flags read on ACTION_UP in onTouchEvent and cleared by resetState.
     */
    public boolean timerFinished;
    public boolean tickReached;
    public ValueAnimator pulseAnimator;
    public boolean scrollStarted;
    /**
     * Runs for 300 ms with 20 ms ticks, started by the first scroll of a gesture.
     */
    public CountDownTimer hintTimer = new CountDownTimer(300L, 20L) {
        @Override
        public void onFinish() {
timerFinished = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time reaches 200 ms after about 100 ms of scrolling; until then any
            // release expands the status bar.
            if (millisUntilFinished <= 200) {
                tickReached = true;
            }
        }
    };

    public GuideHintView(Context context) {
        super(context);
        this.context = context;
        // The view itself receives the gesture callbacks; long press is turned off, so holding
        // still triggers no onLongPress.
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setIsLongpressEnabled(false);

        // If decoding runs out of memory, hintBitmap stays null and onDraw draws nothing.
        try
        {
            hintBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drawer_default_bg);
        }
        catch (OutOfMemoryError e) {
            hintBitmap = null;
        }
        Rect src = srcRect;
        src.left = 0;
        dstRect.left = 0;
        src.top = 0;
        dstRect.top = 0;
        if (hintBitmap != null)
        {
            dstRect.right = src.right = hintBitmap.getWidth();
            dstRect.bottom = srcRect.bottom = hintBitmap.getHeight();
        }
        paint.setAlpha(minAlpha);
        centerZone = CenterZone.getInstance(context);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // One-shot flag: it is cleared before the pulse starts, so later attaches don't pulse
        // until it is set to true again.
        AppPreferences prefs = FloatWindowManager.getInstance(context).getPrefs();
        if (prefs.getBoolean("need_unhide_animation_type", false))
        {
            prefs.putBoolean("need_unhide_animation_type", false);
            // A repeat count of 5 gives six 2-second passes, so the hint fades in and out for
            // about 12 seconds.
            startPulse(5);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Both orientations refresh DisplayUtils so screen metrics match the new layout; other
        // orientation values change nothing.
        switch (newConfig.orientation)
        {
            case 1://portrait
                DisplayUtils.init(getContext());
                break;
            case 2://land
                DisplayUtils.init(getContext());
                break;
    }
}

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // The bitmap is decoded only in the constructor, so once recycled here the view draws
        // nothing if it is attached again.
        if (hintBitmap != null)
        {
            hintBitmap.recycle();
            hintBitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (hintBitmap != null)
        {
            getDrawingRect(dstRect);
            paint.setAlpha(alpha);
            canvas.drawBitmap(hintBitmap, srcRect, dstRect, paint);
        }
        super.onDraw(canvas);
    }

    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // A positive velocityY is a downward fling, and only one faster than 1000 pixels per
        // second toggles the guide; returning false lets the ACTION_UP reach the release handling
        // in onTouchEvent.
        if (velocityY > 1000.0F)
        {
            toggleGuide();
            FloatWindowManager.isKeyHideShowing(context);
        }
    return false;
}

    public void onLongPress(MotionEvent e)
    {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // The flag makes only the first scroll event of a gesture start the timer; resetState
        // clears it on release.
        if (!scrollStarted)
        {
            hintTimer.start();
            scrollStarted = true;
        }
        FloatWindowManager.hasGuideController(context);
    // Returning true makes the detector report scroll moves as consumed, so onTouchEvent returns
    // early for them.
    return true;
}

    public void onShowPress(MotionEvent e)
    {
    }


    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    /**
     * 処理内容：タッチイベントを処理し、必要に応じてガイド起動・終了処理を実施する。
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(context, this);
            gestureDetector.setIsLongpressEnabled(false);
        }
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!FloatWindowManager.hasGuideController(context)) {
                // && binds tighter than ||, so the status bar expands when the release comes
                // before about 100 ms of scrolling (including no scroll at all), or before 300 ms
                // while outside the center zone. Example: a 150 ms drag released far from center
                // expands it, but the same drag released within outerRadius of the center does
                // not.
                if (!tickReached ||
                        !timerFinished && !centerZone.isInside(event.getRawX(), event.getRawY())) {
                    AppUtils2.expandStatusBar(context);
                }
                // The reset runs only when no guide controller exists; otherwise the flags and
                // timer carry over into the next gesture.
                resetState();
            }
        }
        return true;
    }

    /**
     * 処理内容：処理フラグやタイマーを初期化する。
     */
    public final void resetState() {
        tickReached = false;
        timerFinished = false;
        // Cancelling stops a pending tick or onFinish from setting the flags again after they are
        // cleared.
        if (hintTimer != null) hintTimer.cancel();
        scrollStarted = false;
    }

    @SuppressLint("NewApi")
    public void startPulse(int repeatCount)
    {
        //ValueAnimator使用的値のアニメーション
        pulseAnimator = ValueAnimator.ofInt(new int[]{minAlpha, maxAlpha, minAlpha});
        pulseAnimator.setDuration(2000L);
        pulseAnimator.setRepeatCount(repeatCount);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        //アニメーションのアップデートリスナ設定でアルファ値頻繁に更新
        pulseAnimator.addUpdateListener(new AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator animation)
            {
                alpha = ((Integer)animation.getAnimatedValue()).intValue();//绘图alpha值设置
                invalidate();
            }
        });
        //アニメーション開始
        pulseAnimator.start();
    }

    public final void toggleGuide()
    {
        // Stop any pulse first so its listener cannot overwrite the alpha reset below.
        if (pulseAnimator != null)
        {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (alpha != minAlpha)
        {
            alpha = minAlpha;
            invalidate();
        }
        if (FloatWindowManager.isKeyHideShowing(context))
            FloatWindowManager.dismissGuide2(context);
        else {
            FloatWindowManager.showGuide(context);
        }
    }
}
