// Stand-in for the buy-user (paid-install attribution) SDK's build parameters, config.sdk.app.build.params.SdkParams:
// values the SDK's build step writes for the app. This build configures no campaign window, so start and end time
// are "0".
package config.sdk.app.build.params;

import android.os.Build;

public class SdkParams {

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAppName() {
        return "magictest";
    }

    public static String getStartTime() {
        return "0";
    }

    public static String getEndTime() {
        return "0";
    }
}
