/*
 * Opens named SharedPreferences files in private mode. A static map caches each file's object
 * behind a SoftReference, so repeated opens reuse it until the garbage collector clears it. Each
 * open call returns a new thin wrapper around that shared object.
 */
package screenlock.core.storage;

import android.content.Context;
import android.content.SharedPreferences;
import screenlock.core.AppContext;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class SharedPrefs {

  public static Map<String, SoftReference<SharedPreferences>> instances =
          new HashMap<>();

  /**
   * Read once at class load, so AppContext's Context must be set before SharedPrefs is first used;
   * otherwise open fails on the null context.
   */
  public static Context context = AppContext.getAppContext();

  public SharedPreferences preferences;

  public SharedPrefs(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public static SharedPrefs open(String name) {
    SharedPreferences sharedPreferences = null;
    if (instances.containsKey(name)) {
      SoftReference<SharedPreferences> sharedPreferencesSoftReference = instances.get(name);
      // The entry can still be null here, since containsKey says nothing about its value.
      if (sharedPreferencesSoftReference != null) {
        sharedPreferences = sharedPreferencesSoftReference.get();
      }
    }
    // Covers both a name never opened and a reference the collector has cleared; either way the
    // file is reopened and the map entry replaced.
    if (sharedPreferences == null) {
      sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
      instances.put(name, new SoftReference<>(sharedPreferences));
    }
    return new SharedPrefs(sharedPreferences);
  }

  public static SharedPrefs openDefault() {
    return open("default_share_preference");
  }

  public void putBoolean3(String key, boolean value) {
    // apply updates memory at once and writes to disk asynchronously.
    edit().putBoolean(key, value).apply();
  }

  public void putLong2(String key, long value) {
    edit().putLong(key, value).apply();
  }

  public SharedPreferences.Editor edit() {
    return preferences.edit();
  }

  public boolean getBoolean(String key, boolean def) {
    return preferences.getBoolean(key, def);
  }

  public long getLong(String key, long def) {
    return preferences.getLong(key, def);
  }
}
