/*
 * Implements a lock-screen panel: a clock, date and battery readout, phone and camera shortcuts,
 * and an embedded CpuAdView feed. A horizontal swipe that starts on the bottom bar slides the
 * panel sideways. The view is built in a fixed order: layout inflation, view lookup and the ad
 * request, then touch and shimmer setup. onInterceptTouchEvent claims qualifying swipes from the
 * children, and handleTouch then tracks the drag through dragMode, dragOffset and lastDragOffset.
 * On release, animateSettle either carries the panel off screen and reports onUnlocked to the
 * SlideActionListener, or springs it back and restarts the hint shimmer.
 */
package app.lock.anim;

import lib.locker.core.widget.header.LockMenuContract;
import screenlock.core.DeviceUtils;
import screenlock.core.LockIntents;
import screenlock.core.LockScreenBase;
import screenlock.core.ScreenLockLog;
import ui.effects.ScreenUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.quick.screenlock.R;
import com.quick.screenlock.widget.LockMenu;
import com.romainpiel.shimmer.ShimmerTextView;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolCommerceEntity;

import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.romainpiel.shimmer.Shimmer;

public class LockerWidgetView extends FrameLayout implements LockMenuContract.LockMenuCallbacks, LockMenu.PerformListener {

    /**
     * Resting state: no sideways drag is tracked, and setDragMode clears all drag coordinates when
     * it enters this state.
     */
    private static final int DRAG_MODE_UNKNOWN = -1;
    /**
     * Set once a rightward, mostly horizontal move that started inside bottomBar passes touchSlop.
     */
    private static final int DRAG_MODE_SIDE = 2;
    public boolean interactionLocked = false;
    public boolean swipeDisabled = false;
    public Context context;
    public TextView timeView;
    public TextView dateView;
    /**
     * Rightward pixels the panel is translated, already reduced by touchSlop; values of zero or
     * less leave the panel at rest.
     */
    public float dragOffset;
    public int dragMode = DRAG_MODE_UNKNOWN;
    public float downX = 0f;
    public float downY = 0f;
    /**
     * Screen width divided as an int before widening, so a 1081 px screen gives 540. It is the
     * arming threshold and the point deciding which way animateSettle runs.
     */
    public float halfScreenWidth;
    public FrameLayout adContainer;
    public ShimmerTextView slideHint;
    public View slidingPanel;
    public View bottomBar;
    public ImageView phoneIcon;
    public ImageView cameraIcon;

    public int touchSlop;
    public boolean swipeArmed;
    /**
     * Set by the ad SDK's loadDataError callback and consumed by resume, which requests data
     * again.
     */
    public boolean adReloadPending;
    public SlideActionListener listener;
    /**
     * Last sideways offset recorded during a move; animateSettle starts from this value, not from
     * dragOffset.
     */
    public float lastDragOffset;
    public CpuAdView adView;
    public BoostAccessibilityService autoUnlockHelper;
    public Shimmer idleTimer;
    public ValueAnimator settleAnimator;
    public ObjectAnimator hintAnimator;

    public LockerWidgetView(Context context) {
        super(context);
        inflateLayout();
    }

    public final void setHintAlpha(float alpha) {
        if (slideHint != null) {
            slideHint.setAlpha(alpha);
        }
    }

    /**
     * Notifies the listener only on a false-to-true transition, passing the current dragMode;
     * falling back below the threshold changes the flag silently.
     */
    public final void setSwipeArmed(boolean armed) {
        if (armed != swipeArmed) {
            swipeArmed = armed;
            if (swipeArmed && listener != null) {
                listener.onSwipeArmedChanged(dragMode);
            }
        }
    }

    /**
     * Repeated calls with the same mode do nothing, so the reset below runs only when a gesture
     * actually leaves a drag mode.
     */
    public final void setDragMode(int mode) {
        if (dragMode == mode) return;
        dragMode = mode;
        if (dragMode == DRAG_MODE_UNKNOWN) {
            dragOffset = 0;
            downY = 0;
            downX = 0;
            lastDragOffset = 0;
            setHintAlpha(1f);
        }
    }

    /**
     * A negative offset from dragging left is treated like zero, so the panel never moves left of
     * its rest position. The reset is skipped in the layout editor.
     */
    public final void resetSlider() {
        if (dragOffset > 0) {
            applyDragPosition();
        } else {
            if (isInEditMode()) {
                return;
            }
            setHintAlpha(1f);
            slidingPanel.setTranslationY(0);
            slidingPanel.setTranslationX(0);
        }
    }

    public final void applyDragPosition() {
        if (dragMode == DRAG_MODE_UNKNOWN) {
            setHintAlpha(1f);
            slidingPanel.setTranslationY(0);
            slidingPanel.setTranslationX(0);
        } else if (dragMode == DRAG_MODE_SIDE) {
            slidingPanel.setTranslationY(0);
            slidingPanel.setTranslationX(dragOffset);
        }
    }

    /**
     * Called on pointer-0 release or cancel, from both the intercept and touch paths. Example with
     * a 1080 px screen: lastDragOffset 600 exceeds 540, so the offset animates from 600 to 1080
     * over 200 ms; the end value 1080 exceeds 540, which fires onUnlocked. At 300 the offset
     * animates to 0, the shimmer restarts and the drag state is cleared.
     */
    public final void animateSettle() {
        if (dragMode == DRAG_MODE_UNKNOWN) {
            dragOffset = 0;
            resetSlider();
            return;
        }
        if (dragMode == DRAG_MODE_SIDE) {
            // 轨迹判定
            int width = ScreenUtils.getScreenWidth(context);
            // Recomputed from the current screen width and compared against the animated end
            // value, while the start direction uses halfScreenWidth from initConfig.
            final int halfWidth = width / 2;
            final float currentPos = lastDragOffset;
            ValueAnimator va;
            if (currentPos > halfScreenWidth) {
                va = ValueAnimator.ofFloat(currentPos, width);
            } else {
                va = ValueAnimator.ofFloat(currentPos, 0);
            }
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factor = ((Float) animation.getAnimatedValue()).floatValue();
                    dragOffset = factor;
                    resetSlider();
                }
            });
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null && dragOffset > halfWidth) {
                        listener.onUnlocked();
                    } else {
                        if (idleTimer != null && slideHint != null) {
                            idleTimer.start(slideHint);
                        }
                        setDragMode(DRAG_MODE_UNKNOWN);
                    }
                }
            });
            va.setDuration(200);
            va.start();
            // Kept so that a new touch or destroy can end or cancel this animation.
            settleAnimator = va;
        }
    }

    /**
     * The order matters: initViewsAndAd fills the view fields that initConfig and every touch path
     * read.
     */
    public final void inflateLayout() {
        // 内部是百度广告
        inflate(getContext(), R.layout.locker_widget_locker_new_with_notify_baidu, this);
        initViewsAndAd();
        initConfig();
    }

    public final void initViewsAndAd() {
        phoneIcon = findViewById(R.id.locker_img_phone);
        cameraIcon = findViewById(R.id.locker_img_camera);
        phoneIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPhoneClick();
            }
        });
        cameraIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCameraClick();
            }
        });
        slidingPanel = findViewById(R.id.locker_new);
        bottomBar = findViewById(R.id.bottom_bar);
        slideHint = findViewById(R.id.locker_tv_slide_hint);
        adContainer = findViewById(R.id.content_container);
        timeView = findViewById(R.id.time);
        dateView = findViewById(R.id.date);
        // A fresh random 32-hex-character UUID is cut to its first 16 characters, so each view
        // instance sends a new custom user id with its ad request.
        String userId = UUID.randomUUID().toString().replace("-", "");
        String customUserId = userId.substring(0, 16);
        CPUWebAdRequestParam requestParam = new CPUWebAdRequestParam
                .Builder()
                .setLpFontSize(CpuLpFontSize.REGULAR) // 落地页字体大小
                .setLpDarkMode(false) // 落地页背景
                .setCustomUserId(customUserId)
                .build();
        String mAppSid = LockIntents.getAction();
        // Construction fails with NullPointerException when LockIntents.getAction() returns null
        // or empty, before any ad view is created.
        if (TextUtils.isEmpty(mAppSid)) {
            throw new NullPointerException("Baidu appSid is null ");
        }
        // Reports the ad id to the statistics SDK before the ad view is built.
        reportAdEcpm(mAppSid);
        adView = new CpuAdView(getContext(),
                mAppSid, LockIntents.getRequestCode(), requestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void onContentClick() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdImpression(String s) {

            }

            @Override
            public void onContentImpression(String s) {

            }

            // The only callback with behaviour; the others are deliberate no-ops.
            @Override
            public void loadDataError(String s) {
                // reload on the next resume
                adReloadPending = true;
            }
        });
        adContainer.addView(adView);
        adView.requestData();
        // These SDK permission flags are applied after the first requestData call has been issued.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionAppList(true);
    }

    public final void initConfig() {
        context = getContext();
        // touchSlop is the minimum movement in pixels before a touch counts as a drag, in both the
        // intercept and touch paths.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        halfScreenWidth = ScreenUtils.getScreenWidth(context) / 2;
        idleTimer = new Shimmer();
        // A repeat count of -1 makes the shimmer loop until it is cancelled. Each pass lasts 3 s
        // and starts after a 3 s delay.
        idleTimer.setRepeatCount(-1);
        idleTimer.setDuration(3000L);
        idleTimer.setStartDelay(3000L);
        idleTimer.setDirection(0);
    }

    /**
     * Stops the helper only while it is active. Cancelling the settle animator still delivers its
     * end callback before the listener is cleared on the last line.
     */
    public void destroy() {
        if (autoUnlockHelper != null && autoUnlockHelper.isActive()) {
            autoUnlockHelper.stop();
        }
        if (settleAnimator != null && settleAnimator.isRunning()) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
        if (adView != null) {
            adView.onDestroy();
        }
        listener = null;
    }

    /**
     * Any exception thrown by the ad view's pause is swallowed.
     */
    public void pauseAd() {
        try {
            if (adView != null) {
                adView.onPause();
            }
        } catch (Exception e) {
        }
    }

    public void resetTimer() {
        if (idleTimer != null) {
            idleTimer.cancel();
        }
    }

    public void startSlideHintShimmer() {
        idleTimer.start(slideHint);
    }

    /**
     * Records the pointer-0 down position here, because a child may consume ACTION_DOWN and
     * onTouchEvent would then never see it. A move is claimed only when it passes touchSlop on
     * either axis, is more horizontal than vertical, and began inside bottomBar; otherwise the
     * touch stays with children such as the ad feed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interactionLocked || swipeDisabled) {
            return false;
        }
        boolean shouldInterceptTouch = false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    setDragMode(DRAG_MODE_UNKNOWN);

                    downX = event.getX();
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // This is the index of pointer id 0, not a history size; a negative value means
                // that pointer is no longer in the event.
                int historySize = event.findPointerIndex(0);
                if (historySize < 0) {
                    return false;
                }
                float historyX2 = event.getX(historySize);
                float historyY2 = event.getY(historySize);

                float dx = Math.abs(historyX2 - downX);
                float dy = Math.abs(downY - historyY2);
                if (dx > touchSlop || dy > touchSlop) {
                    Rect rect = new Rect();
                    if (dx > dy && isInsideBottomBar(rect, downX, downY)) {
                        shouldInterceptTouch = true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    animateSettle();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    animateSettle();
                }
                break;
        }
        return shouldInterceptTouch;
    }

    /**
     * The ad view gets the key first, for example to go back inside its own pages. If it throws,
     * the key falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        try {
            if (adView != null) {
                boolean isConsume = adView.onKeyBackDown(keyCode, event);
                if (isConsume) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ending a running settle animation jumps it to its end value and runs its end listener, so
     * touching during a fling can complete an unlock at once. Returning true keeps the rest of the
     * gesture coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeDisabled || interactionLocked) {
            return super.onTouchEvent(event);
        }
        if (settleAnimator != null && settleAnimator.isRunning()) {
            settleAnimator.end();
            settleAnimator = null;
        }
        handleTouch(event);
        return true;
    }

    public void setDisplayData(String data) {
        dateView.setText(data);
    }

    public void setDisplayTime(String time) {
        timeView.setText(time);
    }

    public void setILockerPerformListener(SlideActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only acts when no drag started and the pointer is still within touchSlop of the down point.
     * The hint then shakes ±40 px four times over 500 ms with one lazily created animator that is
     * reused.
     */
    public final void animateTapHint(MotionEvent event) {
        if (dragMode == DRAG_MODE_UNKNOWN) {
            float x = event.getX();
            float y = event.getY();
            float x2 = x - downX;
            float y2 = y - downY;
            float abs2 = Math.abs(x2);
            float abs3 = Math.abs(y2);
            // a tap without dragging shakes the slide hint
            if (abs2 < ((float) touchSlop) && abs3 < ((float) touchSlop)) {
                if (hintAnimator == null) {
                    hintAnimator = ObjectAnimator.ofFloat(slideHint, "translationX", 0f, -40f, 0f, 40f, 0f, -40f, 0f, 40f, 0f).setDuration(500);
                    hintAnimator.setInterpolator(new DecelerateInterpolator());
                }
                if (!hintAnimator.isRunning()) {
                    hintAnimator.end();
                }
                hintAnimator.start();
            }
        }
    }

    /**
     * Sends an entity with operation "ad_ecpm_mode" and the given id through the statistics SDK
     * singleton, then broadcasts an action through it.
     */
    public static void reportAdEcpm(String wxAdId) {
        ProtocolCommerceEntity balanceEntity = new ProtocolCommerceEntity();
        balanceEntity.setOperation("ad_ecpm_mode");
        balanceEntity.setAdId(wxAdId);
        StatisticsSdk.getInstance().uploadStatistics(balanceEntity);
        StatisticsSdk.getInstance().broadcastAction("action_action_force");
    }

    /**
     * Returns early while the screen is off, so neither the ad resume nor a pending reload happens
     * until a later resume with the screen on.
     */
    public void resume(final Activity activity) {
        if (!DeviceUtils.isScreenOn4(getContext())) {
            ScreenLockLog.logInfo("screen off!");
            return;
        }
        ScreenLockLog.logInfo("lock on resume");
        try {
            if (adView != null) {
                adView.onResume();
            }
        } catch (Exception e) {

        }

        if (adView != null) {
            if (adReloadPending) {
                adReloadPending = false;
                adView.requestData();
            }
        }
    }

    /**
     * Signs differ from the intercept path: xMove is positive to the right and yMove is positive
     * upward. A leftward or downward move never arms a drag here.
     */
    public void handleTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    setDragMode(DRAG_MODE_UNKNOWN);

                    downX = event.getX();
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int historySize = event.findPointerIndex(0);
                if (historySize < 0) {
                    return;
                }
                float historyX2 = event.getX(historySize);
                float historyY2 = event.getY(historySize);
                float xMove = historyX2 - downX;
                float yMove = downY - historyY2;
                // Example with touchSlop 24 and a 1080 px screen: a move of 624 px right and 10 px
                // up from a down point on bottomBar sets SIDE mode. The offset becomes 600, which
                // is above 540, so the swipe is armed.
                if (dragMode == DRAG_MODE_UNKNOWN && (xMove > touchSlop || yMove > touchSlop) && xMove > yMove && isInsideBottomBar(new Rect(), downX, downY)) {
                    setDragMode(DRAG_MODE_SIDE);
                }
                if (dragMode == DRAG_MODE_UNKNOWN) {
                    return;
                }
                if (dragMode == DRAG_MODE_SIDE) {
                    dragOffset = xMove - touchSlop;
                    lastDragOffset = dragOffset;
                } else {
                    dragOffset = yMove - touchSlop;
                    lastDragOffset = 0;
                }
                // Cancelling the shimmer on every move keeps the hint still while the finger
                // drags; animateSettle restarts it only when the panel springs back.
                setSwipeArmed(dragOffset > halfScreenWidth);
                if (idleTimer != null) {
                    idleTimer.cancel();
                }
                resetSlider();

                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    // The tap check runs before the settle. It acts only in UNKNOWN mode, which
                    // the settle may also leave in place.
                    animateTapHint(event);

                    animateSettle();
                }
                break;
        }
    }

    /**
     * Shifts only y, by the sliding panel's top, before testing against bottomBar's hit rect in
     * its parent's coordinates; x is used as given. The caller's rect is overwritten as scratch
     * space.
     */
    public final boolean isInsideBottomBar(Rect rect, float x, float y) {
        y = y - ((float) slidingPanel.getTop());
        bottomBar.getHitRect(rect);
        return rect.contains((int) x, (int) y);
    }

    /**
     * Calls arrive on the view's thread from touch handling, click listeners and animator
     * callbacks.
     */
    public interface SlideActionListener {
        void onSwipeArmedChanged(int menuCode);

        void onUnlocked();

        void onPhoneClick();

        void onCameraClick();
    }

    @Override
    public void onFeedback() {
        // Any failure to start the intent shows a short toast instead of propagating.
        try {
            getContext().startActivity(LockIntents.getSecondIntent());
        } catch (Exception e) {
            Toast.makeText(getContext(), "打开邮箱失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWeatherSetting() {

    }

    @Override
    public void onWallpaperChange() {

    }

    @Override
    public void onExit() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockPageChange(LockScreenBase locker) {

    }

    /**
     * The lock screen hands the battery level in here.
     */
    public void onPageSelected(int page) {
        ((TextView) findViewById(R.id.locker_battery)).setText(page + "%");
    }

    /**
     * A fully transparent colour still tints the icons but falls back to white for the hint text.
     * Any Throwable, such as views that are not yet bound, is only printed.
     */
    public void setIconTint(int toColor, PorterDuff.Mode mode) {
        try {
            cameraIcon.setColorFilter(toColor, mode);
            phoneIcon.setColorFilter(toColor, mode);
            int desc = Color.alpha(toColor) == 0 ? Color.WHITE : toColor;
            slideHint.setTextColor(desc);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
