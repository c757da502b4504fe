package app.applock.intruder;

import app.launcher.runtime.LauncherModel;

/**
 * The intruder photo setting (take a photo after wrong unlock attempts), from the user settings.
 */
public class IntruderMonitor {

    public static IntruderMonitor instance;

    public static synchronized IntruderMonitor getInstance() {
        if (instance == null) {
            instance = new IntruderMonitor();
        }
        return instance;
    }

    public boolean isIntruderOn() {
        return LauncherModel.getInstance().getTaskManager().settings.isIntruderOn();
    }
}
