/*
 * Reads two startup flags: whether the privacy agreement key is set (false when absent) and the
 * task manager's enabled state.
 */
package app.startup3;

import app.launcher.runtime.LauncherModel;

public class PrivacyPrefs {

    public static boolean hasAgreedPrivacy() {
        return LauncherModel.getInstance().getNetworkMonitor().getBoolean("key_agree_privacy", false);
    }

    public static boolean isFreeModeEnabled() {
        return LauncherModel.getInstance().getTaskManager().isEnabled();
    }
}
