package app.packages;

import com.alnolix.magictest.clean.application.ZBoostApplication;

/**
 * Hands out the app's one Volley request queue, the one ZBoostApplication creates for the main
 * process (null in other processes).
 */
public class RequestQueue {

    public static com.android.volley.RequestQueue getInstance() {
        return ZBoostApplication.getAppConfig();
    }
}
