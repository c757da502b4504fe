/*
 * Keeps the Wi-Fi scan A/B settings: whether scanning is enabled, its interval, and whether any
 * config was loaded. Setup waits until LauncherModel is initialized, or for the first
 * BoostDoneEvent, then parses the config JSON cached under key_ab_http_cfg_wifi_scan. A config
 * that is read is applied and announced with a ScanResultHolder event. It then schedules a
 * TimedTask built with 28800000 ms (8 hours) whose run() calls fetchFromServer() and then
 * markExecuted().
 */
package app.wifi;

import android.content.Context;

import app.abtest.config.AbTestHelper;
import app.abtest.config.WifiScanConfig;
import app.abtest.config.WifiScanConfigParser;
import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.model.BoostDoneEvent;
import app.cache.schedule.TimedTask;
import app.launcher.runtime.LauncherModel;
import app.packages.log.Logger2;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import org.json.JSONObject;

/**
 * AB test controller for wifi scan
 */
public class WifiScanAbController {
    private Context        context;
    private TimedTask timer = new TimedTask(28800000L, "key_ab_http_cfg_update_time_wifi_scan") {
        @Override
        public void run() {
            fetchFromServer();
            WifiScanAbController.this.timer.markExecuted();
        }
    };
    private boolean loaded = false;
    private boolean enabled = false;
    private int interval;
    private boolean requesting = false;

    public WifiScanAbController(Context context) {
        this.context = context.getApplicationContext();
        if (LauncherModel.getInstance().isInitialized()) {
            initialize();
        } else {
            ZBoostApplication.getEventBus().register(new MainThreadEventSubscriber<BoostDoneEvent>() {
                @Override
                public void onEventMainThread(BoostDoneEvent boostDoneEvent) {
                    // Unregistering first makes this subscriber run initialize() once, on the
                    // first BoostDoneEvent only.
                    ZBoostApplication.getEventBus().unregister(this);
                    WifiScanAbController.this.initialize();
                }
            });
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    private void initialize() {
        loadAbConfig();
    }

    private void loadAbConfig() {
        parseCachedConfig();
    }

    private void parseCachedConfig() {
        // requesting is set here and never cleared in this class, so the cached config is parsed
        // and the timer scheduled at most once per controller.
        if (!requesting) {
            requesting = true;
            String string = LauncherModel.getInstance().getNetworkMonitor().getString(
                    "key_ab_http_cfg_wifi_scan", "");
            // Both flags are cleared before parsing, so a failed parse leaves them false rather
            // than stale; interval keeps its earlier value.
            this.loaded = false;
            this.enabled = false;
            try {
                applyResponse(new WifiScanConfigParser().parse(new JSONObject(string)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.timer.schedule();
        }
    }

    private void fetchFromServer() {
        Logger2.log("WifiScanABController", "getAbHttpInfo");
        AbTestHelper.reportSid(this.context, 68,
                new AbTestHelper.AbTestListener<WifiScanConfig>() {
                }, new WifiScanConfigParser());
    }

    /**
     * 0 until a config has been applied.
     */
    public int getInterval() {
        return this.interval;
    }

    private void applyResponse(WifiScanConfig wifiScanConfig) {
        // A null config changes nothing, leaving the flags as parseCachedConfig reset them.
        if (wifiScanConfig != null) {
            this.loaded = true;
            this.enabled = wifiScanConfig.isWifiScanEnabled();
            this.interval = wifiScanConfig.getCountDay();
            // Posted after all three fields are set, so subscribers read the new values.
            ZBoostApplication.postEvent(new ScanResultHolder());
        }
    }
}
