package app.cpu.monitor;

import app.control.state.PreferenceStore;
import app.cpu.model.Temperature;
import app.cpu.model.ThiefProcessInfo;

import java.util.List;

/**
 * How bad a CPU reading is, judged with CpuProblemRecorder's thresholds (by default 50 / 42 °C for
 * overheated / hot, 30 / 15 % of CPU time for one app blocking / using too much).
 */
public enum ProblemLevel {
    NORMAL,
    HIGH_USAGE,
    BLOCKED,
    HOT,
    OVERHEATED;

    /**
     * The temperature counts first; a missing temperature or app list is skipped.
     */
    public static ProblemLevel evaluate(Temperature temperature, List<ThiefProcessInfo> apps, PreferenceStore prefs) {
        if (temperature != null) {
            int celsius = temperature.convertToCelsius().getIntValue();
            if (celsius >= CpuProblemRecorder.getOverheatTemp(prefs)) {
                return OVERHEATED;
            }
            if (celsius >= CpuProblemRecorder.getHighTemp(prefs)) {
                return HOT;
            }
        }
        int maxUsage = 0;
        if (apps != null) {
            for (ThiefProcessInfo app : apps) {
                maxUsage = Math.max(maxUsage, app.getCpuUsage());
            }
        }
        if (maxUsage >= CpuProblemRecorder.getBlockPercentage(prefs)) {
            return BLOCKED;
        }
        if (maxUsage > CpuProblemRecorder.getProblemPercentage(prefs)) {
            return HIGH_USAGE;
        }
        return NORMAL;
    }
}
