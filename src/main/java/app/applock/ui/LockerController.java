/*
 * Sits between LockerFacade and the lock screen. It holds a LockPresenter, the shared UnlockTimer
 * and a ForegroundAppMonitor. It filters component reports before the monitor sees them and turns
 * package events into show or hide calls on the presenter. release nulls all three references, so
 * no other method may be called afterwards.
 */
package app.applock.ui;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

public class LockerController {
   public Context           context         = null;
   public LockPresenter     settings;
   public UnlockTimer        galleryState;
   public ForegroundAppMonitor monitor;

   public LockerController(Context context) {
      this.context = context;
      this.settings = LockPresenter.getInstance(context);
      this.galleryState = UnlockTimer.getInstance();
      this.monitor = new ForegroundAppMonitor(context);
   }

   public void onComponentChanged(ComponentName component) {
      // A report passes when the lock screen is hidden, or when its package is non-empty and
      // differs from the one being locked; while the screen shows for package "a", a component
      // from "a" returns early.
      boolean changed = !settings.isShowing();
      boolean inWhitelist = !TextUtils.isEmpty(component.getPackageName()) && !settings.getLockedPackage().equals(component.getPackageName());
      if (!inWhitelist && !changed) {
         return;
      }
      monitor.onComponentChanged(component);
   }

   public void initMonitor() {
      this.monitor.initTracker();
   }

   public boolean hasPendingUsage() {
      return monitor.hasPendingUsage();
   }

   /**
    * This app's own package is ignored; any other is marked unlocked in the UnlockTimer, and the
    * monitor stops locking until the foreground package changes.
    */
   public void onPackageDisabled(String pkg) {
      if ("com.alnolix.magictest.clean".equals(pkg)) {
         return;
      }
      galleryState.unlock(pkg);
      monitor.disableLock(pkg);
   }

   public void release() {
      settings.release();
      galleryState.release();
      settings = null;
      galleryState = null;
      monitor = null;
   }

   public void enableLockIfNeeded() {
      if (settings.isShowing()) {
         settings.hide();
      }
   }

   public void onPackageChanged(String pkg) {
      if (!galleryState.isUnlocked(pkg)) {
         settings.show(pkg);
      }
   }

   /**
    * When enabled, the screen shows only for tracked packages, and the component becomes the
    * monitor's last one, so a following report from that package won't reset shouldLock; when
    * disabled, the screen shows unconditionally.
    */
   public void onComponentLockChanged(ComponentName component, boolean enabled) {
      String pkg = component.getPackageName();
      if (enabled) {
         if (monitor.isUsageTracked(pkg)) {
            settings.show(pkg);
            monitor.setLastComponent(component);
         }
      } else {
         settings.show(pkg);
      }
   }

   public void resetMonitor() {
      monitor.reset();
   }

   /**
    * Selecting this app's own package hides the lock screen; any other package is sent home and
    * its processes killed through the monitor.
    */
   public void onPackageSelected(String pkg) {
      if ("com.alnolix.magictest.clean".equals(pkg)) {
         enableLockIfNeeded();
      } else {
         monitor.killProcess(pkg);
      }
   }
}
