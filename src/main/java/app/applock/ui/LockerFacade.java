/*
 * Entry point for the lock feature: a lazily created singleton that builds a LockerController and
 * registers itself on the application event bus. Foreground-component, app-changed, gallery-closed
 * and screen-off events arrive on the main thread and are forwarded. AppChangedEvent is posted by
 * ForegroundAppMonitor, which closes the loop from detection to showing the lock screen. destroy
 * unregisters, releases the controller and clears the singleton, so the next getInstance builds a
 * fresh one.
 */
package app.applock.ui;

import android.content.ComponentName;
import android.content.Context;

import app.boost.database.batch.view.event.AppChangedEvent;
import app.boost.database.batch.view.event.GalleryClosedEvent;
import app.boost.database.batch.view.event.ScreenOffEvent;
import app.boost.eventbus.model.ComponentHolder;
import app.packages.log.Logger2;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class LockerFacade {
   public LockerController   controller             = null;
   public Context            context                = null;

   public static LockerFacade instance;

   public static LockerFacade getInstance() {
      if (instance == null) {
         instance = new LockerFacade();
      }
      return instance;
   }

   public LockerFacade() {
      Logger2.d("jdoe Locker LockerServiceManager", "LockerServiceManager 创建");
      this.context = ZBoostApplication.getAppContext();
      this.controller = new LockerController(context);
      // The bus finds the handlers below by their onEventMainThread names and delivers those
      // events on the main thread.
      ZBoostApplication.getEventBus().register(this);
   }

   public void onEventMainThread(ComponentHolder event) {
      onComponentChanged(event.getComponent());
   }

   public void onEventMainThread(AppChangedEvent event) {
      onPackageChanged(event.getComponent().getPackageName());
   }

   /**
    * Closing the gallery re-initializes the monitor's usage tracker.
    */
   public void onEventMainThread(GalleryClosedEvent event) {
      initMonitor();
   }

   /**
    * Screen off hides any lock screen that is showing.
    */
   public void onEventMainThread(ScreenOffEvent event) {
      enableLockIfNeeded();
   }

   public void onComponentLockChanged(ComponentName component, boolean enabled) {
      controller.onComponentLockChanged(component, enabled);
   }

   public void unlockPackage(String pkg) {
      controller.onPackageDisabled(pkg);
   }

   public boolean isMonitorLocked() {
      return controller.hasPendingUsage();
   }

   public void enableLockIfNeeded() {
      controller.enableLockIfNeeded();
   }

   /**
    * After this the controller is null, so any further call on this object throws
    * NullPointerException.
    */
   public void destroy() {
      ZBoostApplication.getEventBus().unregister(this);
      this.controller.release();
      this.controller = null;
      this.instance = null;
   }

   public void onComponentChanged(ComponentName component) {
      this.controller.onComponentChanged(component);
   }

   public void onPackageChanged(String packageName) {
      this.controller.onPackageChanged(packageName);
   }

   /**
    * Only resets the monitor's shouldLock and lastComponent; unregistering and freeing happen in
    * destroy.
    */
   public void release() {
      this.controller.resetMonitor();
   }

   public void initMonitor() {
      this.controller.initMonitor();
   }

   public void onPackageSelected(String pkg) {
      this.controller.onPackageSelected(pkg);
   }
}
