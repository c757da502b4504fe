/*
 * A broadcast receiver that, for an intent with action "action_click", opens the Facebook page,
 * logs the click and calls onNotificationClicked.
 */
package app.notify;

import app.packages.AppUtils2;
import app.packages.log.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LikeUsClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == "action_click") {
            AppUtils2.openFacebookPage(context);
            Logger2.log("LikeUsNotificationManager", "notification click");
            onNotificationClicked();
        }
    }

    /**
     * Has no body, so opening the page and the log line are the click's only effects.
     */
    public final void onNotificationClicked() {
    }
}
