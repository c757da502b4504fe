/*
 * Counts how often each package comes to the foreground and persists that count with the time of
 * the latest launch. restoreState loads every stored record into the in-memory map, and applyState
 * registers a subscriber whose main-thread events feed recordLaunch. Each launch updates the map
 * entry at once and posts a background task to save it. If a launch is recorded before
 * restoreState, the stored record replaces that entry when restoring.
 */
package app.renlalin;

import app.boost.database.tables.CleanDatabase;
import app.boost.eventbus.model.ComponentInfo;
import app.control.state.ObservableToggle;
import app.db.dao2.AppUsageStatsDao;
import app.renlalin.model.LaunchRecord;

import android.content.Context;
import android.text.TextUtils;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.HashMap;
import java.util.Map;

import app.packages.log.Logger2;

public class AppLaunchTracker extends ObservableToggle {
    public static final String logTag = "O000000o";
    // Receives foreground package events from the event bus
    public final Object eventSubscriber = new Object() {
        public void onEventMainThread(ComponentInfo event) {
            AppLaunchTracker.this.recordLaunch(event.getPackageNameOrDefault());
        }
    };
    /**
     * Keyed by package name; its entries are the same objects handed to the background save tasks.
     */
    public final Map<String, LaunchRecord> launchRecords = new HashMap();
    public CleanDatabase recordStore;

    public AppLaunchTracker(Context context, CleanDatabase helper) {
        this.recordStore = helper;
    }

    public LaunchRecord getRecord(String packageName) {
        return this.launchRecords.get(packageName);
    }

    @Override
    public void applyState() {
        ZBoostApplication.getEventBus().register(this.eventSubscriber);
    }

    @Override
    public void restoreState() {
        for (LaunchRecord record : AppUsageStatsDao.queryAll(this.recordStore)) {
            this.launchRecords.put(record.getPackageName(), record);
        }
    }

    @Override
    public void onEnabled() {
    }

    public final void recordLaunch(String packageName) {
        final LaunchRecord recordToSave;
        // Empty names and the sentinel name are dropped before any record is created or counted.
        if (TextUtils.isEmpty(packageName) || "invalid_package_name".equals(packageName)) {
            return;
        }
        LaunchRecord record = this.launchRecords.get(packageName);
        if (record == null) {
            record = new LaunchRecord();
            record.setPackageName(packageName);
            record.setActivityOnTopCount(0);
            this.launchRecords.put(packageName, record);
        }
        // A first launch takes the count from 0 to 1; a package's third launch leaves it at 3.
        record.setActivityOnTopCount(record.getActivityOnTopCount() + 1);
        record.setRenlaLinTime(System.currentTimeMillis());
        // The task receives the live map entry, not a copy, so a later launch can change it before
        // the save runs.
        recordToSave = record;
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                AppUsageStatsDao.saveRecord(AppLaunchTracker.this.recordStore, recordToSave);
            }
        });
        Logger2.log(logTag, "onAppLaunch: " + record.toString());
    }
}
