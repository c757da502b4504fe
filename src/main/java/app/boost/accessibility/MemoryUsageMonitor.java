/*
 * Tracks the share of device memory in use and tells the app about it through the application
 * event bus. A single lazily created instance computes the share on creation and registers itself,
 * and each Bootstrap event triggers a recompute. A new reading is posted as ProgressInfo only when
 * it differs enough from the last posted one. The same event also drives the floating-window mode:
 * a FloatWindowModeEvent is posted each time the enabled setting switches the mode on or off.
 */
package app.boost.accessibility;

import app.boost.eventbus.model.Bootstrap;
import app.launcher.runtime.LauncherModel;
import app.control.state.ProcessManager;
import app.cpu.monitor.FloatWindowSettings;
import app.boost.model.ProgressInfo;
import cleaner.app.core.module.ui.floatwindow.toggle.event.FloatWindowModeEvent;

import com.alnolix.magictest.clean.application.ZBoostApplication;

/**
 * singleton monitors the memory usages, switch to floating window
 * mode when appropriate.
 */

public class MemoryUsageMonitor {

    private static MemoryUsageMonitor instance;

    /**
     * Used memory as a fraction from 0 to 1, while lastPercent keeps the same reading as a whole
     * number out of 100.
     */
    private float percent = 0;
    private int lastPercent = 0;
    private boolean modeActive = false;

    public static MemoryUsageMonitor getInstance() {
        if (instance == null) {
            instance = new MemoryUsageMonitor();
        }
        return instance;
    }

    private MemoryUsageMonitor() {
        updatePercent();

        ZBoostApplication.getEventBus().register(this);
    }

    public float getPercent() {
        return percent;
    }

    private void updateToggleEvent() {
        if (FloatWindowSettings.getInstance().isEnabled()) {
            if (modeActive) return;

            // The same event type marks turning on and turning off, so subscribers must check the
            // settings themselves; modeActive makes each switch post exactly once.
            ZBoostApplication.getEventBus().post(new FloatWindowModeEvent());
            modeActive = true;
        } else {
            if (modeActive) {
                modeActive = false;

                ZBoostApplication.getEventBus().post(new FloatWindowModeEvent());
            }
        }
    }

    private void updatePercent() {
        ProcessManager appListCache = LauncherModel.getInstance().getImageCache();

        // update stats info
        float percentInner = 1 - ((float) appListCache.getAvailableMemory()) / appListCache.getTotalMemory();
        // The cast truncates, so a used fraction of 0.637 becomes 63.
        int percentNew = (int) (percentInner * 100);

        // Example: after 60 is posted, 63 is ignored but 64 is posted. While the posted value is
        // 0, every reading counts as new.
        if (lastPercent == 0 ||
                Math.abs(lastPercent - percentNew) > 3) {       // 到达新的百分比
            lastPercent = percentNew;
            percent = percentInner;

            ZBoostApplication.getEventBus().post(new ProgressInfo(percent, lastPercent));
        }
    }

    public void onEventMainThread(Bootstrap event) {
        updatePercent();

        // check to toggle memory floating window mode
        updateToggleEvent();
    }
}
