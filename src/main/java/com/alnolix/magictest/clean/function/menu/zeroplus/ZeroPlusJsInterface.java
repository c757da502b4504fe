/*
 * Bridges a WebView page to the device: methods marked as JavaScript interfaces let page script
 * read device and screen info, show toasts, open installed apps or market links, and ask whether a
 * package is installed. The object is also a BroadcastReceiver that registers itself in the
 * constructor and is released through unregisterReceiver. Install checks, whether asked by script
 * through check or set off by a package broadcast, all go through setWallpaperStatus on the given
 * Handler. It records the result in mPackageMap and reports it to the page through check_callback;
 * download later reads that map.
 */
package com.alnolix.magictest.clean.function.menu.zeroplus;

import app.launcher.runtime.LauncherModel;
import app.packages.AppInfo;
import app.packages.AppUtils2;
import app.packages.device.FeatureFlags;
import app.packages.log.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

@android.support.annotation.Keep
public class ZeroPlusJsInterface extends BroadcastReceiver {
    public static final String TAG = "ZERO_PLUS";
    public Context mContext;
    public Handler mHandler;
    public int mEntrance;
    public WebView mWebView;
    /**
     * Reused by every check, each run overwriting pkgname and status; the handler runs its posts
     * one at a time.
     */
    public JSONObject mCheckJson = new JSONObject();

    /**
     * Last known install state per package, written on the handler's thread and read from the
     * JavaScript bridge thread, hence each access locks it; an unchecked package has no entry.
     */
    public HashMap<String, Boolean> mPackageMap = new HashMap<String, Boolean>();

    public ZeroPlusJsInterface(Context context, Handler handler, int entrance,
                               WebView webview) {
        mContext = context;
        mHandler = handler;
        mEntrance = entrance;
        mWebView = webview;

        mPackageMap.clear();

        IntentFilter install_filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        install_filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        install_filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter matches
        // none of them; PACKAGE_CHANGED is received but onReceive ignores it.
        install_filter.addDataScheme("package");
        mContext.registerReceiver(this, install_filter);

    }

    public static String getDeviceInfo(Context context) {
        try {

            JSONObject json = new JSONObject();

            json.put("aid", FeatureFlags.getAid(context));
            json.put("imei", FeatureFlags.getImei(context));
            json.put("resolution", context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources().getDisplayMetrics().heightPixels);
            json.put("apiLevel", Build.VERSION.SDK_INT);
            String model = Build.MODEL;
            if (model.length() > 80) {
                model = "unknow";
            }
            json.put("phoneModel", model);
            json.put("lang", Locale.getDefault().getLanguage());
            json.put("local", FeatureFlags.getLocal(context));
            json.put("expectLang", Locale.getDefault().getLanguage());
            json.put("expectLocal", Locale.getDefault().getCountry());

            String systemVersion = android.os.Build.VERSION.RELEASE;
            systemVersion = URLEncoder.encode(systemVersion, "UTF-8");
            json.put("systemVersion", systemVersion);

            boolean vendingInstalled = AppInfo.isVendingInstalled(context);
            json.put("marketAvailable", vendingInstalled ? 1 : 0);
            json.put("channel", AppInfo.getChannel(context));
            json.put("cversion", AppInfo.getVersionName(context));
            json.put("cversionNumber", AppInfo.getVersionCode(context));


            // org.json's put with a null value removes the key, so these six fields are absent
            // from the output.
            json.put("smsVersion", null);
            json.put("smsVersionNumber", null);
            json.put("dailerVersion", null);
            json.put("dailerVersionNumber", null);
            json.put("lockerVersion", null);
            json.put("lockerVersionNumber", null);
            // Falls back to the current time when no first-start time is stored.
            String m_first_start_time = LauncherModel.getInstance().getNetworkMonitor().getString("key_first_start_app_time",
                    System.currentTimeMillis() + "");
            json.put("createTime", m_first_start_time);

            return json.toString();
        } catch (Exception e) {
        }
        // Any failure, such as a JSON or encoding error, yields null, which client then hands to
        // the page.
        return null;
    }

    @android.webkit.JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(this.mContext, toast, Toast.LENGTH_SHORT).show();
    }

    @android.webkit.JavascriptInterface
    public void gotoGooglePlay(String url) {
        Context appCtx = ZBoostApplication.getAppContext();
        Uri marketUri = Uri.parse(url);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // Pins the Play Store; if it can't handle the URI, startActivity throws and the browsable
        // fallback runs. FLAG_ACTIVITY_NEW_TASK is needed because the application context is not
        // an activity.
        marketIntent.setPackage("com.android.vending");
        marketIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            appCtx.startActivity(marketIntent);
        } catch (android.content.ActivityNotFoundException e) {
            // Play Store missing: let any app handle the link
            marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            marketIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ZBoostApplication.getAppContext().startActivity(marketIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                // Reached only when neither the store nor any browsable handler accepts the URI.
                Toast.makeText(appCtx, appCtx.getResources().getString(R.string.modulel_toast_gp_download_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @android.webkit.JavascriptInterface
    public void download(long requestID, String downloadURL, String pkgName) {
        Boolean installed;
        synchronized (mPackageMap) {
            installed = mPackageMap.get(pkgName);
        }
        // Only a recorded true opens the app; false, or no entry because no check has finished,
        // sends the user to the download URL.
        if (Boolean.TRUE.equals(installed)) {
            openApp(pkgName);
        } else {
            gotoGooglePlay(downloadURL);
        }
    }

    @android.webkit.JavascriptInterface
    public void goBack() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    @android.webkit.JavascriptInterface
    public void check(String pkgName) {
        Logger2.debug("ZERO_PLUS", "check package=" + pkgName);
        // The answer arrives later through check_callback, not as a return value.
        setWallpaperStatus(pkgName);
    }

    @android.webkit.JavascriptInterface
    public String client() {
        return getDeviceInfo(mContext);
    }

    @android.webkit.JavascriptInterface
    public void log(String log) {
    }

    @android.webkit.JavascriptInterface
    public String getDisplay() {
        int screenWidth = this.mContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = this.mContext.getResources().getDisplayMetrics().heightPixels;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("width", screenWidth);
            jsonObject.put("height", screenHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example result: {"width":1080,"height":1920}, in pixels.
        return jsonObject.toString();
    }

    @android.webkit.JavascriptInterface
    public void openApp(String pkgName) {
        Intent i = new Intent();
        // getLaunchIntentForPackage returns null when the package isn't installed or has no
        // launcher entry, and then nothing starts.
        i = this.mContext.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.mContext.startActivity(i);
        }
    }

    public void setEntrance(int entrance) {
        mEntrance = entrance;
    }

    public void setWallpaperStatus(final String pkgName) {
        // Runs the check and loadUrl on the handler's thread; WebView calls must come from the
        // thread that created it, so the handler has to belong to that thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mCheckJson.put("pkgname", pkgName);
                    if (AppUtils2.isPackageInstalled(mContext, pkgName)) {
                        // An installed package makes the page receive
                        // check_callback({"pkgname":"x.y","status":1}).
                        mCheckJson.put("status", 1);
                        synchronized (mPackageMap) {
                            mPackageMap.put(pkgName, true);
                        }
                    } else {
                        mCheckJson.put("status", 0);
                        synchronized (mPackageMap) {
                            mPackageMap.put(pkgName, false);
                        }
                    }
                    String url = mCheckJson.toString();
                    Logger2.debug(TAG, "url=" + url);

                    mWebView.loadUrl("javascript:check_callback(" + url + ")");
                } catch (Exception e) {
                    Logger2.debug(TAG, "exception");
                    // On any failure the package counts as not installed, so download falls back
                    // to the market link.
                    synchronized (mPackageMap) {
                        mPackageMap.put(pkgName, false);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED
                .equals(intent.getAction())
                || Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // The package name is the scheme-specific part of the URI, e.g. x.y from package:x.y;
            // rechecking it keeps the map and page in step with the change.
            String packageName = intent.getData().getSchemeSpecificPart();
            setWallpaperStatus(packageName);
        }
    }

    public void unregisterReceiver() {
        // Must be called once to match the constructor's registration; a second call throws
        // IllegalArgumentException.
        mContext.unregisterReceiver(this);
    }
}
