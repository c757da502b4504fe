package app.hideicon;

import app.daemon.AbstractDaemonApplication;

import android.content.Context;

/**
 * Whether the app's launcher icon is hidden: the package then has no enabled launcher entry.
 */
public final class HideIconSettings {

    public static final HideIconSettings instance = new HideIconSettings();

    public boolean isIconHidden() {
        Context context = AbstractDaemonApplication.getInstance();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()) == null;
    }
}
