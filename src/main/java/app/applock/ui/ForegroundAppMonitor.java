/*
 * Decides, for each foreground component reported to it, whether a lock should be triggered.
 * onComponentChanged sets shouldLock back to true only when the package differs from
 * lastComponent's. It then clears the flag if UnlockTimer reports the package unlocked or a
 * gallery showing. If the flag is still set and the package is tracked by the AppUsageTracker, it
 * posts an AppChangedEvent on the application event bus and returns true. lastComponent and
 * shouldLock persist between calls, so reset, setLastComponent and disableLock change how the next
 * report is judged.
 */
package app.applock.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import app.boost.database.batch.view.event.AppChangedEvent;
import app.applock.data.AppLockSettings;
import app.boost.database.batch.view.usage.AppUsageTracker;
import app.cache.storage.AppCacheManager;
import app.packages.AppUtils2;
import app.packages.log.Logger2;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.List;

public class ForegroundAppMonitor {
   public Context            context         = null;
   public String             lastPackage     = null;
   public List<String>       lockedPackages  = null;
   public AppUsageTracker    usageTracker;
   public ComponentName      lastComponent   = null;
   /**
    * Once cleared by disableLock, an unlock or a showing gallery, this stays false for further
    * components of the same package, because only a package change sets it true again.
    */
   public boolean            shouldLock      = true;

   public ForegroundAppMonitor(Context context) {
      this.context = context;
      this.usageTracker = new AppUsageTracker();
      // Fetched once at construction; the loop near the end of onComponentChanged iterates it, so
      // it must not be null.
      this.lockedPackages = AppCacheManager.getInstance().getWhitelist();
      this.initTracker();
   }

   public boolean onComponentChanged(ComponentName component) {
      if(component == null) {
         return false;
      }
      if(component.getPackageName().equals("invalid_package_name")){
         return false;
      }
      // True on the first report, when lastComponent is null, or when the package differs from the
      // previous one; a new activity within the same package leaves shouldLock and lastComponent
      // untouched.
      if (lastComponent == null && component != null || component != null &&  !component.getPackageName().equals(lastComponent.getPackageName())) {
         shouldLock = true;
         // The gallery flag is cleared only on a move between two packages that are both not this
         // app's own; moves into or out of this app keep it set.
         if (lastComponent != null &&
                 !lastComponent.getPackageName().equals(ZBoostApplication.getAppContext().getPackageName()) &&
                 UnlockTimer.getInstance().isShowingGallery() &&
                 !component.getPackageName().equals(ZBoostApplication.getAppContext().getPackageName())) {
            Logger2.d("jlane", "last pkg:" + lastComponent.getPackageName());
            UnlockTimer.getInstance().setShowingGallery(false);
            Logger2.d("jlane", "setIsShowingGallery to false");
         }
         lastComponent = component;
         Logger2.d("jlane", "new pkg:" + lastComponent.getPackageName());
      }

      // Checked on every call, including repeat reports from the same package.
      if (UnlockTimer.getInstance().isUnlocked(component.getPackageName())) {
         shouldLock = false;
      }
      if (UnlockTimer.getInstance().isShowingGallery()) {
         shouldLock = false;
      }
      if (!shouldLock) {
         return false;
      }
      String packageName = component.getPackageName();
      String className = component.getClassName();
      // The app-ops details screen of system settings never triggers a lock; the rest of the
      // settings package is skipped only while the settings exemption is on.
      if (!TextUtils.isEmpty(packageName) && packageName.equals("com.android.settings")
              && !TextUtils.isEmpty(className) && className.equals("com.android.settings.Settings$AppOpsDetailsActivity")) {
         return false;
      }
      if (!TextUtils.isEmpty(packageName) && packageName.equals("com.android.settings") && AppLockSettings.getInstance().isSettingsExempt()) {
         return false;
      }
      // Only tracked packages produce the event and a true result; LockerFacade receives the
      // AppChangedEvent and forwards the package to LockerController.onPackageChanged.
      if(usageTracker.isTracked(packageName)) {
         ZBoostApplication.postEvent(new AppChangedEvent(component));
         return true;
      }
      // For untracked packages the loop only records a whitelist match in lastPackage, which
      // killProcess later hands to the home launcher; the result is still false.
      for (String pkgName: lockedPackages) {
         if (pkgName.equals(packageName)) {
            lastPackage = packageName;
            break;
         }
      }
      return false;
   }

   public void reset() {
      shouldLock = true;
      lastComponent = null;
   }

   public void initTracker() {
      usageTracker.init();
   }

   public boolean hasPendingUsage() {
      return usageTracker.hasPendingUsage();
   }

   public boolean isUsageTracked(String packageName) {
      return usageTracker.isTracked(packageName);
   }

   public void setLastComponent(ComponentName name) {
      lastComponent = name;
   }

   public void killProcess(String packageName) {
      try {
         // Sends the user to the home app first, passing lastPackage from the most recent
         // whitelist match.
         AppUtils2.launchHomeApp(context, lastPackage);
         ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
         // This app's own package is never killed; for any other, every running process whose
         // package list contains it is killed, then killBackgroundProcesses is asked as well, and
         // any exception, including one from a null name, is swallowed.
         if (!packageName.equals(context.getPackageName())) {
            List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
            if (procList != null) {
               for (int i = 0; i < procList.size(); i++) {
                  ActivityManager.RunningAppProcessInfo procInfo = procList.get(i);
                  if (procInfo.pkgList != null && procInfo.pkgList.length > 0) {
                     for (String pkgName : procInfo.pkgList) {
                        if (packageName.equals(pkgName)) {
                           Process.killProcess(procInfo.pid);
                           break;
                        }
                     }
                  }
               }
            }
            activityManager.killBackgroundProcesses(packageName);
         }
      } catch (Exception e) {

      }
   }

   /**
    * Clears shouldLock for whatever package is current, so nothing locks until a report for a
    * different package resets the flag.
    */
   public void disableLock(String packageName) {
      shouldLock = false;
   }
}
