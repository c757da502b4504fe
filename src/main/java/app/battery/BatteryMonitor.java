/*
 * Tracks the device battery state from system battery broadcasts and turns each change into an
 * app-wide event. initialize builds the shared instance, which registers a receiver on the
 * application context. Each broadcast computes a percentage and updates the cached powered flag,
 * status, level and plug source. Each change posts a FlagHolder, Dimensions, FloatPoint or
 * ScanResult2 event through ZBoostApplication.postEvent. isCharging and getBatteryLevel read the
 * values cached by the last broadcast, and getInstance returns null until initialize has run.
 */
package app.battery;

import app.boost.eventbus.model.Dimensions;
import app.boost.eventbus.model.FlagHolder;
import app.boost.eventbus.model.FloatPoint;
import app.boost.eventbus.model.ScanResult2;
import app.boost.base.core.cache.StoragePaths;
import app.packages.file.FileUtils;
import app.packages.log.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.io.File;

public class BatteryMonitor {

    /**
     * Set only by initialize; a later call replaces it.
     */
    private static BatteryMonitor instance;
    private static final String tag = "O000000o";

    private Context context;
    private boolean charging = false;
    private float level;
    private int status = 0;
    private int plugged = 0;
    private boolean powered = false;


    /**
     * Static, so it is shared by every instance; the receiver clears it after each handled
     * broadcast.
     */
    private static boolean refreshPending = false;


    /**
     * Battery changes are a sticky broadcast, so the receiver gets the current state soon after
     * registration and the fields do not stay at their defaults for long.
     */
    public BatteryMonitor(Context ctx) {
        this.context = ctx.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        this.context.registerReceiver(this.batteryReceiver, filter);
    }

    public boolean isCharging() {
        return this.charging;
    }

    /**
     * The file's text must parse as an integer, or Integer.valueOf throws; otherwise the cached
     * float is truncated, so 57.9 gives 57.
     */
    public int getBatteryLevel() {
        // debug builds may override the level with the content of power.txt
        if (Logger2.enabled) {
            File powerFile = new File(StoragePaths.ROOT_DIR, "power.txt");
            if (powerFile.exists()) {
                return Integer.valueOf(FileUtils.readText(powerFile.getPath())).intValue();
            }
        }
        return (int) this.level;
    }

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int currLevel = intent.getIntExtra("level", 0);
                int maxLevel = intent.getIntExtra("scale", 100);
                int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                // With no plug extra the source is taken as AC.
                final int plugged = intent.getIntExtra("plugged", BatteryManager.BATTERY_PLUGGED_AC);
                // Scales by the reported maximum: level 45 with scale 50 gives 90.0.
                final float level = currLevel * 100.0f / maxLevel;

                // charging counts only the CHARGING status, while powered also counts FULL, so a
                // full battery still on the charger is powered but not charging.
                charging = (BatteryManager.BATTERY_STATUS_CHARGING == status);
                boolean chargingOrFull = (BatteryManager.BATTERY_STATUS_CHARGING == status || BatteryManager.BATTERY_STATUS_FULL == status);
                // The FlagHolder event fires only when powered flips, not on every broadcast.
                if (BatteryMonitor.this.getPowered() != chargingOrFull) {
                    BatteryMonitor.this.setPowered(chargingOrFull);
                    ZBoostApplication.postEvent(new FlagHolder(BatteryMonitor.this.getPowered()));
                }

                // Status 0 means nothing has been seen yet, since the platform's statuses start at
                // 1 (UNKNOWN). The first broadcast seeds the field, so no event fires for the
                // initial value.
                if (BatteryMonitor.this.getStatus() == 0) {
                    BatteryMonitor.this.setStatus(status);
                }
                // Later status changes post Dimensions(old, new), for example CHARGING to FULL.
                if (status != BatteryMonitor.this.getStatus()) {
                    int oldStatus = BatteryMonitor.this.getStatus();
                    BatteryMonitor.this.setStatus(status);
                    ZBoostApplication.postEvent(Dimensions.of(oldStatus, BatteryMonitor.this.getStatus()));
                }


                // Level uses 0.0 as "unset" in the same way. After that, a drop from 80.0 to 79.0
                // posts FloatPoint(80.0, 79.0).
                if (BatteryMonitor.this.getLevel() == 0.0f) {
                    BatteryMonitor.this.setLevel(level);
                }
                if (level != BatteryMonitor.this.getLevel()) {
                    float oldLevel = BatteryMonitor.this.getLevel();
                    BatteryMonitor.this.setLevel(level);
                    ZBoostApplication.postEvent(FloatPoint.obtain(oldLevel, level));
                }


                // plugged starts at 0, so unlike status and level, the first broadcast with a plug
                // source already posts an event.
                if (BatteryMonitor.this.getPlugged() != plugged) {
                    BatteryMonitor.this.setPlugged(plugged);
                    ZBoostApplication.postEvent(new ScanResult2());
                }
                Logger2.log(BatteryMonitor.getTag(),
                        "Battery: " + BatteryMonitor.this.getLevel() + "%, charging: " + charging);
                clearRefreshPending();
            }
        }
    };

    private int getStatus() {
        return this.status;
    }

    private int getPlugged() {
        return this.plugged;
    }

    private boolean getPowered() {
        return this.powered;
    }

    public static String getTag() {
        return tag;
    }

    private boolean setPowered(boolean powered) {
        this.powered = powered;
        return powered;
    }

    private int setPlugged(int plugged) {
        this.plugged = plugged;
        return plugged;
    }

    private int setStatus(int status) {
        this.status = status;
        return status;
    }

    private float getLevel() {
        return this.level;
    }

    private float setLevel(float level) {
        this.level = level;
        return level;
    }


    public final void clearRefreshPending() {
        if (refreshPending) {
            refreshPending = false;
        }
    }

    public static BatteryMonitor getInstance() {
        return instance;
    }


    /**
     * Each call makes a new instance and registers one more receiver; receivers of earlier
     * instances stay registered.
     */
    public static void initialize(Context ctx) {
        BatteryMonitor.instance = new BatteryMonitor(ctx);
    }


}
