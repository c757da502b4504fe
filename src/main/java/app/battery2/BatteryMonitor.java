/*
 * A singleton event-bus subscriber that turns battery-level events into charge and discharge
 * timing marks and writes the resulting time estimates to battery_tick.txt. Charging state and
 * level come from app.battery.BatteryMonitor, a different class with the same simple name, while
 * the estimates come from BatteryTickTracker. Each handler that changes tracker state posts a
 * RemoteMarker event afterwards.
 */
package app.battery2;

import app.boost.eventbus.model.Bootstrap;
import app.boost.eventbus.model.FlagHolder;
import app.boost.eventbus.model.FloatPoint;
import app.packages.log.FileLogger;
import app.remote.marker.RemoteMarker;

import android.content.Context;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;

public class BatteryMonitor {

    public static BatteryMonitor instance;
    public long lastReportMillis;

    /**
     * Registers with the bus during construction, so the handlers below start receiving events
     * once getInstance is first called.
     */
    public BatteryMonitor(Context context) {
        new ArrayList<>();
        registerBus();
        onStart();
    }

    public static BatteryMonitor getInstance() {
        if (instance == null) {
            instance = new BatteryMonitor(ZBoostApplication.getAppContext());
        }
        return instance;
    }

    public void registerBus() {
        ZBoostApplication.getEventBus().register(this);
    }

    public final void onStart() {

    }

    public final long estimateChargeMillis() {
        return BatteryTickTracker.getInstance().getChargeEstimate();
    }

    public final long estimateDischargeMillis() {
        return BatteryTickTracker.getInstance().getDischargeEstimate();
    }

    public final void reportBatteryStatus() {
        String message;
        // A level of 100 takes the charging branch even when not plugged in, so a full battery
        // logs the remaining charge time rather than the discharge time.
        if (app.battery.BatteryMonitor.getInstance().isCharging() || app.battery.BatteryMonitor.getInstance().getBatteryLevel() == 100) {
            long chargeMillis = getChargingMillis();
            message = "charging: " + chargeMillis + "\n" + TimeFormatter.formatDuration(chargeMillis);
        } else {
            long dischargeMillis = getDischargingMillis();
            message = "discharged: " + dischargeMillis + "\n" + TimeFormatter.formatDuration(dischargeMillis);
        }
        FileLogger.write(message + "\n", "battery_tick.txt");
    }

    public long getChargingMillis() {
        return estimateChargeMillis();
    }

    public long getDischargingMillis() {
        return estimateDischargeMillis();
    }

    public final void publishStatus() {
        ZBoostApplication.postEvent(new RemoteMarker());
        reportBatteryStatus();
    }

    // Reports at most once every 30 seconds
    public void onEventMainThread(Bootstrap home_StartTime) {
        long currentTime = System.currentTimeMillis();
        // lastReportMillis starts at 0, so the first Bootstrap event always reports; after that,
        // events arriving within 30 seconds of the last report are dropped.
        if (currentTime - lastReportMillis > 30 * 1000) {
            publishStatus();
            lastReportMillis = currentTime;
        }
    }

    public void onEventMainThread(FlagHolder flagHolder) {
        // Clearing both mark counts makes the next markUp or markDown start a new timing window
        // instead of extending the old one.
        BatteryTickTracker.getInstance().resetMarks();
        ZBoostApplication.postEvent(new RemoteMarker());
    }

    public void onEventMainThread(FloatPoint floatPoint) {

        float oldPos = floatPoint.getPosX();
        float newPos = floatPoint.getPosY();
        // posX is treated as the earlier level and posY as the later one. Only a rise while
        // charging or a fall while discharging is marked: charging from 41 to 42 calls markUp(42),
        // while 42 to 42 does nothing.
        if (app.battery.BatteryMonitor.getInstance().isCharging() && newPos > oldPos) {
            BatteryTickTracker.getInstance().markUp((int) floatPoint.getPosY());
            ZBoostApplication.postEvent(new RemoteMarker());
        } else if (!app.battery.BatteryMonitor.getInstance().isCharging() && newPos < oldPos) {
            BatteryTickTracker.getInstance().markDown((int) floatPoint.getPosY());
            ZBoostApplication.postEvent(new RemoteMarker());
        }
    }
}
