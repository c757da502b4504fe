/*
 * Estimates how long the battery needs to reach full or to run empty by scaling a stored
 * full-cycle duration by the current level. The full durations are measured from the time between
 * successive level marks passed to markUp and markDown, or seeded with a random guess when nothing
 * is stored yet. Durations persist in PreferenceStore under two keys, while the mark counts and
 * start times are static fields shared by every instance.
 */
package app.battery2;

import app.battery.BatteryMonitor;
import app.control.state.PreferenceStore;
import app.launcher.runtime.LauncherModel;
import app.packages.log.FileLogger;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.Random;

public class BatteryTickTracker {
    /**
     * Created eagerly when the class loads, which also runs the field initializers that fetch the
     * battery and preference singletons.
     */
    public static BatteryTickTracker instance = new BatteryTickTracker();
    public static int upMarkCount;
    public static long upMarkTime;
    public static int downMarkCount;
    public static long downMarkTime;
    public final BatteryMonitor batteryInfo = BatteryMonitor.getInstance();
    public final PreferenceStore prefs = LauncherModel.getInstance().getNetworkMonitor();
    /**
     * These hold the last results, and 0 means not yet computed, so the getters take their
     * first-call path again whenever a result was 0.
     */
    public long dischargeEstimate;
    public long chargeEstimate;

    public BatteryTickTracker() {
        ZBoostApplication.getAppContext();
        resetMarks();
    }

    public static BatteryTickTracker getInstance() {
        return instance;
    }

    public long getChargeEstimate() {
        // On the first call the stored full duration is scaled, or a random one is seeded and
        // saved. Later calls rescale the saved value, which markUp may have updated in the
        // meantime. At level 100 the result is 0, so the next call runs this branch again.
        if (chargeEstimate == 0) {
            long estimate = getFullChargeMillis();
            if (estimate == 0) {
                chargeEstimate = randomChargeEstimate();
            } else {
                chargeEstimate = calcRemainingChargeFor(estimate);
            }
        } else {
            chargeEstimate = calcRemainingCharge();
        }

        return chargeEstimate;
    }

    public long getDischargeEstimate() {
        if (dischargeEstimate == 0) {
            long estimate = getFullDischargeMillis();
            if (estimate == 0) {
                dischargeEstimate = randomDischargeEstimate();
            } else {
                dischargeEstimate = calcRemainingDischargeFor(estimate);
            }
        } else {
            dischargeEstimate = calcRemainingDischarge();
        }
        return dischargeEstimate;
    }

    // Without a measured value, assume a full discharge takes 9.0 to 9.9 hours
    public final long randomDischargeEstimate() {
        int currentLevel = batteryInfo.getBatteryLevel();
        Random random = new Random();
        int integer = random.nextInt(10);
        float randomOffset = 9 + integer * 1.0f / 10;
        saveDischargeMillis((long) (randomOffset * (60L * 60L * 1000L)));

        FileLogger.write("\n\n ====== save down random ===" + currentLevel + "===", "battery_tick.txt");

        // Example: level 50 with a draw of 3 saves 9.3 h (33,480,000 ms) and returns half of it,
        // 16,740,000 ms.
        return (long) (currentLevel * 0.01f * randomOffset * (60L * 60L * 1000L));
    }

    // Without a measured value, assume a full charge takes 4.0 to 5.9 hours
    public final long randomChargeEstimate() {
        int currentLevel = batteryInfo.getBatteryLevel();
        Random random = new Random();
        int integer = random.nextInt(20);
        float randomOffset = 4 + integer * 1.0f / 10;
        saveChargeMillis((long) (randomOffset * (60L * 60L * 1000L)));

        FileLogger.write("\n\n ====== save up random ===" + currentLevel + "===", "battery_tick.txt");

        // Charging counts the missing percentage: level 80 with a draw of 15 saves 5.5 h
        // (19,800,000 ms) and returns about a fifth of it, roughly 3,960,000 ms.
        return (long) ((100 - currentLevel) * 0.01f * randomOffset * (60L * 60L * 1000L));
    }

    public final long calcRemainingCharge() {
        return (long) ((100 - batteryInfo.getBatteryLevel()) * 0.01f * getFullChargeMillis());
    }

    public final long calcRemainingDischarge() {
        return (long) (batteryInfo.getBatteryLevel() * 0.01f * getFullDischargeMillis());
    }

    public long getFullChargeMillis() {
        return prefs.getLong("key_full_charge_millis", 0L);
    }

    public long getFullDischargeMillis() {
        // This key string must stay identical to the one in saveDischargeMillis, or stored
        // measurements are never read back.
        return prefs.getLong("key_full_dischage_millis", 0L);
    }

    public void resetMarks() {
        // Only the counts are cleared; the start times are overwritten by the next first mark.
        upMarkCount = 0;
        downMarkCount = 0;
    }

    public void saveDischargeMillis(long millis) {
        prefs.putLong("key_full_dischage_millis", millis);
    }

    public void saveChargeMillis(long millis) {
        prefs.putLong("key_full_charge_millis", millis);
    }

    public final long calcRemainingChargeFor(long fullChargeMillis) {
        return (long) ((100 - batteryInfo.getBatteryLevel()) * 0.01 * fullChargeMillis);
    }

    public final long calcRemainingDischargeFor(long fullDischargeMillis) {
        return (long) (batteryInfo.getBatteryLevel() * 0.01 * fullDischargeMillis);
    }

    public void markDown(int pos) {
        // The first mark only records a start time. Each later mark assumes every mark is one
        // percentage step and scales the average gap to 100 steps. Example: a second mark 600,000
        // ms after the first saves 60,000,000 ms, and a third at 1,080,000 ms saves 540,000 × 100
        // = 54,000,000 ms.
        if (downMarkCount == 0) {
            FileLogger.write("\n\n ====== mark down count=0 ===" + pos + "===", "battery_tick.txt");
            downMarkTime = System.currentTimeMillis();
        } else {
            long drainedMillis = System.currentTimeMillis() - downMarkTime;
            long dischargeMillis = (drainedMillis / downMarkCount) * 100L;
            saveDischargeMillis(dischargeMillis);

            FileLogger.write("\n\n ====== save down measure count= " + downMarkCount + "===" + pos + " ======", "battery_tick.txt");
        }
        downMarkCount += 1;
    }

    public void markUp(int pos) {
        // Uses the same timing scheme as markDown, applied to the charge duration with its own
        // count and start time.
        if (upMarkCount == 0) {

            FileLogger.write("\n\n ====== mark up count=0 ===" + pos + "===", "battery_tick.txt");
            upMarkTime = System.currentTimeMillis();
        } else {
            long addedMillis = System.currentTimeMillis() - upMarkTime;
            long chargeMillis = (addedMillis / upMarkCount) * 100L;
            saveChargeMillis(chargeMillis);

            FileLogger.write("\n\n====== save up measure count=" + upMarkCount + "===" + pos + "======", "battery_tick.txt");
        }
        upMarkCount += 1;
    }
}
