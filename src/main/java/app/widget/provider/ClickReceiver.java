/*
 * Handles taps on the widget: for WIDGET_ACTION it logs an analytics event, starts the clean
 * animation and restarts the scan timer; it ignores other actions.
 */
package app.widget.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics2.Analytics;

public class ClickReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (CleanWidgetProvider.WIDGET_ACTION.equals(action)) {
            Analytics.onEvent("window_plugin_click");
            CleanWidgetProvider.animateClean(context);
            CleanWidgetProvider.resetScan();
        }
    }
}
