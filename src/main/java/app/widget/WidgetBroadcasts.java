/*
 * Builds and sends the launcher's install-shortcut broadcast; sendBroadcast only fires the intent
 * that createIntent builds.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;

public class WidgetBroadcasts {

    public static void sendBroadcast(final Context context) {
        context.sendBroadcast(createIntent(context));
    }

    /**
     * The launcher's install-shortcut broadcast for a shortcut that opens the app, under its name
     * and icon.
     */
    public static Intent createIntent(final Context context) {
        // The target is the package's own launch intent, the same one its launcher icon starts.
        Intent target = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon))
                .putExtra("duplicate", false);
    }
}
