package app.clean.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import app.boost.eventbus.model.TextHolder;

import com.alnolix.magictest.clean.application.ZBoostApplication;

/**
 * Hands a new install on, for the life of the process: the package name goes on the bus
 * (TextHolder, for the installed-apps list and the path recorder), and QuickToolService gets
 * command 5 to look for the installer APK left behind.
 */
public class InstallReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(new InstallReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        ZBoostApplication.postEvent(new TextHolder(packageName));
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            Bundle extras = new Bundle();
            extras.putString("apk_package_name_key", packageName);
            extras.putInt("apk_version_code_key", info.versionCode);
            context.startService(QuickToolService.newCommandIntent(context, 5, extras));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
