package app.clean.monitor;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the quick tool notification: sends command 55 to QuickToolService, which shows the
 * notification in the foreground. The service is named by class name, as the manifest declares it.
 */
public class CacheScanHelper {
    public static final String SERVICE_CLASS = "app.clean.monitor.QuickToolService";

    public static void showNotification(Context context) {
        // A failure to start the service is swallowed, as in QuickToolService.startForegroundCommand.
        try {
            Intent intent = new Intent();
            intent.setClassName(context, SERVICE_CLASS);
            intent.putExtra("extra_key_command", 55);
            context.startService(intent);
        } catch (Throwable t) {
        }
    }
}
