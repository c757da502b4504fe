package com.cleaner.app.core.feature.floatwindow;

import android.content.Context;

import app.cpu.db.CpuThiefStore;
import app.cpu.model.ThiefProcessInfo;
import app.cpu.monitor.CpuMonitor;
import app.launcher.runtime.LauncherModel;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the long-term "CPU thief" figures: listens to the CPU monitor's screen-off runs and, when
 * a run ends, merges each app's highest CPU share of that run into the cpu_thief table
 * (CpuThiefStore averages it with the earlier runs). System apps are left out.
 */
public class CpuMonitorHelper implements CpuMonitor.CpuMonitorListener {

    public static CpuMonitorHelper instance;

    public final Context context;
    public final Map<String, Integer> runUsage = new HashMap<String, Integer>();

    public CpuMonitorHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CpuMonitor.getInstance(this.context).addListener(this);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CpuMonitorHelper(context);
        }
    }

    @Override
    public void onStart() {
        runUsage.clear();
    }

    @Override
    public void onDataChanged(List<ThiefProcessInfo> result) {
        for (ThiefProcessInfo info : result) {
            if (info.isFlagged() || info.getCpuUsage() <= 0) {
                continue;
            }
            Integer seen = runUsage.get(info.getPackageName());
            if (seen == null || info.getCpuUsage() > seen) {
                runUsage.put(info.getPackageName(), info.getCpuUsage());
            }
        }
    }

    @Override
    public void onFinish() {
        if (runUsage.isEmpty()) {
            return;
        }
        final Map<String, Integer> usage = new HashMap<String, Integer>(runUsage);
        runUsage.clear();
        // The store reads and writes boost.db, so it runs off the main thread.
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                new CpuThiefStore(context, LauncherModel.getInstance().getDataManager()).save(usage);
            }
        });
    }
}
