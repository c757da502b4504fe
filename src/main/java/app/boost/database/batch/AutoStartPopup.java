/*
 * Keeps a static instance that listens on the app event bus and stores a popup interval in the
 * shared preferences when a cache event arrives. init builds the instance and stores it in the
 * static field. The constructor takes the PreferenceStore from LauncherModel and registers the
 * object on the bus, so the onEventMainThread handlers are called from then on. A CacheEvent
 * switches on daily mode and rewrites the interval.
 */
package app.boost.database.batch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.boost.eventbus.model.CacheEvent;
import app.clean.scan.cache.event.done.model.CacheSizeEvent;
import app.clean.scan.cache.event.done.model.ScanEventType;
import app.launcher.runtime.LauncherModel;
import app.control.state.PreferenceStore;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class AutoStartPopup {
    public static AutoStartPopup instance;
    public static boolean pendingFlag;

    static {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }

    public boolean autoStartEnabled;
    public boolean dailyMode = false;
    public PreferenceStore preferences;
    public int popupCount;
    public boolean scanDone;

    public static AutoStartPopup init(Context context) {
        instance = new AutoStartPopup(context);
        return instance;
    }

    public AutoStartPopup(Context context) {
        context.getApplicationContext();
        this.preferences = LauncherModel.getInstance().getNetworkMonitor();
        ZBoostApplication.getEventBus().register(this);
    }

    public void updatePopupInterval() {
        // With popupCount at zero the stored interval is left as it was.
        if (this.popupCount == 0) {
            return;
        }
        long timeInterval;
        if (this.dailyMode) {
            // 86400000 ms is 24 hours; the other branch, 259200000 ms, is 72 hours.
            timeInterval = 86400000;
        } else {
            timeInterval = 259200000;
        }
        this.preferences.setLong("key_daily_auto_start_pop_time_interval", timeInterval);
    }
    // for daily auto start
    public void onEventMainThread(CacheEvent event) {
        this.dailyMode = true;
        updatePopupInterval();
    }

    public void requestScan() {
        bytesToMegabytes(CacheSizeEvent.of(true));
    }

    public void onEventMainThread(CacheSizeEvent event) {
        // Acts only while auto start is on and the scan has not finished.
        if (this.autoStartEnabled && !this.scanDone) {
            requestScan();
        }
    }

    /**
     * Integer division by 1024 × 1024 truncates, e.g. 3,000,000 bytes gives 2.
     */
    public final int bytesToMegabytes(long size) {
        return (int) (size / 1048576);
    }

    public void onEventMainThread(ScanEventType event) {
        if (!event.equals(ScanEventType.SCAN_FINISH)) {
            event.equals(ScanEventType.DELETE_FINISH);
        }
    }

}
