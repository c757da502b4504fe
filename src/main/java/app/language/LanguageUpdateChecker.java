/*
 * Watches connectivity broadcasts. When the device is online and more than eight hours have passed
 * since the stored check time, it asks the language manager for the package list. A successful
 * fetch is read from the package-list file, parsed into packs and passed to applyUpdateList. That
 * method compares each pack's hash with the locally saved one and starts downloads. The receiver
 * is registered in the constructor, so building an instance starts listening at once.
 */
package app.language;

import app.boost.base.core.util.ResultCallback;
import app.control.state.PreferenceStore;
import app.launcher.runtime.LauncherModel;
import app.packages.NetworkUtil;
import app.packages.file.FileUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LanguageUpdateChecker {

    public Context context;
    public PreferenceStore prefs;
    public LanguageManager settings;
    public ConnectivityReceiver receiver;

    public LanguageUpdateChecker(Context context) {
        this.context = context;
        prefs = LauncherModel.getInstance().getNetworkMonitor();
        settings = LauncherModel.getInstance().getIconLoader();
        // The receiver is an inner class, so its callbacks read this instance's prefs and settings
        // fields.
        receiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    public final boolean isUpdateDue() {
        long last = prefs.getLong("key_language_update_check_time", 0L);
        // A missing stored time reads as 0, so the first check is always due. For example, a time
        // stored nine hours ago is past the eight-hour window and returns true, while one stored
        // six hours ago returns false.
        return System.currentTimeMillis() - last > DateUtils.HOUR_IN_MILLIS * 8;
    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetworkUtil.isConnected(context)) {
                return;
            }
            if (!isUpdateDue()) {
                return;
            }
            settings.requestPackageList(new ResultCallback<Void, Boolean>() {
                @Override
                public void onResult(Void data, Boolean result) {
                    // A failed fetch ends here, and no pack is compared or downloaded.
                    if (!result) {
                        return;
                    }
                    String currentLang = FileLocator.getPackageListFile(LanguageUpdateChecker.this.context);
                    // An empty path means there is no list file to parse, so nothing is applied.
                    if (TextUtils.isEmpty(currentLang)) {
                        return;
                    }
                    LinkedHashMap<String, LanguagePack> markerHashMap = PackParser.parsePacks(LanguageUpdateChecker.this.context, currentLang);
                    // The LinkedHashMap keeps parse order, so packs are checked in the order the
                    // list gave them.
                    applyUpdateList(new ArrayList<>(markerHashMap.values()));
                }
            });
        }
    }

    public final void applyUpdateList(ArrayList<LanguagePack> updateList) {
        String userLang = LauncherModel.getInstance().getTaskManager().getUserLang();
        for (LanguagePack cacheScanMarker : updateList) {
            String lang = cacheScanMarker.getLanguageCode();
            File scanFactory = FileLocator.getHashFile(context, lang);
            // A pack with a saved hash is downloaded again only when that hash is non-empty and
            // differs from the pack's hash; an empty saved hash is left alone. A pack with no hash
            // file is downloaded only if it is the user's own language, so other languages are not
            // fetched.
            if (scanFactory.exists()) {
                String prevHash = FileUtils.readText(scanFactory.getPath());
                if (!TextUtils.isEmpty(prevHash)
                        && !prevHash.equals(cacheScanMarker.getHash())) {
                    settings.downloadLanguagePackage(lang, cacheScanMarker.getUrl());
                }
            } else if (lang.equals(userLang)) {
                settings.downloadLanguagePackage(lang, cacheScanMarker.getUrl());
            }
        }
    }
}
