/*
 * Shows a full-width overlay window at the top of the screen that runs a staged Wi-Fi check and
 * then resizes itself to present the result. showFloatWindow inflates and adds the layout, starts
 * the scan view, and after the show animation measures the heights used later. resetRetryState
 * then starts a chain of title animations whose ends reach animationListener, which reads the
 * check step and result from WifiCheckController and calls runAnimateSettingPanel to advance the
 * step or post a WifiStateEvent. expandWindow grows or shrinks the window per mode, and
 * removeFloatWindow takes it down. Many callbacks fire after delays, so each one checks
 * floatLayout against null or against the instance it started with before acting.
 */
package app.wifi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.function.wifi.WifiSwitchFloatLayout;
import com.alnolix.magictest.clean.function.wifi.WifiSwitchScanView;

import app.boost.eventbus.MainThreadEventSubscriber;
import app.control.state.ToggleSettings;
import app.launcher.runtime.LauncherModel;
import app.packages.flags.FeatureFlags;
import app.packages.log.Logger2;
import lib.common.ui.util.DensityUtil;

/**
 * 扫描的悬浮框
 */
public class WifiSwitchWindow {

    private final static String TAG = "WIFI_SWITCH";

    /**
     * Length in milliseconds of the fade used by removeFloatWindow when it is not asked to remove
     * immediately.
     */
    private static final int HIDE_ANIMATION_DURATION = 800;
    /**
     * Indexed by retryCount through animateTitleResource; its length of three caps how many title
     * passes the check chain can start.
     */
    public static final int[] TITLE_RES_IDS = {R.string.f_yz, R.string.f_yz, R.string.f_yz};
    /**
     * Delay in milliseconds before a mode 98 window dismisses itself.
     */
    private static final int WIFI_CHECK_AD_DELAY = 3000;

    public Context context;
    public WifiSwitchListener listener;
    /**
     * Height in pixels last applied by expandWindow; mode 40 adds or subtracts settingsRowHeight
     * from it, so an earlier expandWindow call must have set it.
     */
    public int currentHeight;
    public ViewGroup parentView;
    /**
     * Assigned in showFloatWindow, so animationListener and runAnimateSettingPanel need a prior
     * show before they run.
     */
    public WifiCheckController wifiState;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public WifiSwitchFloatLayout floatLayout;
    public ToggleSettings wifiSwitchModel;
    public boolean isShowing = false;
    /**
     * True while the settings row is open; a finished mode 40 expansion flips it and
     * removeFloatWindow clears it.
     */
    public boolean settingOn = false;
    public int collapsedHeight;
    public int scanHeight;
    public int warnHeight;
    public int settingsRowHeight;
    /**
     * Cleared when a mode 40 expansion finishes; no assignment to true appears in this class.
     */
    public boolean pendingSetting;
    /**
     * Lets a step 1 check with a portal result other than 1 replay the check animation once before
     * it counts as a failure.
     */
    public boolean adExpanded = false;
    public int sliderWidth;
    public int offsetX;
    public int targetHeight;
    /**
     * Mirrors the detector setting shown on the switch image; the toggle listeners read it to
     * decide the next state.
     */
    public boolean switchOn = true;
    /**
     * Counts completed passes of runAnimateSettingPanel and selects the next title in
     * TITLE_RES_IDS.
     */
    public int retryCount = 0;
    /**
     * Reset to false on every show and set by checkAdInserted, so it marks at most one insertion
     * per shown window.
     */
    public boolean adAdded = false;

    /**
     * Runs when each check animation ends and decides pass or fail for the current step. Example:
     * step 1 with portal result 0 first sets adExpanded and replays showAnimation with this same
     * listener; when that ends and the result is still 0, runAnimateSettingPanel(false) is called,
     * which posts WifiStateEvent(1).
     */
    public AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The window may have been removed while the animation ran.
            if (floatLayout == null) return;
            if (wifiState.getScanStep() == 4) {
                Logger2.log(TAG, "测试是否加密");
                // Security type 1 fails step 4; any other value passes.
                if (WifiHelper.getInstance().getSecurityType() == 1) {
                    runAnimateSettingPanel(false);
                } else {
                    runAnimateSettingPanel(true);
                }
            } else if (wifiState.getScanStep() == 1) {
                Logger2.log(TAG, "测试是否二次访问");
                if (wifiState.getPortalResult() == 0) {
                    if (!adExpanded) {
                        adExpanded = true;
                        floatLayout.showAnimation(animationListener);
                    } else {
                        runAnimateSettingPanel(false);
                    }
                } else if (wifiState.getPortalResult() == 1) {
                    runAnimateSettingPanel(true);
                } else {
                    if (!adExpanded) {
                        adExpanded = true;
                        floatLayout.showAnimation(animationListener);
                    } else {
                        runAnimateSettingPanel(false);
                    }
                }
            } else if (wifiState.getScanStep() == 2) {
                Logger2.log(TAG, "测试能否访问外网");
                if (wifiState.getPortalResult() == 1) {
                    runAnimateSettingPanel(true);
                } else {
                    runAnimateSettingPanel(false);
                }
            }
        }
    };

    /**
     * @description: 观察者获取的事件
     */
    public interface WifiSwitchListener {
        /**
         * Called when an expandWindow animation ends, for every mode.
         */
        void onShown();

        /**
         * fromUser is true only from the close listener set in createFloatLayout;
         * closeClickListener and the mode 98 timer pass false.
         */
        void onDismissed(boolean fromUser);

        /**
         * Called when the show animation in showFloatWindow ends, just before the layout heights
         * are measured.
         */
        void onScanFinished();

        /**
         * Called once the view is removed by removeFloatWindow, unless a newer layout replaced it
         * during the hide animation.
         */
        void onClosed();
    }

    /**
     * @param context   上下文
     * @param listener  回调接口
     * @description: 初始化
     */
    public WifiSwitchWindow(Context context, WifiSwitchListener listener) {
        this.listener = listener;
        // Keeps the application context so the overlay is not tied to an activity's lifetime.
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // The toggle settings come from the launcher model's task manager; the switch listeners
        // read and write the detector flag through it.
        wifiSwitchModel = LauncherModel.getInstance().getTaskManager();

        // All heights are kept in pixels, converted once here from density-independent units.
        collapsedHeight = DensityUtil.dp2px(48.0F);
        scanHeight = DensityUtil.dp2px(98.0F);
        warnHeight = DensityUtil.dp2px(145.0F);
        settingsRowHeight = DensityUtil.dp2px(40.0F);
        // Until expandWindow runs, the window is created at scan height.
        createLayoutParams(scanHeight);
        Logger2.log(TAG, "初始化悬浮床高度为：" + DensityUtil.px2dp(scanHeight));
    }

    /**
     * @description: 初始化 FloatLayout
     */
    public final void createFloatLayout() {
        // 悬浮框布局设置，添加点击事件监听器
        floatLayout = (WifiSwitchFloatLayout) LayoutInflater.from(context).inflate(R.layout.float_wifi_switch_layout, null);

        // 设置X点击监听器
        floatLayout.setOnCloseFloatWindowListener(new WifiSwitchFloatLayout.OnCloseFloatWindowListener() {
            @Override
            public void onCloseFloatWindow() {
                // The window is not removed here; only the listener is told of a user dismissal.
                listener.onDismissed(true);
                reportWifiEvent("c000_wifi_check_dis", "2");
            }
        });

        // The first tap only syncs the button image with the stored detector flag and then
        // replaces this listener with a toggle, so each later tap flips the flag.
        floatLayout.getSettingButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatLayout==null){
                    return;
                }
                floatLayout.getmTvTitle().setText(R.string.f_yz);
                if (wifiSwitchModel.isWifiDetectorEnabled()) {
                    switchOn = true;
                    floatLayout.getSettingButton().setImageResource(R.drawable.switch_on);
                } else {
                    switchOn = false;
                    floatLayout.getSettingButton().setImageResource(R.drawable.switch_off);
                }
                floatLayout.getSettingButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records that the user changed the switch before writing the new detector
                        // state.
                        wifiSwitchModel.setWifiSwitchByUser(true);
                         if (switchOn) {
                             switchOn = false;
                             floatLayout.getSettingButton().setImageResource(R.drawable.switch_off);
                             wifiSwitchModel.setWifiDetectorEnabled(switchOn);
                         } else {
                             switchOn = true;
                             floatLayout.getSettingButton().setImageResource(R.drawable.switch_on);
                             wifiSwitchModel.setWifiDetectorEnabled(switchOn);
                         }
                         // Asks subscribers to run the check again with the new setting.
                         ZBoostApplication.getEventBus().post(new WifiRecheckEvent());
                    }
                });
                reportWifiEvent("c000_wifi_check_set", null);
            }
        });
        Logger2.log(TAG, "after onclick set");
    }

    /**
     * @description: 拒绝扫描点击的事件
     */
    @SuppressWarnings("unused")
    public void beginToTouch() {
        // Does nothing before createFloatLayout has run or after removal.
        if (floatLayout == null)
            return;
        floatLayout.setBeginToTouch(true);
    }

    /**
     * @description: 隐藏扫描图标
     */
    @SuppressWarnings("unused")
    public void hideScanningIcon() {
        if (floatLayout == null) return;
        floatLayout.getScanningWifiIcon().setVisibility(View.GONE);
    }

    public void showFloatWindow() {
        // Must be set before any check animation ends, since animationListener reads it.
        wifiState = WifiCheckController.getInstance();

        if (isShowing) { // 如果正在显示，先关闭，再重新拉起
            windowManager.removeView(floatLayout);
            // Pending callbacks holding the old instance now see a different floatLayout and stop.
            floatLayout = null;
        }

        createFloatLayout();
        // Uses the params from the last createLayoutParams call: scan height on the first show,
        // otherwise the height of the last expandWindow.
        windowManager.addView(floatLayout, layoutParams);

        isShowing = true;
        // A new window starts without an inserted ad.
        adAdded = false;

        if (floatLayout.getParent() == null) {
            Logger2.log(TAG, "添加悬浮窗失败");
        } else {
            Logger2.log(TAG, "添加悬浮窗成功");
        }

        getViewScan().startScan();

        floatLayout.showWithAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                listener.onScanFinished();
                // getWidth returns 0 until the view is laid out, so the heights are computed after
                // the show animation rather than right after addView.
                computeLayoutHeights();
            }
        });
    }

    public void showAdOrWait() {
        reportWifiEvent("f000_wifi_check_ad_show", null);
        // When ads are not yet ready, a main-thread subscriber waits for an AnimConfig event
        // instead.
        if (!AdManager.getInstance().canShowAd()) {
            Logger2.log(TAG, "fb广告数据未加载完成，注册监听器接收");
            ZBoostApplication.getEventBus().register(new MainThreadEventSubscriber<AnimConfig>() {
                @Override
                public void onEventMainThread(AnimConfig event) {
                    Logger2.log(TAG, "fb广告数据初始化完成接收事件");

                    // Unregistering before the check makes the subscriber run at most once.
                    ZBoostApplication.getEventBus().unregister(this);

                    checkAdInserted();
                }
            });
        } else {
            checkAdInserted();
        }
    }

    public void checkAdInserted() {
        Logger2.log(TAG, "是否增添了稀释广告: " + adAdded);
        // Nothing is recorded while parentView is null.
        if (parentView == null) return;
        if (AdManager.getInstance().canShowAd() && !adAdded) {
            adAdded=true;
        }
    }
    
    public ImageView getIconLoading() {
        // Needs floatLayout to be set.
        return floatLayout.getIconLoading();
    }
    
    public void resetRetryState() {
        // Restarts the check chain from the first title; needs a shown window, since
        // animateTitleResource uses floatLayout.
        retryCount = 0;
        adExpanded = false;
        animateTitleResource(this.retryCount);
    }

    public final void animateTitleResource(int index) {
        // The guard reads the retryCount field, and both callers pass retryCount as the index, so
        // the index stays within 0 to 2; once retryCount reaches 3 no title runs and the chain
        // stops.
        if (retryCount < TITLE_RES_IDS.length) {
            // The hash identifies this layout instance; if showFloatWindow rebuilt the window
            // before the title animation ends, the hash differs and the chain is not resumed.
            final int hash = floatLayout.hashCode();
            floatLayout.showTitleAnimation(TITLE_RES_IDS[index], new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (floatLayout == null) return;
                    // 悬浮窗已被重建时不再继续
                    if (hash == floatLayout.hashCode()) {
                        floatLayout.showAnimation(animationListener);
                    }
                }
            });
        }
    }
    
    public final void runAnimateSettingPanel(final boolean passed) {
        if (floatLayout == null) return;
        // Shows the loading icon over 500 ms, then advances: step 4 moves to step 1 and retries;
        // step 1 moves to step 2 and retries when passed, or posts WifiStateEvent(1) when not;
        // step 2 posts WifiStateEvent(0) when passed and 2 when not.
        floatLayout.showView(getIconLoading(), 500, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Incremented before any branch, so each call uses up one title slot even when it
                // ends with an event.
                retryCount++;
                if (wifiState.getScanStep() == 4) {
                    // Step 4 moves to step 1 whatever passed holds.
                    wifiState.setScanStep(1);
                    animateOutThenRetry();
                } else if (wifiState.getScanStep() == 1) {
                    if (passed) {
                        wifiState.setScanStep(2);
                        animateOutThenRetry();
                    } else {
                        ZBoostApplication.getEventBus().post(new WifiStateEvent(1));
                    }
                } else if (wifiState.getScanStep() == 2) {
                    if (passed) {
                        ZBoostApplication.getEventBus().post(new WifiStateEvent(0));
                    } else {
                        ZBoostApplication.getEventBus().post(new WifiStateEvent(2));
                    }
                }
            }
        });
    }
    
    public final void animateOutThenRetry() {
        if (floatLayout == null) return;
        // Hides the layout, then plays the next title; that title's animation ends in
        // animationListener, which tests the new step.
        floatLayout.hideWithAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (floatLayout == null) return;
                animateTitleResource(retryCount);
            }
        });
    }

    public WifiSwitchScanView getViewScan() {
        // Needs floatLayout to be set.
        return floatLayout.getViewScan();
    }

    public final void createLayoutParams(int height) {
        // Width fills the screen and height is in pixels; the window type depends on
        // FeatureFlags.overlaySupported. FLAG_NOT_FOCUSABLE keeps key input with the app below,
        // and FLAG_NOT_TOUCH_MODAL lets touches outside the window pass through.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, height,
                FeatureFlags.overlaySupported ? WindowManager.LayoutParams.TYPE_TOAST
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Anchors the window at the top, so a larger height extends it downward.
        layoutParams.gravity = Gravity.TOP;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Logger2.log(TAG, "API是否大于19，即安卓系统是否4.4以上" + FeatureFlags.overlaySupported);
    }

    /**
     * @description: 计算带广告时展开的悬浮窗高度
     */
    public final void computeLayoutHeights() {
        if (floatLayout == null) return;
        // Multiplying before dividing floors only once: a 1080 px layout gives 648. With heights
        // of 144 and 435 px, offsetX is 648 + 435 - 144 = 939 and targetHeight is 144 + 939 =
        // 1083, which equals sliderWidth + warnHeight.
        sliderWidth = floatLayout.getWidth() * 3 / 5;
        offsetX = sliderWidth + warnHeight - collapsedHeight;
        targetHeight = collapsedHeight + offsetX;
    }
    
    /***
     * 重新调整悬浮窗的高度
     ***/
    public void expandWindow(int direction, final int mode) {
        if (floatLayout == null) {
            return;
        }
        int start = 0;
        int height;
        // Does nothing unless the window is showing.
        if (isShowing) {
            if (mode == 230) {//展开为安全有广告的悬浮窗样式
                start = scanHeight;
                height = targetHeight;
                Logger2.log(TAG, "展开为安全有广告的悬浮窗样式 start =  " + DensityUtil.px2dp(start) + " height = " + DensityUtil.px2dp(height));
            } else if (mode == 145){//展开为危险有广告的悬浮窗样式
                start = scanHeight;
                height = warnHeight;
                Logger2.log(TAG, "展开为危险有广告的悬浮窗样式 start =  " + DensityUtil.px2dp(start) + " height = " + DensityUtil.px2dp(height));
            } else if (mode == 40) {
                // 展开模式
                if (!settingOn) {
                    height = currentHeight + settingsRowHeight;
                } else {
                    floatLayout.hideSettingHolder(floatLayout.getSettingHolder(), 400, null);
                    floatLayout.getSettingHolder().setVisibility(View.GONE);
                    height = currentHeight - settingsRowHeight;
                }
                // The passed direction is replaced with 400 for the settings toggle.
                direction = 400;
                start = currentHeight;
            } else {
                // Any other mode, including 98, collapses to collapsedHeight with start left at 0.
                height = collapsedHeight;
                Logger2.log(TAG, "展开为安全无广告的悬浮窗样式 start =  " + DensityUtil.px2dp(start) + " height = " + DensityUtil.px2dp(height));
            }
            // 更新悬浮窗的大小，并进行动画处理
            currentHeight = height;
            // The window is resized first, and the layout then animates from start to height
            // inside the new bounds.
            createLayoutParams(height);
            windowManager.updateViewLayout(floatLayout, layoutParams);
            // The fourth argument is false only for mode 145.
            floatLayout.expandAnimation(direction, start, height, mode != 145, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (floatLayout == null) {
                        return;
                    }
                    
                    listener.onShown();
                    // Each mode finishes differently: 145 shows warning content and binds
                    // closeClickListener, 230 shows the setting button and waits for ads, 98
                    // schedules the auto-dismiss, 40 wires the function switch and toggles the
                    // row.
                    if (mode == 145) {
                        floatLayout.showWarnContent();
                        floatLayout.showWarnButtons();
                        floatLayout.getCloseFloatWindowBtn().setOnClickListener(closeClickListener);
                    } else if (mode == 230) {
                        floatLayout.getSettingButton().setVisibility(View.VISIBLE);
                        floatLayout.getConfirmButton().setVisibility(View.GONE);
                        floatLayout.getWifiSwitchCloseProblemFloatWindow().setVisibility(View.GONE);
                        showAdOrWait();
                    } else if (mode == 98) {
                        // With no ad, the window closes itself after 3000 ms. If it was closed or
                        // replaced by then, nothing is reported.
                        final WifiSwitchFloatLayout shownLayout = floatLayout;
                        floatLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (floatLayout == shownLayout) {
                                    listener.onDismissed(false);
                                    reportWifiEvent("c000_wifi_check_dis", "3");
                                } else {
                                    Logger2.log(TAG, "无广告wifi扫描完成，在自动关闭悬浮窗前已手动关闭悬浮窗");
                                }
                            }
                        }, WIFI_CHECK_AD_DELAY);
                    } else if (mode == 40) {

                        // The switch image is synced only while the overall Wi-Fi switch setting
                        // is on; otherwise switchOn keeps its last value.
                        if (wifiSwitchModel.isWifiSwitchOn()) {
                            if (wifiSwitchModel.isWifiDetectorEnabled()) {
                                switchOn = true;
                                floatLayout.getFuncitonSwitch().setBackgroundResource(R.drawable.switch_on);
                            } else {
                                switchOn = false;
                                floatLayout.getFuncitonSwitch().setBackgroundResource(R.drawable.switch_off);
                            }
                        }

                        // Same toggle as the setting button: record the user action, flip the
                        // detector flag, and request a recheck.
                        floatLayout.getFuncitonSwitch().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                wifiSwitchModel.setWifiSwitchByUser(true);

                                if (switchOn) {
                                    switchOn = false;
                                    floatLayout.getFuncitonSwitch().setBackgroundResource(R.drawable.switch_off);
                                    wifiSwitchModel.setWifiDetectorEnabled(switchOn);
                                } else {
                                    switchOn = true;
                                    floatLayout.getFuncitonSwitch().setBackgroundResource(R.drawable.switch_on);
                                    wifiSwitchModel.setWifiDetectorEnabled(switchOn);
                                }
                                ZBoostApplication.getEventBus().post(new WifiRecheckEvent());
                            }
                        });
                        // settingOn flips here, after the height change, so the next mode 40 call
                        // sees the new state.
                        if (!settingOn) {
                            settingOn = true;
                            floatLayout.getSettingHolder().setVisibility(View.VISIBLE);
                            floatLayout.showView(floatLayout.getSettingHolder(), 400, null);
                        } else {
                            settingOn = false;
                        }
                        pendingSetting = false;
                    }
                }
            });
        }
    }

    /***
     * 关闭按钮点击监听
     ***/
    public View.OnClickListener closeClickListener = new View.OnClickListener() {
        // Bound to the close button in mode 145; reports a non-user dismissal with value 1, unlike
        // the X listener (true, 2) and the auto-dismiss (false, 3).
        @Override
        public void onClick(View v) {
            listener.onDismissed(false);
            reportWifiEvent("c000_wifi_check_dis", "1");
        }
    };

    /***
     * 移除WiFi扫描悬浮窗，仅在窗口显示时执行
     ***/
    public void removeFloatWindow(final boolean immediately) {
        // Does nothing without a layout or when the window is not showing.
        if (floatLayout == null) return;
        if (isShowing) {
            // isShowing is cleared at once, so a second call during the fade does nothing and
            // showFloatWindow will not remove this layout again.
            settingOn = false;
            isShowing = false;
            if (!immediately) {
                // 动画结束之后再移除
                final WifiSwitchFloatLayout hidingLayout = floatLayout;
                floatLayout.hideAnimation(floatLayout, HIDE_ANIMATION_DURATION, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Logger2.log(TAG, "onAnimationEnd remove contentView");
                        hidingLayout.setVisibility(View.INVISIBLE);
                        windowManager.removeView(hidingLayout);
                        if (floatLayout == hidingLayout) {
                            floatLayout = null;
                            listener.onClosed();
                        }
                    }
                });
            } else {
                // Immediate removal skips the fade and notifies at once.
                floatLayout.setVisibility(View.INVISIBLE);
                windowManager.removeView(floatLayout);
                floatLayout = null;
                listener.onClosed();
            }
        }
    }

    /**
     * @description: 显示底部扫描布局的 text
     */
    public void showTitleText(String text) {
        // Needs floatLayout set; fades the title in over 400 ms, and the listener adds nothing
        // beyond the default.
        final TextView titleView = floatLayout.getmTvTitle();
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(text);
        floatLayout.showView(titleView, 400, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    /**
     * @description: 显示底部扫描布局的 text
     */
    public void showTitle(int resId) {
        // Same as showTitleText but takes a string resource.
        final TextView titleTv = floatLayout.getmTvTitle();
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(resId);
        floatLayout.showView(titleTv, 400, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    /**
     * @description: 无广告时候 扫描完成 隐藏背景小线圈
     */
    public void setWifiScanOkBgVisible(int visible) {
        // Forwards to the layout; needs floatLayout set.
        floatLayout.setWifiScanOKBgVisable(visible);
    }

    /**
     * @description: 无广告时候 扫描完成 更换绿色对号
     */
    @SuppressWarnings("unused")
    public void setWifiScanIcon(int resource) {
        floatLayout.setIconWifiScan(resource);
    }

    /**
     * @description: 关闭十字按钮
     */
    public TextView getConfirmButton2() {
        return floatLayout.getConfirmButton();
    }

    public WifiSwitchFloatLayout getLayoutIfAttached() {
        // Same as returning floatLayout: null before the first show and after a removal completes.
        if (floatLayout != null) {
            return floatLayout;
        }
        return null;
    }

    // 统计上报，当前为空实现
    public static void reportWifiEvent(String event, String value) {}

}
