package app.task;

import android.content.Context;

import com.ralrobex.wechat.ui.WxCleanDoneActivity;

import java.util.Map;

/**
 * Static settings supplied by the host. All fields stay null or false until assigned.
 */
public class CacheScanMarker {

    public static Context context;
    public static boolean enabled;
    public static Class<? extends WxCleanDoneActivity> activityClass;

    public interface EventListener {
        void onEvent(String eventId, Map<String, String> mapValue);
    }

    public static EventListener listener;

    public static void reportEvent(String eventId, Map<String, String> mapValue) {
        // Read once into a local so that clearing the listener between the check and the call
        // cannot cause a NullPointerException.
        EventListener current = listener;
        if (current != null) {
            current.onEvent(eventId, mapValue);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static Class<? extends WxCleanDoneActivity> getActivityClass() {
        return activityClass;
    }

}
