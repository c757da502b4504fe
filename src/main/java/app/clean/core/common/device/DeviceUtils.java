package app.clean.core.common.device;

import app.earn.core.util.speed.SpeedStartKt;

/**
 * Device checks of the result page. The Wi-Fi speed-up opens the full-screen SpeedActivity where
 * the speed window is not used (the home tab opens SpeedWindowActivity exactly when isAutoStart()).
 */
public class DeviceUtils {

    public static boolean shouldOpenSpeedActivity() {
        return !SpeedStartKt.isAutoStart();
    }
}
