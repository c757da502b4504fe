/*
 * Logs the given sid under the "AbTestCenterServiceHelper" tag, after taking the application
 * context and calling AppInfo.getUsageDays(); AbTestListener only limits its type parameter to
 * ConfigBase.
 */
package app.abtest.config;

import app.packages.AppInfo;
import app.packages.log.Logger2;

import android.content.Context;

public class AbTestHelper {

    public interface AbTestListener<T extends ConfigBase> {
    }


    public static void reportSid(Context context, int sid, AbTestListener listener, ConfigParser configParser) {
        Context appContext = context.getApplicationContext();
        AppInfo.getUsageDays();
        Logger2.info("AbTestCenterServiceHelper", "sid: " + sid);

    }
}
