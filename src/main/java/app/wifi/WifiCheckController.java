/*
 * Watches Wi-Fi connections and shows a floating window that reports whether the joined network
 * looks safe. One lazily created instance registers on the event bus and for screen-off and unlock
 * broadcasts. Each trigger runs checkWifiFunction: the user's stored choice wins, then the server
 * setting, then on by default. That result starts or stops monitoring. On connect, startScan opens
 * the window and probes the network; a later WifiStateEvent fills in the outcome. The lock flags,
 * the scanning flag and the one window are shared by the receivers, startScan and the event
 * handlers.
 */
package app.wifi;

import app.boost.eventbus.model.BoostDoneEvent;
import app.boost.eventbus.model.ProgressEvent;
import app.boost.eventbus.model.SessionRecord;
import app.boost.eventbus.MainThreadEventSubscriber;
import app.launcher.runtime.LauncherModel;
import app.packages.log.Logger2;
import lib.common.ui.util.DensityUtil;
import app.control.state.ToggleSettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

public class WifiCheckController implements WifiHelper.WifiListener, NetworkProbeTask.ProbeCallback, CleanCategory.WifiScanManagerCallback {
    /**
     * Singleton set only by getInstance.
     */
    public static WifiCheckController sInstance;
    public final ToggleSettings config;
    public Context context;
    public CleanCategory scanManager;
    public int scanStep;
    public WifiHelper networkMonitor;
    public WifiSwitchWindow floatingWindow;
    /**
     * Last code passed to onResult, reset to 0 at the start of each scan.
     */
    public int portalResult = 0;
    /**
     * Weighted score built by onResult: +1 for result 2, +2 for result 3, +4 when
     * getSecurityType() is 1; e.g. result 3 on type 1 gives 6. Reset to 0 with each scan.
     */
    public int portalFailCount = 0;
    public WifiSwitchDao portalDetector;
    public String wifiName;
    public ScreenOffReceiver screenOffReceiver;
    public UserPresentReceiver userPresentReceiver;
    /**
     * Starts true; ScreenOffReceiver clears it and UserPresentReceiver sets it, and startScan only
     * scans while it is true.
     */
    public boolean mFlagIsUnlock = true;
    public boolean switchOn = false ;
    /**
     * Set when a scan was asked for while locked, so the unlock receiver can run it then.
     */
    public boolean mFlagIsWifiSwitch = false;
    /**
     * Tracks whether the two receivers are registered, so start/stop never register twice or
     * unregister a receiver that is not registered, which Context.unregisterReceiver rejects with
     * an exception.
     */
    public boolean mFlagHasBeenUnregisterReceiver = false;
    /**
     * Blocks overlapping scans: set in startScan and cleared only at the end of the WifiStateEvent
     * handler.
     */
    public boolean mFlagIsScanning = false;
    /**
     * Passed to canShowAlert; stays 1 until server settings load and supply getInterval().
     */
    public int securityLevel = 1;
    public final WifiScanAbController settings ;

    /**
     * Receivers are registered here, so the flag starts false. If the launcher model is already
     * initialized the feature check runs at once; otherwise it waits for the first BoostDoneEvent.
     */
    public WifiCheckController() {
        this.context = ZBoostApplication.getAppContext();
        settings = new WifiScanAbController(context);
        this.networkMonitor = WifiHelper.getInstance();
        LauncherModel.getInstance().getNetworkMonitor();
        this.config = LauncherModel.getInstance().getTaskManager();
        this.scanManager = CleanCategory.getInstance();
        this.portalDetector = LauncherModel.getInstance().getDataManager().getWifiSwitchDao();
        ZBoostApplication.getEventBus().register(this);
        userPresentReceiver = new UserPresentReceiver();
        screenOffReceiver = new ScreenOffReceiver();
        context.registerReceiver(userPresentReceiver, new IntentFilter("android.intent.action.USER_PRESENT"));
        context.registerReceiver(screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
        this.mFlagHasBeenUnregisterReceiver = false;
        boolean initialized = LauncherModel.getInstance().isInitialized();
        if (initialized == true) {
            Logger2.d("WIFI_SWITCH", "数据直接加载完成，开始调用checkFunction");
            checkWifiFunction();
        } else {
            ZBoostApplication.getEventBus().register(new MainThreadEventSubscriber<BoostDoneEvent>() {
                @Override
                public void onEventMainThread(BoostDoneEvent event) {
                    // The subscriber unregisters itself first, so the deferred check runs only
                    // once.
                    ZBoostApplication.getEventBus().unregister(this);
                    Logger2.d("WIFI_SWITCH", "数据慢慢加载完成，开始调用checkFunction");
                    checkWifiFunction();
                }
            });
        }
    }

    public static Context getContext(WifiCheckController controller) {
        return controller.context;
    }

    public static boolean isWifiSwitchPending(WifiCheckController controller) {
        return controller.mFlagIsWifiSwitch;
    }

    /**
     * Both static setters return the value they store, so callers can use the assignment in an
     * expression.
     */
    public static boolean setUnlock(WifiCheckController controller, boolean unlock) {
        controller.mFlagIsUnlock = unlock;
        return unlock;
    }

    public static boolean setWifiSwitchPending(WifiCheckController controller, boolean pending) {
        controller.mFlagIsWifiSwitch = pending;
        return pending;
    }

    /**
     * Synchronized so concurrent first calls build one instance; a second one would register its
     * receivers and bus subscription again.
     */
    public static synchronized WifiCheckController getInstance() {
        if (sInstance == null) {
            sInstance = new WifiCheckController();
        }
        return sInstance;
    }

    public int getScanStep() {
        return scanStep;
    }

    public void setScanStep(int scanStep) {
        this.scanStep = scanStep;
    }

    public int getPortalResult() {
        return portalResult;
    }

    public final void startMonitoring() {
        networkMonitor.addListener(this);
        scanManager.setCallback(this);
        // Receivers are re-registered only after stopMonitoring removed them; the constructor has
        // already registered them for the first call.
        if (mFlagHasBeenUnregisterReceiver) {
            context.registerReceiver(userPresentReceiver, new IntentFilter("android.intent.action.USER_PRESENT"));
            context.registerReceiver(screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
        }
        this.mFlagHasBeenUnregisterReceiver = false;
    }

    public final void stopMonitoring() {
        networkMonitor.removeListener(sInstance);
        scanManager.setCallback((CleanCategory.WifiScanManagerCallback) null);
        // The flag makes repeated stop calls harmless.
        if (!mFlagHasBeenUnregisterReceiver) {
            context.unregisterReceiver(screenOffReceiver);
            context.unregisterReceiver(userPresentReceiver);
            this.mFlagHasBeenUnregisterReceiver = true;
        }
    }

    /**
     * Runs a scan only when unlocked, no scan is running and canShowAlert returns false for this
     * SSID and securityLevel. A request made while locked is deferred; one made during a scan or
     * when canShowAlert returns true is dropped.
     */
    public void startScan() {
        if (mFlagIsUnlock) {
            String ssid = networkMonitor.getSsid();
            if (!mFlagIsScanning) {
                Logger2.d("WIFI_SWITCH", "mFlagIsScanning为false，当前没有扫描");
                if (!portalDetector.canShowAlert(ssid, securityLevel)) {
                    mFlagIsScanning = true;
                    showFloatingWindow();
                    portalDetector.addScanRecord(ssid);
                    // Clear the last scan's results so onResult counts from zero.
                    portalResult = 0;
                    portalFailCount = 0;
                    scanManager.reset();
                    scanManager.start();
                    floatingWindow.showFloatWindow();
                    wifiName = networkMonitor.getDisplaySsid();
                    // The probe reports back through onResult.
                    networkMonitor.probeNetwork(this);
                    // Scan step stays 4 while the scan runs and drops to 0 when its outcome
                    // arrives.
                    scanStep = 4;
                    floatingWindow.resetRetryState();
                }
            }

        } else {
            // screen is locked: the scan is resumed when the user unlocks
            mFlagIsWifiSwitch = true;
            Logger2.d("WIFI_SWITCH", "锁屏状态下不播放扫描， mFlagIsWifiSwitch = true");
        }
    }


    /**
     * A new Wi-Fi connection is checked.
     */
    @Override
    public void onWifiConnected() {
        startScan();
    }

    public void onEventMainThread(WifiRecheckEvent event) {
        checkWifiFunction();
    }

    /**
     * Clears the deferred flag before rescanning, so each locked-time request runs only once, on
     * the next unlock.
     */
    public class UserPresentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.d("WIFI_SWITCH", "接收到解锁广播，mFlagIsUnlock = true");
            mFlagIsUnlock = true;
            if (mFlagIsWifiSwitch) {
                Logger2.d("WIFI_SWITCH", "接收到解锁广播，再次开启扫描，mFlagIsWifiSwitch = false");
                mFlagIsWifiSwitch = false;
                startScan();
            }
        }
    }

    public class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.d("WIFI_SWITCH", "接收到锁屏广播，mFlagIsUnlock = false");
            mFlagIsUnlock = false;
        }
    }

    /**
     * Like the other re-check events, this makes the feature switch be decided again.
     */
    public void onEventMainThread(WifiStateHolder event) {
        Logger2.i("WIFI_SWITCH", "接收到买量用户检测完毕广播");
        checkWifiFunction();
    }

    /**
     * Reuses an open window by setting its attached layout back to 98dp, which a warning result
     * may have grown. Otherwise it builds a new window whose dismissal routes through
     * hideFloatingWindow, which drops the reference.
     */
    public final void showFloatingWindow() {
        if (floatingWindow != null) {
            if (floatingWindow.getLayoutIfAttached() != null) {
                ViewGroup.LayoutParams params = floatingWindow.getLayoutIfAttached().getLayoutParams();
                params.height = DensityUtil.dpToPx(98f);
                floatingWindow.getLayoutIfAttached().setLayoutParams(params);
                floatingWindow.getLayoutIfAttached().requestLayout();
                Logger2.d("WIFI_SWITCH", "悬浮窗未消失，再次扫描时重新重置悬浮窗高度为98dp");
            } else {
                Logger2.d("WIFI_SWITCH", "悬浮窗未消失，WIFILAYOUT = NULL");
            }
        } else {
            floatingWindow = new WifiSwitchWindow(context, new WifiSwitchWindow.WifiSwitchListener() {
                @Override
                public void onClosed() {

                }

                @Override
                public void onDismissed(boolean causeTimeout) {
                    hideFloatingWindow(causeTimeout);
                }

                @Override
                public void onShown() {

                }

                @Override
                public void onScanFinished() {

                }
            });
        }
    }

    /**
     * Does nothing when no window exists; callers pass 145 for warnings and 98 for a safe result.
     */
    public final void moveFloatingWindow(int animationDurationMs) {
        if (floatingWindow == null) {
            return;
        }

        floatingWindow.expandWindow(500, animationDurationMs);


    }


    public void onEventMainThread(ScanResultHolder event) {
        Logger2.i("WIFI_SWITCH", "接收从服务器获取数据成功");

        // Refresh securityLevel from the loaded server settings before deciding the switch.
        if (settings.isLoaded()) {
            securityLevel = settings.getInterval();
        }
        checkWifiFunction();
    }

    public void checkWifiFunction() {
            // isWifiSwitchOn marks a user-made choice, so the stored detector flag is used as is.
            // Otherwise the server value, or true if none has loaded, is written back as the
            // stored flag.
            if (config.isWifiSwitchOn()) {
                switchOn = config.isWifiDetectorEnabled();
                Logger2.d("WIFI_SWITCH", "用户手动修改过设置项");
            } else {
                if (settings.isLoaded()) {
                    switchOn = settings.isEnabled();
                    config.setWifiDetectorEnabled(switchOn);
                    Logger2.d("WIFI_SWITCH", "用户手动没修改过设置项，则能获取服务器控制开关的情况下由服务器决定是否开启");
                } else {
                    switchOn = true;
                    config.setWifiDetectorEnabled(switchOn);
                }
            }

            if (switchOn) {
                Logger2.d("WIFI_SWITCH", "打开功能");
                startMonitoring();
            } else {
                Logger2.d("WIFI_SWITCH", "关闭功能");
                stopMonitoring();
            }
    }

    /**
     * Creates a window if the earlier one was dismissed, then ends the scan display. States 1 and
     * 2 show a warning with a button to the system Wi-Fi settings; 0 shows the safe state. Any
     * other state only runs the shared steps.
     */
    public void onEventMainThread(WifiStateEvent event) {
        showFloatingWindow();
        scanStep = 0;
        floatingWindow.getViewScan().stopScan();
        floatingWindow.hideScanningIcon();
        floatingWindow.beginToTouch();
        switch (event.state) {
            case 2:
            case 1:
                floatingWindow.getConfirmButton2().setText(R.string.setting_up);
                floatingWindow.getConfirmButton2().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                        // Needed because the context comes from the application, not an Activity,
                        // and Android requires a new task then.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext(WifiCheckController.this).startActivity(intent);
                        hideFloatingWindow(false);
                        WifiSwitchWindow.reportWifiEvent("c000_wifi_check_sel", null);
                    }
                });
                if (wifiName != null) {
                    floatingWindow.showTitleText(context.getApplicationContext().getString(R.string.string_floatingwindow_text_WIFI, wifiName));
                } else {
                    floatingWindow.showTitleText(context.getApplicationContext().getString(R.string.string_floatingwindow_text_WIFI, "Wi-Fi"));
                }
                floatingWindow.setWifiScanIcon(R.drawable.unsecurity);
                moveFloatingWindow(145);
                WifiSwitchWindow.reportWifiEvent("f000_wifi_check_show", "3");
                Logger2.d("WIFI_SWITCH", "cannot connect WIFI_NAME = " + wifiName);
                break;
            case 0:
                floatingWindow.showTitle(R.string.this_network_is_safe);
                floatingWindow.setWifiScanOkBgVisible(View.VISIBLE);
                moveFloatingWindow(98);
                WifiSwitchWindow.reportWifiEvent("f000_wifi_check_show", "1");
                floatingWindow.setWifiScanIcon(R.drawable.ic_bad_wifi_ok);
                break;
            default:
        }
        floatingWindow.getIconLoading().setVisibility(View.GONE);
        // Lets the next connection start a new scan.
        mFlagIsScanning = false;
    }

    public void hideFloatingWindow(boolean causeTimeout) {
        if (floatingWindow == null) {
            return;
        }

        floatingWindow.removeFloatWindow(causeTimeout);
        // Dropping the reference makes the next showFloatingWindow build a new window.
        floatingWindow = null;
    }

    public void onEventMainThread(ProgressEvent event) {
        Logger2.i("WIFI_SWITCH", "接收到买量用户判断结果");
        checkWifiFunction();
    }

    /**
     * This event is received but takes no action.
     */
    public void onEventMainThread(SessionRecord object) {

    }



    @Override
    public void onResult(int result) {
        portalResult = result;
        Logger2.d("WIFI_SWITCH", "isWifiPortal：" + portalResult);
        if (portalResult == 2) {
            portalFailCount++;
            Logger2.d("WIFI_SWITCH", "结果为：1、有二次连接，无法访问外网。");
        } else if (portalResult == 3) {
            portalFailCount += 2;
            Logger2.d("WIFI_SWITCH", "结果为：无法访问外网。");
        } else {
            Logger2.d("WIFI_SWITCH", "结果为：1、没有二次连接。\n" +
                    "    2、可以访问外网。");
        }
        if (networkMonitor.getSecurityType() == 1) {
            Logger2.d("WIFI_SWITCH", "结果为：wifi没有加密");
            portalFailCount += 4;
        } else {
            Logger2.d("WIFI_SWITCH", "结果为：3、wifi已加密。");
        }
    }
}
