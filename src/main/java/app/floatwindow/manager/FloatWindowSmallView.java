/*
 * A floating ball view that lives in a WindowManager overlay and can be dragged, tapped and
 * snapped to a screen edge. Touch handling keeps the latest finger position in shared fields, and
 * drag and animation steps post what-1 messages to the inner handler, which writes arg1/arg2 into
 * params.x/y and pushes them through updateWindowLayout. On release outside CenterZone, snapToEdge
 * picks the left or right edge and moveTo animates there, then stores the end point in the
 * preferences. The drawn opacity comes from the alpha field, applied as a layer in onDraw and
 * faded by animateAlpha. setParams must be called before the view is attached, since
 * onAttachedToWindow and the handler dereference params.
 */
package app.floatwindow.manager;

import app.ad.util.DisplayUtils;

import app.boost.eventbus.model.BoolSetting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

import app.guide.overlay.metrics.CenterZone;
import app.guide.overlay.window.GuideOverlay;
import app.launcher.runtime.LauncherModel;
import app.packages.log.Logger2;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.floatwindow.FloatWindowSmallTextView;
import com.eltetix.commerce.ad.R;

public class FloatWindowSmallView extends LinearLayout implements GestureDetector.OnGestureListener {
    /**
     * 记录状态栏的高度
     */
    public static int statusBarHeight;

    /**
     * 记录小悬浮窗的宽度
     */
    public static int smallWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static int smallHeight;

    /**
     * 小悬浮窗的尺寸
     */
    public Point size = new Point();

    /**
     * 悬浮球默认状态的透明度。
     */
    public static int restAlpha = 190;

    /**
     * 悬浮球当前的透明度。
     */
    public int alpha = 0xff;

    /**
     * Created lazily on the first touch event and fed every event after the switch in
     * onTouchEvent.
     */
    public GestureDetector gestureDetector;

    /**
     * True between gestures; ACTION_DOWN snapshots params only when it is set, and ACTION_UP sets
     * it back, so savedParams is taken once per gesture.
     */
    public boolean firstTouch = true;

    /**
     * 用于更新小悬浮窗的位置
     */
    public WindowManager.LayoutParams params;
    /**
     * Holds only width, height, x and y from the gesture start; restorePosition copies them back
     * into params.
     */
    public WindowManager.LayoutParams savedParams;

    /**
     * downX/downY are view-local; downRawX/downRawY are screen coordinates with the status bar
     * height subtracted from y.
     */
    public float downX;
    public float downY;
    public float downRawX;
    public float downRawY;
    /**
     * Latest finger position in the same screen space as downRawX/downRawY, updated on down and on
     * each move.
     */
    public float touchX;
    public float touchY;
    /**
     * Orientation at ACTION_DOWN; moves are ignored once it differs from the current orientation.
     */
    public int downOrientation;

    /**
     * System scaled touch slop; moveTo only posts position updates when the drag's larger axis
     * exceeds it.
     */
    public float touchSlop;

    /**
     * density * 40 / 3, rounded; at density 3 that is 40 px. Used as the tap radius and as an
     * extra left-edge offset in moveTo.
     */
    public float clickSlop;

    public View rootView;

    public FloatWindowSmallTextView percentView;

    public ValueAnimator alphaAnimator;

    public Context context;

    public AppPreferences store;

    /**
     * tapped and clicked are set by onSingleTapUp and cleared 2000 ms later by ResetTapTask and
     * ResetClickTask.
     */
    public boolean tapped = false;

    public boolean clicked = false;

    /**
     * isDragLocked returns false, so alpha starts at 190 and the static restAlpha becomes 128 for
     * all instances. The view registers on the event bus so onEventMainThread receives BoolSetting
     * events.
     */
    public FloatWindowSmallView(Context context) {
        super(context);
        this.context = context;
        if (isDragLocked()){
            alpha = 255;
            restAlpha = 255;
        }else{
            alpha = 190;
            restAlpha = 128;
        }
        ZBoostApplication.getEventBus().register(this);

        DisplayUtils.update(this.context);

        try {
            LayoutInflater.from(context).inflate(R.layout.smart2_layout_float_window_small, this);
        } catch (Exception e) {
            // If inflation throws, the constructor stops here, so rootView, percentView and store
            // stay null and touchSlop and clickSlop stay 0.
            return;
        }
        rootView = findViewById(R.id.small_window_layout);
        // Sizes come from the declared layout params of the root, so they are known before any
        // measure pass.
        smallWidth = rootView.getLayoutParams().width;
        smallHeight = rootView.getLayoutParams().height;
        size.set(smallWidth, smallHeight);

        percentView = (FloatWindowSmallTextView) findViewById(R.id.percent);
        percentView.setMemoryPercent(FloatWindowManager.getScreenScale());
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        clickSlop = Math.round(getResources().getDisplayMetrics().density*40 / 3);
        store = FloatWindowManager.getInstance(this.context).getPrefs();
    }

    /**
     * Constant false, so the constructor always takes its else branch.
     */
    public final boolean isDragLocked(){
        return false;
    }

    /**
     * Reads the platform status bar dimen by reflection once and caches it in the static field;
     * any exception leaves it 0, so the lookup is retried on the next call and y coordinates get
     * no offset meanwhile.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public int getBackgroundAlpha() {
        return alpha;
    }

    /**
     * Returns 0 while no touch y is recorded; otherwise the window bottom as touchY plus height,
     * falling back to 30 dp when smallHeight is 0. Example: touchY 500, smallHeight 150 gives 650.
     */
    public float getParamsY() {
        if (touchY == 0) {
            return 0;
        } else {
            return touchY + (smallHeight == 0 ? java.lang.Math.round(getResources().getDisplayMetrics().density*30) : smallHeight);
        }
    }

    /**
     * A ball attached away from both edges is moved to the nearer one over 500 ms: x below a
     * quarter of screenWidth goes to 0, anything else to screenWidth minus the view width. It then
     * shows at full opacity and records the current time under "smallwindow_sleep".
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (params.x != 0 && params.x != DisplayUtils.screenWidth - getWidth()) {
            if (params.x != 0 && params.x < DisplayUtils.screenWidth / 4) {
                moveTo(0, params.y, 500, false);
            } else {
                moveTo(DisplayUtils.screenWidth - getWidth(), params.y, 500, false);
            }
        }
        alpha = 0xff;
        invalidate();
        // store can be null when inflation failed in the constructor, so it is fetched again
        // before writing.
        if (null != store) {
            store.putLong("smallwindow_sleep", System.currentTimeMillis());
        }else{
            store = FloatWindowManager.getInstance(context).getPrefs();
            store.putLong("smallwindow_sleep", System.currentTimeMillis());
        }
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig){
        // The old width is read before DisplayUtils.update and the new one after, so the side test
        // uses the pre-change half width.
        final int oldWidth = context.getResources().getDisplayMetrics().widthPixels;
        DisplayUtils.update(context);
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        Logger2.log("FloatWindowSmallView", "-------------------------");
        Logger2.log("FloatWindowSmallView", "oldWidth: " + oldWidth);
        Logger2.log("FloatWindowSmallView", "width: " + width);
        Logger2.log("FloatWindowSmallView", "mParams.x: " + params.x);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Logger2.log("FloatWindowSmallView", "竖屏");
            // Pins the ball to the edge it was nearer to. Example: old width 1080 and x 700 gives
            // 700 ≥ 540, so x becomes the new width minus the view width. An orientation that is
            // neither portrait nor landscape leaves x unchanged.
            if (params.x < oldWidth / 2){
                params.x = 0;
                Logger2.log("FloatWindowSmallView", "mParams.x < oldWidth / 2");
                updateWindowLayout();
            }else {
                params.x = width - getWidth();
                Logger2.log("FloatWindowSmallView", "mParams.x >");
                updateWindowLayout();
            }
        }else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            Logger2.log("FloatWindowSmallView", "横屏");
            if (params.x < oldWidth / 2){
                params.x = 0;
                Logger2.log("FloatWindowSmallView", "mParams.x < oldWidth / 2");
                updateWindowLayout();
            }else {
                params.x = width - getWidth();
                Logger2.log("FloatWindowSmallView", "mParams.x >");
                updateWindowLayout();
            }
        }
        GuideOverlay.getInstance(ZBoostApplication.getAppContext()).hideAll();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDraw(Canvas canvas) {
            // Draws the children into a layer with the current alpha (0 to 255), so the whole ball
            // fades together.
            canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), alpha, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
    }

    /**
     * Delivered through the event bus registered in the constructor; a false setting puts the ball
     * back to the position saved at the last gesture start and hides guide overlays.
     */
    public void onEventMainThread(BoolSetting event){
        if (!event.getValue()){
            restorePosition();
            GuideOverlay.getInstance(context).hideAll();
        }
    }

    /**
     * Returns false, but the detector's result is unused because onTouchEvent always returns true.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * A tap counts only when the down point lies within clickSlop of the latest touch point on
     * both axes. Example: clickSlop 40, down (100,200), touch (130,210) passes. A tap then calls
     * resetFloatState, which shows the guide and removes this view.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if ((downRawX < touchX - clickSlop  || downRawX > touchX + clickSlop)
            ||(downRawY > touchY + clickSlop || downRawY < touchY - clickSlop)){
                return false;
        }
        resetFloatState();
        alpha = 0xff;
        tapped = true;
        clicked = true;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Display metrics are refreshed on every event so screenWidth matches the current
        // orientation.
        DisplayUtils.update(context);
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(context, this);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downOrientation = getResources().getConfiguration().orientation;
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                // The status bar height is subtracted so y is measured from below the status bar.
                downRawY = event.getRawY() - getStatusBarHeight();
                touchX = event.getRawX();
                touchY = event.getRawY() - getStatusBarHeight();
                alpha = 0xff;
                invalidate();
                store.putLong("smallwindow_sleep", System.currentTimeMillis());
                if (firstTouch) {
                    saveParams();
                    firstTouch = false;
                }
                GuideOverlay.getInstance(ZBoostApplication.getAppContext()).hideAll();
                // ResetTapTask clears tapped 2000 ms after each press.
                ZBoostApplication.postToMainThreadDelayed(new ResetTapTask(), 2000);
                break;

            case MotionEvent.ACTION_MOVE:
                // A move after a rotation is ignored, since the down offsets belong to the old
                // layout.
                if (downOrientation == getResources().getConfiguration().orientation) {
                    touchX = event.getRawX();
                    touchY = event.getRawY() - getStatusBarHeight();

                    Math.max(event.getSize(), event.getPressure());
                    // Raw position minus the view-local down point is the new window origin,
                    // keeping the finger at the same spot inside the ball. Example: downX 20,
                    // touchX 300 gives x 280.
                    int deltaX = (int) (touchX - downX);
                    int deltaY = (int) (touchY - downY);
                    Math.max(Math.abs(deltaX), Math.abs(deltaY));

                    sendMoveMessage();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Releasing inside CenterZone leaves the ball where it is; firstTouch is reset
                // either way.
                if (!CenterZone.getInstance(context).isInside(touchX, touchY)) {
                    ZBoostApplication.postToMainThreadDelayed(new ResetClickTask(), 2000);
                    snapToEdge();
                }
                firstTouch = true;
                break;
        }

        // Fed after the switch, so onSingleTapUp sees touch coordinates already updated by this
        // event; returning true keeps the rest of the gesture coming here.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 调用WindowManager的updateViewLayout()方法更新悬浮窗位置
     */
    public final void updateWindowLayout() {
        // Does nothing while params is null; exceptions from the window manager are printed and
        // dropped.
        if (null != params) {
            try {
                FloatWindowManager.getInstance(context).getWindowManager().updateViewLayout(this, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 向handler发送移动消息
     */
    public final void sendMoveMessage() {
        // Same origin math as the move case; the handler treats arg1/arg2 as absolute x/y, not
        // offsets.
        int deltaX = (int) (touchX - downX);
        int deltaY = (int) (touchY - downY);
        Message msg = handler.obtainMessage();

        msg.what = 1;
        msg.arg1 = deltaX;
        msg.arg2 = deltaY;
        handler.sendMessage(msg);
    }

    /**
     * Scheduled on release outside CenterZone; clears clicked after the 2000 ms delay.
     */
    public class ResetClickTask implements Runnable {
        @Override
        public void run() {
            if (clicked) {
                clicked = false;
            }
        }
    }

    /**
     * Scheduled on every press; clears tapped after the 2000 ms delay.
     */
    public class ResetTapTask implements Runnable {
        @Override
        public void run() {
            if (tapped) {
                tapped = false;
            }
        }
    }

    /**
     * 透明度渐变到默认值
     */
    public void animateAlpha() {
        // Returns early when already at rest; otherwise fades from the current alpha to restAlpha
        // over 1000 ms, redrawing on each frame.
        if (alpha == restAlpha) {
            return;
        }
        alphaAnimator = ValueAnimator.ofInt(alpha, restAlpha);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        alphaAnimator.setDuration(1000);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.start();
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        // Records the time of the fade under "smallwindow_sleep", the same key the touch and
        // attach paths write.
        store.putLong("smallwindow_sleep", System.currentTimeMillis());
    }

    /**
     * 滑向边缘
     */
    public final void snapToEdge() {
        // Left half of the screen goes to x 0 and right half to screenWidth. touchX at or below 0,
        // or exactly half the width, keeps 0. Example: width 1080 and touchX 600 gives 1080.
        int destX = 0;
        DisplayUtils.update(context);
        if (touchX > 0 && touchX < DisplayUtils.screenWidth / 2) {
            destX = 0;
        } else if (touchX > 0 && touchX > DisplayUtils.screenWidth / 2) {
            destX = DisplayUtils.screenWidth;
        }
        moveTo(destX, touchY, 600, false);
    }

    /**
     * 移动
     */
    public final void moveTo(final int targetX, final float targetY, int duration, boolean fast) {
        Logger2.log("FloatWindowSmallView", "startMove to: [" + targetX + "," + targetY + "]");

        // Animates an int from the current touchX to targetX; each value is turned into a window
        // position below.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{(int) touchX, targetX});
        int deltaX = (int) (touchX - downX);
        int deltaY = (int) (touchY - downY);
        // The drag's larger axis; when it is within touchSlop no position messages are sent, so
        // with no drag (touchX and downX both 0, as before the first touch) only the end position
        // is stored.
        final int opsd = Math.max(Math.abs(deltaX), Math.abs(deltaY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (Integer) animation.getAnimatedValue();

                float interval = 0;
                // no divide zero
                if (targetX == 0) {
                    interval = progress / (touchX + 1);
                } else {
                    interval = (float) progress / targetX;
                }

                // Vertical term scaled by interval; arg2 becomes touchY minus half the height
                // minus this term. Example: touchY equal to targetY makes y 0, so arg2 is touchY -
                // smallHeight/2.
                float y = (touchY - targetY) * interval;
                float y2 = (touchY - smallHeight/2);

                if (opsd > touchSlop) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    // On the right half x is progress minus half the width; on the left half
                    // clickSlop is also subtracted. Example: smallWidth 150, progress 1080 gives
                    // 1005.
                    if (touchX > 0 && touchX > DisplayUtils.screenWidth / 2) {
                        msg.arg1 = progress - smallWidth / 2;
                    } else {
                        msg.arg1 = progress - smallWidth / 2 - (int) clickSlop;
                    }
                    msg.arg2 = (int) (y2 - y);
                    handler.sendMessage(msg);
               }
            }
        });

        // Stores the target (not the last animated frame) under the param_x_2/param_y_2 keys once
        // the animation ends.
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                invalidate();
                // 记录结束的位置
                store.putInt("float_window_store_param_x_2", targetX);
                store.putInt("float_window_store_param_y_2", (int) targetY);
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    /**
     * Must be called before attach; onAttachedToWindow, saveParams and the handler all dereference
     * params.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    /**
     * Values outside 0 to 255 are ignored, leaving the current alpha.
     */
    public void setBackgroundAlpha(int alpha) {
        if (alpha < 0 || alpha > 0xff) {
            return;
        }
        this.alpha = alpha;
        invalidate();
    }

    /**
     * toRight when initLeft is beyond three quarters of the width. Sliding out moves left from
     * initLeft to screenWidth (right) or to screenWidth - smallWidth*4/3, while y scales from y
     * toward 0. Example: width 1080, initLeft 900, left 990 gives (1 - 90/180) * y = y/2. At the
     * end hide_key is stored, this view is removed and the key-hide view is shown. Sliding in runs
     * the reverse range, then shows the small window.
     */
    public void slideToEdge(boolean slideOut, final int initLeft, final int y, final boolean hideKey){
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final boolean toRight = initLeft > screenWidth * 3 / 4;
        if (slideOut){
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator showAnimator = toRight ? ValueAnimator.ofInt(initLeft, screenWidth) : ValueAnimator.ofInt(initLeft, screenWidth - smallWidth  * 4 / 3);
            showAnimator.setDuration(400);
            showAnimator.setInterpolator(new DecelerateInterpolator());
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    float left = ((Integer) animation.getAnimatedValue()).intValue();
                    // Frames with a negative left are skipped without sending a message.
                    if (left < 0)
                        return;

                    msg.arg1 = (int) left;
                    if (toRight)
                        msg.arg2 = (int) ((1 - ((left - initLeft)*1.0) / (screenWidth - initLeft)) * y);
                    else
                        msg.arg2 = (int) ((1 - (left*1f / (screenWidth - getWidth() * 4 / 3))) * y);
                    handler.sendMessage(msg);
                    percentView.invalidate(percentView.barRect);
                }
            });
            showAnimator.addListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    FloatWindowManager.getInstance(getContext()).getPrefs().putBoolean("hide_key", hideKey);
                    LauncherModel.getInstance().getTaskManager().setHideKey(hideKey);
                    FloatWindowManager.removeSmallView(getContext());
                    FloatWindowManager.setKeyHideVisible(getContext(), true);
                }
            });

            animatorSet.play(showAnimator);
            animatorSet.start();
        }else {
            FloatWindowManager.setKeyHideVisible(getContext(), false);
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator showAnimator = toRight ? ValueAnimator.ofInt(screenWidth, initLeft) :  ValueAnimator.ofInt(screenWidth - smallWidth  * 4 / 3, initLeft);
            showAnimator.setDuration(400);
            showAnimator.setInterpolator(new DecelerateInterpolator());
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    float left = ((Integer) animation.getAnimatedValue()).intValue();
                    msg.arg1 = (int) left;
                    // Frames below -3 are skipped; arg1 is already set but the message is never
                    // sent.
                    if (left < -3)
                        return;

                    if (toRight)
                        msg.arg2 = (int) (((screenWidth - left)*1.0) / (screenWidth - initLeft) * y);
                    else
                        msg.arg2 = (int) ((1 - Math.abs(left / (screenWidth - smallWidth * 4 / 3))) * y);
                    handler.sendMessage(msg);
                    percentView.invalidate(percentView.barRect);
                }
            });
            showAnimator.addListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    FloatWindowManager.showSmallWindow(getContext());
                    FloatWindowManager.getInstance(getContext()).getPrefs().putBoolean("hide_key", hideKey);
                    LauncherModel.getInstance().getTaskManager().setHideKey(hideKey);
                    FloatWindowManager.setKeyHideVisible(getContext(), false);
                    // After sliding in, a ball left between 0 and a third of the width is moved to
                    // x 0 at height y.
                    if (params.x < screenWidth / 3 && params.x != 0) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = 0;
                        msg.arg2 = y;
                        handler.sendMessage(msg);
                    }
                }
            });

            animatorSet.play(showAnimator);
            animatorSet.start();

        }

    }

    /**
     * Does nothing without a snapshot from saveParams; otherwise restores the four fields,
     * relayouts and makes rootView visible after 1000 ms.
     */
    public void restorePosition(){

        if (savedParams == null)
            return;

        params.width = savedParams.width;
        params.height = savedParams.height;
        params.x = savedParams.x;
        params.y = savedParams.y;
        updateWindowLayout();
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * Allocates a fresh LayoutParams and copies only size and position, so later changes to params
     * do not alter the snapshot.
     */
    public final void saveParams(){
        savedParams = new WindowManager.LayoutParams();
        savedParams.width = params.width;
        savedParams.height = params.height;
        savedParams.x = params.x;
        savedParams.y = params.y;
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. what 1 sets
     * params.x/y to arg1/arg2 and relayouts; other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int deltaX = msg.arg1;
                    int deltaY = msg.arg2;
                    params.x = deltaX;
                    params.y = deltaY;
                    updateWindowLayout();
                    break;
            }
        }
    };

    /**
     * Shows the guide through FloatWindowManager, then removes this small view from the window.
     */
    public final void resetFloatState(){
        FloatWindowManager.showGuide(getContext());
        FloatWindowManager.removeSmallView(getContext());

    }
}
