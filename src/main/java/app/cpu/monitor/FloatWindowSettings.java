package app.cpu.monitor;

import android.content.Context;

import app.control.state.ObservableToggle;
import app.cpu.model.ProblemReport;
import app.launcher.runtime.LauncherModel;

/**
 * Keeps the last CPU problem report (the one behind the last CPU notification) in the launcher's
 * preference store and answers from it: its temperature, whether it still shows a problem, and
 * whether the phone is still cooling down after it. One of LauncherModel's toggles: start() reads
 * the saved report, stop() marks it loaded.
 */
public class FloatWindowSettings extends ObservableToggle {

    public static final String KEY_PROBLEM_REPORT = "key_cpu_problem_report";

    /**
     * After a problem report the phone is left this long to cool down; no new CPU notification is
     * allowed meanwhile.
     */
    public static final long COOL_DOWN_MILLIS = 10 * 60 * 1000L;

    public static FloatWindowSettings instance;

    public final Context context;

    /**
     * Never null: until a report is saved or loaded it is an empty NORMAL one, detected at 0.
     */
    public volatile ProblemReport report = new ProblemReport(null, null, null, 0L);

    public final ProblemState problemState = new ProblemState();

    public FloatWindowSettings(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        instance = new FloatWindowSettings(context);
    }

    /**
     * Null until init(Context) has run.
     */
    public static FloatWindowSettings getInstance() {
        return instance;
    }

    /**
     * Stores the report as JSON; a report without apps is kept in memory only, as toJsonString
     * gives "" for it.
     */
    public void save(ProblemReport problemReport) {
        if (problemReport == null) {
            return;
        }
        report = problemReport;
        LauncherModel.getInstance().getNetworkMonitor().putString(KEY_PROBLEM_REPORT, problemReport.toJsonString());
    }

    /**
     * The last report; its getTemperature() is the temperature measured with it (-1 °C if none).
     */
    public ProblemReport getCpuSettings() {
        return report;
    }

    public ProblemState getBoostConfig() {
        return problemState;
    }

    public boolean isCoolingDown() {
        long detected = report.getDetectedTime();
        return detected > 0L && System.currentTimeMillis() - detected < COOL_DOWN_MILLIS;
    }

    public boolean isSuppressed() {
        return isCoolingDown();
    }

    @Override
    public void restoreState() {
        LauncherModel model = LauncherModel.getInstance();
        if (model == null) {
            return;
        }
        String json = model.getNetworkMonitor().getString(KEY_PROBLEM_REPORT, "");
        ProblemReport saved = ProblemReport.fromJson(json, model.getNetworkMonitor());
        if (saved != null) {
            report = saved;
        }
    }

    @Override
    public void applyState() {
    }

    @Override
    public void onEnabled() {
    }

    /**
     * Whether the last report found a problem (any level but NORMAL).
     */
    public class ProblemState {
        public boolean isEnabled() {
            return report.hasProblem();
        }
    }
}
