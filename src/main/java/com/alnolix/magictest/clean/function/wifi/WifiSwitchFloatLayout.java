/*
 * Looks up its child views in onFinishInflate, so the getters and animation helpers only work once
 * the layout has been inflated from XML. Built in code, every view field stays null. The close X
 * reports clicks to whatever listener is set at click time. Each ViewPropertyAnimator helper
 * passes through withListener, which forwards only the end of the animation. This lets a caller
 * chain steps by starting the next one from onAnimationEnd.
 */
package com.alnolix.magictest.clean.function.wifi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolix.magictest.clean.R;

/**
 * Content of the Wi-Fi check floating window (layout float_wifi_switch_layout): title, scan
 * animation, result icon, warning buttons and the on/off row, with the small animations
 * WifiSwitchWindow plays on them. Touches are refused until setBeginToTouch(true).
 */
public class WifiSwitchFloatLayout extends FrameLayout {

    /**
     * Called when the close X is clicked. The listener is read on each click, so it can be set or
     * replaced after inflation.
     */
    public interface OnCloseFloatWindowListener {
        void onCloseFloatWindow();
    }

    /**
     * Length of one scan step of showAnimation().
     */
    public static final int SCAN_STEP_DURATION = 1500;

    /**
     * Milliseconds for the slide-in, the title fade-in and the step-title fade-out.
     */
    public static final int SHOW_DURATION = 400;

    public OnCloseFloatWindowListener closeListener;

    /**
     * Starts false, so a freshly shown window ignores all touches until setBeginToTouch(true) is
     * called.
     */
    public boolean touchEnabled = false;

    public ImageView scanningIcon;
    public ImageView iconLoading;
    public ImageView resultIcon;
    public View okBackground;
    public TextView titleView;
    public ImageView settingButton;
    public View closeX;
    public WifiSwitchScanView scanView;
    public View warnContent;
    public View warnButtons;
    public TextView closeFloatWindowBtn;
    public TextView closeProblemFloatWindow;
    public TextView confirmButton;
    public View settingHolder;
    public View functionSwitch;

    public WifiSwitchFloatLayout(Context context) {
        super(context);
    }

    public WifiSwitchFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups and casts expect these ids with these view types in the layout. A missing id
        // leaves its field null, and a wrong type throws ClassCastException here.
        scanningIcon = (ImageView) findViewById(R.id.wifi_switch_scanning_icon);
        iconLoading = (ImageView) findViewById(R.id.wifi_switch_icon_loading);
        resultIcon = (ImageView) findViewById(R.id.wifi_switch_result_icon);
        okBackground = findViewById(R.id.wifi_switch_ok_bg);
        titleView = (TextView) findViewById(R.id.wifi_switch_title);
        settingButton = (ImageView) findViewById(R.id.wifi_switch_setting_button);
        closeX = findViewById(R.id.wifi_switch_close_x);
        scanView = (WifiSwitchScanView) findViewById(R.id.wifi_switch_scan_view);
        warnContent = findViewById(R.id.wifi_switch_warn_content);
        warnButtons = findViewById(R.id.wifi_switch_warn_buttons);
        closeFloatWindowBtn = (TextView) findViewById(R.id.wifi_switch_close_float_window_btn);
        closeProblemFloatWindow = (TextView) findViewById(R.id.wifi_switch_close_problem_float_window);
        confirmButton = (TextView) findViewById(R.id.wifi_switch_confirm_button);
        settingHolder = findViewById(R.id.wifi_switch_setting_holder);
        functionSwitch = findViewById(R.id.wifi_switch_function_switch);
        // The null check lets the X be tapped with no listener set.
        closeX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onCloseFloatWindow();
                }
            }
        });
    }

    public void setOnCloseFloatWindowListener(OnCloseFloatWindowListener listener) {
        this.closeListener = listener;
    }

    /**
     * While false, every touch is swallowed so the scan cannot be interrupted.
     */
    public void setBeginToTouch(boolean begin) {
        this.touchEnabled = begin;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true claims the event without passing it to any child, so no button receives
        // anything while touches are off.
        if (!touchEnabled) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public ImageView getSettingButton() {
        return settingButton;
    }

    public TextView getmTvTitle() {
        return titleView;
    }

    public ImageView getScanningWifiIcon() {
        return scanningIcon;
    }

    public WifiSwitchScanView getViewScan() {
        return scanView;
    }

    public ImageView getIconLoading() {
        return iconLoading;
    }

    public View getSettingHolder() {
        return settingHolder;
    }

    public TextView getCloseFloatWindowBtn() {
        return closeFloatWindowBtn;
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public TextView getWifiSwitchCloseProblemFloatWindow() {
        return closeProblemFloatWindow;
    }

    public View getFuncitonSwitch() {
        return functionSwitch;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setWifiScanOKBgVisable(int visibility) {
        okBackground.setVisibility(visibility);
    }

    /**
     * Shows the result icon of the check (safe tick or warning).
     */
    public void setIconWifiScan(int resId) {
        resultIcon.setImageResource(resId);
        resultIcon.setVisibility(VISIBLE);
    }

    public void showWarnContent() {
        warnContent.setVisibility(VISIBLE);
    }

    public void showWarnButtons() {
        warnButtons.setVisibility(VISIBLE);
    }

    /**
     * The window slides in from above and fades in.
     */
    public void showWithAnimation(AnimatorListenerAdapter listener) {
        // The start values are set before animating. With density 2.0 the window begins 96 px
        // above its place and fully transparent, then moves to 0 and alpha 1 over 400 ms.
        setAlpha(0f);
        setTranslationY(-getResources().getDisplayMetrics().density * 48);
        withListener(animate().alpha(1f).translationY(0f).setDuration(SHOW_DURATION), listener).start();
    }

    /**
     * One scan step: the loading icon turns once while the scan view sweeps.
     */
    public void showAnimation(AnimatorListenerAdapter listener) {
        iconLoading.setVisibility(VISIBLE);
        // Rotation is reset to 0 so that each call turns a full 360 degrees. Without the reset, a
        // second step would already sit at 360 and would not move.
        iconLoading.setAlpha(1f);
        iconLoading.setRotation(0f);
        // The listener fires after 1500 ms, when the icon has made one full turn.
        withListener(iconLoading.animate().rotation(360f).setDuration(SCAN_STEP_DURATION), listener).start();
    }

    /**
     * Fades the step title out before the next step.
     */
    public void hideWithAnimation(AnimatorListenerAdapter listener) {
        hideAnimation(titleView, SHOW_DURATION, listener);
    }

    /**
     * Fades the title in with the text of the next step.
     */
    public void showTitleAnimation(int resId, AnimatorListenerAdapter listener) {
        titleView.setText(resId);
        showView(titleView, SHOW_DURATION, listener);
    }

    /**
     * Fades a view in over duration ms; listener may be null.
     */
    public void showView(View view, int duration, AnimatorListenerAdapter listener) {
        view.setVisibility(VISIBLE);
        view.setAlpha(0f);
        withListener(view.animate().alpha(1f).setDuration(duration), listener).start();
    }

    /**
     * Fades a view out over duration ms; listener may be null.
     */
    public void hideAnimation(View view, int duration, AnimatorListenerAdapter listener) {
        // Only alpha changes here. The view stays VISIBLE and keeps its space in the layout after
        // fading out.
        withListener(view.animate().alpha(0f).setDuration(duration), listener).start();
    }

    public void hideSettingHolder(View view, int duration, AnimatorListenerAdapter listener) {
        // Runs the same fade as hideAnimation on whatever view is passed in, which need not be
        // settingHolder.
        hideAnimation(view, duration, listener);
    }

    /**
     * Animates the content height from start to end px over duration ms. A safe result (showSafe)
     * hides the warning part first.
     */
    public void expandAnimation(int duration, int start, int end, boolean showSafe,
                                final AnimatorListenerAdapter listener) {
        // Setting GONE takes the warning block out of layout before the height starts changing.
        if (showSafe) {
            warnContent.setVisibility(GONE);
            warnButtons.setVisibility(GONE);
        }
        // Only the first child is resized. If the content were not child 0, the wrong view would
        // be animated.
        final View content = getChildAt(0);
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = content.getLayoutParams();
                // Each frame writes the current int as a pixel height and reassigns the params so
                // that the change triggers a new layout. For example, start 200 and end 600 over
                // 300 ms reaches 400 halfway.
                params.height = (Integer) animation.getAnimatedValue();
                content.setLayoutParams(params);
            }
        });
        // Unlike the ViewPropertyAnimator helpers, this adds the listener directly, so it also
        // receives the start, cancel and repeat callbacks.
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private android.view.ViewPropertyAnimator withListener(android.view.ViewPropertyAnimator animator,
                                                               final AnimatorListenerAdapter listener) {
        // setListener replaces the view animator's previous listener, so a listener from an
        // earlier animation on the same view is dropped rather than called again. A null caller
        // listener causes no error, because only the wrapper is installed.
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    // Only the end callback is forwarded; start, cancel and repeat never reach the
                    // caller's listener.
                    listener.onAnimationEnd(animation);
                }
            }
        });
        return animator;
    }
}
