package app.widget;

import android.content.Context;
import android.content.Intent;

public class WidgetBroadcasts {

    /**
     * Sends whatever createIntent builds for this context as a broadcast.
     */
    public static void sendBroadcast(final Context context) {
        context.sendBroadcast(createIntent(context));
    }

    public static Intent createIntent(final Context context) {
        return null;
    }
}
