/*
 * Opens named private SharedPreferences files through an application context and wraps each in a
 * helper; forName reuses the opened instance from a name-keyed cache of soft references, reopening
 * the file once its reference has been cleared.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.DaemonApplication;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class PrefsHelper
{
    public static Map<String, SoftReference<SharedPreferences>> cache = new HashMap<String, SoftReference<SharedPreferences>>();

    /**
     * Read once when the class initialises, so forName depends on that context being available by
     * then.
     */
    public static Context appContext =DaemonApplication.getDaemonContext();
    public SharedPreferences prefs;

    public PrefsHelper(SharedPreferences prefs) {
            this.prefs = prefs;
    }

    public static PrefsHelper forName(String name)
    {
        SoftReference<SharedPreferences> sp = null;

        SharedPreferences prefs = null;

        if(cache.containsKey(name))
            sp = cache.get(name);

        if(sp != null)
        {
            prefs = sp.get();
        }

        if(prefs == null)
        {
            prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
            cache.put(name, new SoftReference<SharedPreferences>(prefs));
        }

        return new PrefsHelper(prefs);
    }


    public void putBoolean2(String key, boolean val)
    {
        // apply updates the in-memory values at once and writes to disk asynchronously, with no
        // success result.
        edit().putBoolean(key, val).apply();
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public boolean getBoolean(String key, boolean defaultVal)
    {
        return prefs.getBoolean(key, defaultVal);
    }

}
