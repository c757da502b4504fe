/*
 * Tracks whether any package in the app cache manager's whitelist is on top, checking on each
 * scheduler tick and posting BoolFlag.TRUE or FALSE to the event bus only when that state flips.
 * attach must run once first: it keeps the application context, loads the list and registers a
 * subscriber that reloads it on each SizeStats event.
 */
package app.clean.monitor;

import app.boost.base.core.util.TaskScheduler;
import app.boost.eventbus.model.BoolFlag;
import app.packages.AppUtils2;
import app.cache.storage.AppCacheManager;
import app.boost.base.core.storage.request.SizeStats;

import android.content.Context;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.List;

public class RunningAppMonitor implements TaskScheduler.TickListener {
    public Context context;
    public boolean initialized = false;
    /**
     * Volatile, because it is written on tick callbacks and may be read from other threads through
     * isRunning.
     */
    public volatile boolean mRunning;
    public List<String> mTrackedPackages;
    public static final RunningAppMonitor instance = new RunningAppMonitor();

    public static RunningAppMonitor getInstance() {
        return instance;
    }

    // Event bus subscriber that reloads the tracked packages.
    public final Object eventListener = new Object() {
        public void onEventMainThread(SizeStats sizeStats) {
            RunningAppMonitor.this.loadCachedPackages();
        }
    };

    public final void loadCachedPackages() {
        this.mTrackedPackages = new ArrayList(AppCacheManager.getInstance().getWhitelist());
    }

    public boolean isRunning() {
        return this.mRunning;
    }

    public void attach(Context context) {
        // Later calls to attach are ignored, so the subscriber is registered only once.
        if (!this.initialized) {
            this.initialized = true;
            this.context = context.getApplicationContext();
            loadCachedPackages();
            ZBoostApplication.getEventBus().register(this.eventListener);
        }
    }

    public final boolean checkRunning() {
        return AppUtils2.isAnyListedAppOnTop(this.context, this.mTrackedPackages);
    }

    public final void refresh() {
        boolean z = this.mRunning;
        this.mRunning = checkRunning();
        // For example, false then true posts TRUE once; further true ticks post nothing until it
        // turns false.
        if (z != this.mRunning) {
            if (this.mRunning) {
                ZBoostApplication.getEventBus().post(BoolFlag.TRUE);
            } else {
                ZBoostApplication.getEventBus().post(BoolFlag.FALSE);
            }
        }
    }

    @Override
    public void onTick(long j) {
        refresh();
    }
}
