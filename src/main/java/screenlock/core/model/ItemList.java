/*
 * Lazily created singleton whose list is filled by load and read through getItems. Both are
 * synchronized on the instance, so a reader never sees a half-built list.
 */
package screenlock.core.model;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;

/**
 * The apps the battery saver analyses: the package names of the launcher's apps, other than this
 * one, as of the last load.
 */
public class ItemList {

  public static ItemList instance;

  public final ArrayList<Object> items = new ArrayList<>();

  public static synchronized ItemList getInstance() {
    if (instance == null) {
      instance = new ItemList();
    }
    return instance;
  }

  public synchronized void load() {
    PackageManager packageManager = ZBoostApplication.getAppContext().getPackageManager();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    // Each load replaces the previous contents rather than adding to them.
    items.clear();
    for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
      String packageName = info.activityInfo.packageName;
      // One package can have several launcher activities; the contains check keeps each name once.
      // For example, two activities from one package add a single entry.
      if (!packageName.equals(ZBoostApplication.getAppContext().getPackageName()) && !items.contains(packageName)) {
        items.add(packageName);
      }
    }
  }

  public synchronized ArrayList<Object> getItems() {
    // Returns a copy, so callers may change it without affecting the stored list.
    return new ArrayList<>(items);
  }

}
