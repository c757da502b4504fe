/*
 * Stores per-module configuration bodies in a private shared-preferences file, each with the time
 * it was saved, and hands a still-fresh body to a listener. saveCache writes a body and stamps it
 * with the current time. getCachedBody returns the body only while now lies between that stamp and
 * stamp + cacheTime, and clears it otherwise. loadCacheAndNotify Base64-decodes the stored text,
 * decrypts it with AesCipher and delivers it on a new thread.
 */
package sdk.core.config;

import app.crypto.AesCipher;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.eltetix.configurationlib.ICfgListener;

public class ConfigCache {

    public SharedPreferences prefs;

    public Context context;

    public ConfigCache(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("FILE_CONFIGURATION_CACHE", Context.MODE_PRIVATE);
    }

    /**
     * Example: a body saved at 1000 ms with cacheTime 500 is returned at 1400 but cleared at 1600.
     * It is also cleared when the stamp lies in the future. A missing stamp reads as -1, which
     * counts as expired unless cacheTime is huge.
     */
    public final String getCachedBody(int moduleId, int cacheTime) {
        long cacheRecordTime = prefs.getLong(String.format("conf_cache_module_time_%d", moduleId), -1);
        if (cacheRecordTime > System.currentTimeMillis()
                || cacheRecordTime + cacheTime < System.currentTimeMillis()) {
            // Putting null for a key in SharedPreferences removes that key, so a later read also
            // gets null.
            prefs.edit()
                    .putString(String.format("conf_cache_module_body_%d", moduleId), null).commit();
            return null;
        }
        return prefs.getString(String.format("conf_cache_module_body_%d", moduleId), null);
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    /**
     * A negative cacheTime skips the save. The body is stored exactly as given, so it must already
     * be the encrypted Base64 text that loadCacheAndNotify decodes; otherwise the load returns
     * false.
     */
    public void saveCache(int moduleId, String body, long cacheTime) {
        if (cacheTime < 0) {
            return;
        }
        prefs.edit()
                .putString(String.format("conf_cache_module_body_%d", moduleId), body)
                .putLong(String.format("conf_cache_module_time_%d", moduleId), System.currentTimeMillis()).commit();
    }

    /**
     * Returns true only when a non-empty decrypted body was found and delivery was started. It
     * returns false for a non-positive cacheTime, an expired or empty entry, or a decode or
     * decrypt failure.
     */
    public boolean loadCacheAndNotify(int moduleId, int cacheTime, final ICfgListener listener) {
        if (cacheTime <= 0) {
            return false;
        }
        String str = getCachedBody(moduleId, cacheTime);
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            str = AesCipher.decrypt(Base64.decode(str.getBytes(), Base64.DEFAULT));
            str = str.trim();
            ConfigLogger.log("ConfigurationCache#checkCache  cache found :\n" + str);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }

        if (TextUtils.isEmpty(str)) {
            return false;
        }
        final String body = str;
        // Deliver the cached body on a separate thread after a short delay.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The listener runs on this background thread after a 100 ms pause, not on the
                    // caller's thread. An exception thrown by onResponse also leads to onFail.
                    Thread.sleep(100);
                    listener.onResponse(body);
                } catch (Throwable e) {
                    e.printStackTrace();
                    listener.onFail(new RuntimeException());
                }
            }
        }).start();

        return true;
    }

}
