/*
 * Holds one lazily created, shared set of strings. The constructor starts it empty, and
 * getWhitelist hands out that same set, so changes made by one caller are seen by every later
 * caller.
 */
package app.clean.cache.scan.event;

import android.content.Context;

import java.util.HashSet;

public class CacheWhitelist {
    public static CacheWhitelist instance = null;
    public HashSet<String> whitelist;

    public static CacheWhitelist getInstance(Context context) {
        if (instance == null) {
            instance = new CacheWhitelist(context);
        }
        return instance;
    }

    public CacheWhitelist(Context context) {
        whitelist = new HashSet<String>() {
        };

        context = context.getApplicationContext();
    }
    public HashSet<String> getWhitelist() {
        return whitelist;
    }
}
