/*
 * Shows the progress of connecting to one Wi-Fi network as a custom FrameLayout: a signal icon, a
 * title naming the network, three spinning step indicators and a button for choosing another
 * network. setScanResult fills in the icon and title. startLoadingAnimations spins all three
 * indicators and starts the step-one set, whose listeners mark indicators 1 and 2 done and then
 * call the step-one callback. setStep2Status shows success or failure, and startStep2Animation
 * fades indicator 3 before calling the step-two callback. Helper listener classes in this package
 * read and write the public fields directly, so those fields are shared state.
 */
package com.alnolix.magictest.ui.view;

import com.alnolix.magictest.R;
import app.common.util.WifiHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import lib.common.ui.util.DensityUtil;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class WifiConnectingView extends FrameLayout {

    public View mView;
    public TextView mTvConnectTitle;
    public ImageView mIvConnectWifi;
    public ImageView mIvLoading1;
    public ImageView mIvLoading2;
    public ImageView mIvLoading3;
    public TextView mTvConnectOtherWifi;
    public ConstraintLayout mConstraintLayout;
    /**
     * Kept so setStep2Status can name the network; it stays null until setScanResult is called,
     * and until then null is passed as the SSID argument to the title string.
     */
    public ScanResult mScanResult;
    // Cleared while a loading run is in progress, set again when step 1 has finished
    public boolean mAnimationEnabled = true;
    /**
     * Spinners for the three indicators, replaced by new animators on each loading run; they are
     * null before the first run, hence the null checks everywhere.
     */
    public ObjectAnimator mLoading1Animator;
    public ObjectAnimator mLoading2Animator;
    public ObjectAnimator mLoading3Animator;
    /**
     * Called once step one or step two has finished animating; either may be null, and then
     * nothing is called.
     */
    public Function0<Unit> step1OkCallback;
    public Function0<Unit> step2OkCallback;

    /**
     * Shows the choose-another-network button only when visible is true; GONE also removes its
     * space from the layout.
     */
    private void setBtnVisible(boolean visible) {
        if (visible) {
            mTvConnectOtherWifi.setVisibility(VISIBLE);
        } else {
            mTvConnectOtherWifi.setVisibility(GONE);
        }
    }

    /**
     * Every constructor inflates the layout through initViews, so the view fields are set before
     * any other method can run.
     */
    public WifiConnectingView(Context context) {
        super(context);
        initViews();
    }

    public WifiConnectingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WifiConnectingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setConnectOtherWifiClickListener(Function0<Unit> click) {
        // Each call replaces the previous click listener on the button.
        mTvConnectOtherWifi.setOnClickListener(new ConnectOtherWifiClickListener(click));
    }

    public View getMView() {
        return mView;
    }

    public void setMView(View mView) {
        this.mView = mView;
    }

    /**
     * scanResult must be non-null, since its SSID is read for the title.
     */
    public void setScanResult(ScanResult scanResult) {
        mScanResult = scanResult;
        int level = WifiHelper.INSTANCE.getSignalLevel(scanResult);
        // Wi-Fi icon for the signal level
        int iconRes;
        // Levels 1 to 3 pick matching icons; any other level, such as 0 or 4, falls through to the
        // searching_4 icon.
        switch (level) {
            case 1:
                iconRes = R.drawable.ic_home_wifilist_searching_1;
                break;
            case 2:
                iconRes = R.drawable.ic_home_wifilist_searching_2;
                break;
            case 3:
                iconRes = R.drawable.ic_home_wifilist_searching_3;
                break;
            default:
                iconRes = R.drawable.ic_home_wifilist_searching_4;
                break;
        }
        mIvConnectWifi.setImageResource(iconRes);
        mTvConnectTitle.setText(getContext().getString(R.string.wifi_home_connecting_title, scanResult.SSID));
    }

    /**
     * Built on the first getValue call and reused after that, so repeated loading runs restart one
     * AnimatorSet instead of creating new ones.
     */
    private final Lazy<AnimatorSet> mOk1AnimatorSet = LazyKt.lazy(new Step1AnimatorFactory(this));

    private final Lazy<AnimatorSet> mOk2AnimatorSet = LazyKt.lazy(new Step2AnimatorFactory(this));

    public void setStep1OkListener(Function0<Unit> success) {
        step1OkCallback = success;
    }

    /**
     * On failure the button reappears, the signal icon drops to state 0 and both margins shrink.
     * On success the button stays hidden and the margins match those set by
     * startLoadingAnimations.
     */
    public void setStep2Status(boolean connected) {
        setBtnVisible(!connected);
        if (connected) {
            mIvLoading3.setImageResource(R.drawable.ic_home_wifilist_connecting_done);
            mTvConnectTitle.setText(getContext().getString(R.string.wifi_home_connecting_success, mScanResult == null ? null : mScanResult.SSID));
        } else {
            mIvLoading3.setImageResource(R.drawable.ic_home_wifilist_connecting_failed);
            mTvConnectTitle.setText(getContext().getString(R.string.wifi_home_connecting_fail, mScanResult == null ? null : mScanResult.SSID));
            mIvConnectWifi.setImageResource(R.drawable.ic_home_wifilist_state_0);
        }
        // The margins are 40 and 25 dp on success, 20 and 14 dp on failure.
        int titleMargin = DensityUtil.dp2px(getContext(), connected ? 40f : 20f);
        int imgMargin = DensityUtil.dp2px(getContext(), connected ? 25f : 14f);

        // Cloning copies the layout's current constraints, so applying the set changes only the
        // two top connections below.
        ConstraintSet config = new ConstraintSet();
        config.clone(mConstraintLayout);
        config.connect(R.id.wifi_connecting_title, ConstraintSet.TOP, R.id.wifi_connecting_icon, ConstraintSet.BOTTOM, titleMargin);
        // Chains the steps view below the title.
        config.connect(R.id.wifi_connecting_steps, ConstraintSet.TOP, R.id.wifi_connecting_title, ConstraintSet.BOTTOM, imgMargin);
        config.applyTo(mConstraintLayout);
    }

    public void setStep2OkListener(Function0<Unit> success) {
        step2OkCallback = success;
    }

    /**
     * Does nothing while a run is in progress: the flag is cleared here and set again only when
     * indicator 2's fade ends, about 2500 ms later.
     */
    public void startLoadingAnimations() {
        if (!mAnimationEnabled) {
            return;
        }
        setBtnVisible(false);
        // Restores the success-sized spacing, undoing the smaller margins a failed setStep2Status
        // left behind.
        int titleMargin = DensityUtil.dp2px(getContext(), 40f);
        int imgMargin = DensityUtil.dp2px(getContext(), 25f);
        ConstraintSet config = new ConstraintSet();
        config.clone(mConstraintLayout);
        config.connect(R.id.wifi_connecting_title, ConstraintSet.TOP, R.id.wifi_connecting_icon, ConstraintSet.BOTTOM, titleMargin);
        config.connect(R.id.wifi_connecting_steps, ConstraintSet.TOP, R.id.wifi_connecting_title, ConstraintSet.BOTTOM, imgMargin);
        config.applyTo(mConstraintLayout);

        mAnimationEnabled = false;

        // Stops the spinners from any earlier run before their fields are replaced, so the old
        // animators don't keep turning the same views.
        if (mLoading1Animator != null) {
            mLoading1Animator.cancel();
        }
        if (mLoading2Animator != null) {
            mLoading2Animator.cancel();
        }
        if (mLoading3Animator != null) {
            mLoading3Animator.cancel();
        }

        // Resets all three indicators to the spinning icon, replacing done or failed icons from a
        // previous run.
        mIvLoading1.setImageResource(R.drawable.ic_home_wifilist_refresh);
        mIvLoading2.setImageResource(R.drawable.ic_home_wifilist_refresh);
        mIvLoading3.setImageResource(R.drawable.ic_home_wifilist_refresh);

        // Each spinner turns linearly from 0 to 359 degrees every 1000 ms and repeats with no end,
        // until a step listener or the next run cancels it.
        mLoading1Animator = ObjectAnimator.ofFloat(mIvLoading1, "rotation", 0F, 359F);
        if (mLoading1Animator != null) {
            mLoading1Animator.setDuration(1000);
        }
        if (mLoading1Animator != null) {
            mLoading1Animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (mLoading1Animator != null) {
            mLoading1Animator.setInterpolator(new LinearInterpolator());
        }

        mLoading2Animator = ObjectAnimator.ofFloat(mIvLoading2, "rotation", 0F, 359F);
        if (mLoading2Animator != null) {
            mLoading2Animator.setDuration(1000);
        }
        if (mLoading2Animator != null) {
            mLoading2Animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (mLoading2Animator != null) {
            mLoading2Animator.setInterpolator(new LinearInterpolator());
        }

        mLoading3Animator = ObjectAnimator.ofFloat(mIvLoading3, "rotation", 0F, 359F);
        if (mLoading3Animator != null) {
            mLoading3Animator.setDuration(1000);
        }
        if (mLoading3Animator != null) {
            mLoading3Animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (mLoading3Animator != null) {
            mLoading3Animator.setInterpolator(new LinearInterpolator());
        }

        if (mLoading1Animator != null) {
            mLoading1Animator.start();
        }
        if (mLoading2Animator != null) {
            mLoading2Animator.start();
        }
        if (mLoading3Animator != null) {
            mLoading3Animator.start();
        }

        // Starts the step-one set together with the spinners, so indicators 1 and 2 fade while
        // still turning and the set's listeners then stop those two spinners; spinner 3 keeps
        // turning into step two.
        mOk1AnimatorSet.getValue().start();
    }

    /**
     * Indicator 3's spinner keeps running until this set's fade ends, when its listener cancels
     * it.
     */
    public void startStep2Animation() {
        mOk2AnimatorSet.getValue().start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Continues spinners that were paused while detached.
        if (mLoading1Animator != null) {
            mLoading1Animator.resume();
        }
        if (mLoading2Animator != null) {
            mLoading2Animator.resume();
        }
        if (mLoading3Animator != null) {
            mLoading3Animator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pauses running spinners so they stop driving this view while it is off screen.
        if (mLoading1Animator != null) {
            mLoading1Animator.pause();
        }
        if (mLoading2Animator != null) {
            mLoading2Animator.pause();
        }
        if (mLoading3Animator != null) {
            mLoading3Animator.pause();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Because inflate is given this view as root, the layout is attached here and mView is this
     * view itself, so findViewById searches the inflated children.
     */
    public void initViews() {
        // layout view_wifi_connecting
        mView = inflate(getContext(), R.layout.view_wifi_connecting, this);
        mTvConnectTitle = mView.findViewById(R.id.wifi_connecting_title);
        mIvConnectWifi = mView.findViewById(R.id.wifi_connecting_icon);
        mIvLoading1 = mView.findViewById(R.id.wifi_connecting_loading1);
        mIvLoading2 = mView.findViewById(R.id.wifi_connecting_loading2);
        mIvLoading3 = mView.findViewById(R.id.wifi_connecting_loading3);
        mTvConnectOtherWifi = mView.findViewById(R.id.wifi_connecting_other_wifi);
        mConstraintLayout = mView.findViewById(R.id.wifi_connecting_layout);
    }
}
