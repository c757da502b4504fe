/*
 * Builds the fixed directory strings, once when the class loads, under one folder on the primary
 * external storage, so backup, log and cache code share one root.
 */
package app.boost.base.core.cache;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {

  public static final String ROOT_DIR;

  public static final String BACKUP_DIR;

  public static final String DEFAULT_BACKUP_DIR;

  public static final String LOG_DIR;

  public static final String CACHE_DIR;

  static {
    // The backup and log paths end with a slash but CACHE_DIR does not, so code that extends
    // CACHE_DIR adds its own leading slash.
    ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "ZeroBoost";
    BACKUP_DIR = ROOT_DIR + "/backup/";
    DEFAULT_BACKUP_DIR = BACKUP_DIR;
    LOG_DIR = ROOT_DIR + "/log/";
    CACHE_DIR = ROOT_DIR + "/cache";
    String recommendCacheDir = CACHE_DIR + "/recommend";
    String coldResPath = ROOT_DIR + "/.lngres/";
    String adViewNotificationCachePath = ROOT_DIR + "/adCache/";
  }
}
