/*
 * Presents an IntruderLocker overlay over a locked package and handles what the user enters on it.
 * show records the package and passes the password-mode flag, an own-package flag, and a flag that
 * is true only when graphic and number modes are both on. The presenter acts as the locker's
 * change and header listener, so password entries and header clicks come back to it. A correct
 * four-character password, or a pattern that matches, schedules LockerFacade.unlockPackage and the
 * overlay's release 200 ms later. Lock-state, setting and screen events arriving on the event bus
 * close or release the overlay.
 */
package app.applock.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.function.applock.view.widget.LockerHeaderView;

import app.applock.data.AppLockSettings;
import app.applock.data.LockConfig;
import app.applock.event.LockStateEvent;
import app.applock.event.ScreenEvent;
import app.applock.listener.PackageLockListener;
import app.overlay.IntruderLocker;
import app.daemon.AbstractDaemonApplication;
import app.boost.eventbus.model.BoolSetting;

public class LockPresenter implements LockerHeaderView.OnHeaderItemClickListener, PackageLockListener {
    public static LockPresenter instance = null;
    public Context context;
    /**
     * Holds the package the overlay is showing for, or "" after hide. The delayed unlock runnables
     * and header clicks read it.
     */
    public String currentPackage = "";
    public IntruderLocker locker;
    public AppLockSettings settings;

    /**
     * Registration comes last, so events can only arrive once the locker exists and its listeners
     * are set.
     */
    public LockPresenter(Context context2) {
        System.currentTimeMillis();
        this.context = context2;
        this.settings = AppLockSettings.getInstance();
        this.locker = new IntruderLocker(context2);
        this.locker.setChangeListener(this);
        this.locker.setHeaderListener(this);
        this.settings.load();
        ZBoostApplication.getEventBus().register(this);
    }

    /**
     * context2 is only used on the first call. Later calls return the existing presenter whatever
     * context they pass.
     */
    public static LockPresenter getInstance(Context context2) {
        if (instance == null) {
            instance = new LockPresenter(context2);
        }
        return instance;
    }

    public boolean isShowing() {
        return this.locker.isShowing();
    }

    public void show(String pn) {
        this.currentPackage = pn;
        // The last argument is true only when both graphic mode and number mode are set.
        this.locker.show(pn, LockConfig.getInstance().isPasswordEnabled(), isOwnPackage(pn), this.settings.isGraphicMode() && this.settings.isNumberMode());
    }

    public boolean isOwnPackage(String pn) {
        return this.context.getPackageName().equals(pn);
    }

    public void onEventMainThread(LockStateEvent event) {
        applyLockState(event.packageName, event.enabled);
    }

    /**
     * Only a false value releases the locker. A true value is ignored here.
     */
    public void onEventMainThread(BoolSetting event) {
        if (!event.getValue()) {
            this.locker.release();
        }
    }

    /**
     * The locker is released only if it is currently showing.
     */
    public void onEventMainThread(ScreenEvent event) {
        if (this.locker.isShowing()) {
            this.locker.release();
        }
    }

    @Override
    public void onHeaderItemClick(boolean itemIndex) {
        if (!"com.alnolix.magictest.clean".equals(this.currentPackage)) {
            launchHome(AbstractDaemonApplication.getInstance());
        }
        applyLockState(this.currentPackage, itemIndex);
    }

    /**
     * The locker is refreshed rather than released before the instance is cleared.
     */
    public void release() {
        ZBoostApplication.getEventBus().unregister(this);
        this.locker.refresh();
        instance = null;
    }

    public final void applyLockState(String packageName, boolean enabled) {
        this.locker.scheduleClose(packageName, enabled);
    }

    @Override
    public void onPasswordEntered(String input) {
        // The input is forwarded to the locker on every call, before any check.
        this.locker.setPackage(input);
        // Input is compared only in password mode and only at exactly four characters. For example
        // "123" does nothing, while "1234" is checked against the stored password.
        if (LockConfig.getInstance().isPasswordEnabled() && 4 == input.length()) {
            if (input.equals(this.settings.getPassword())) {
                // The runnable reads currentPackage when it runs, not when it is posted.
                ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LockerFacade.getInstance().unlockPackage(LockPresenter.this.currentPackage);
                        LockPresenter.this.locker.release();
                    }
                }, 200);
                return;
            }
            // A wrong four-character entry pauses the locker and then turns touch input back on.
            this.locker.pause();
            this.locker.setTouchEnabled(true);
        }
    }

    @Override
    public boolean verifyPassword(String input) {
        // The result is false, with the locker paused, when password mode is on or the input
        // differs from the stored pattern. Only in pattern mode with an exact match is the unlock
        // scheduled and true returned.
        if (LockConfig.getInstance().isPasswordEnabled() || !input.equals(this.settings.getPattern())) {
            this.locker.pause();
            return false;
        }
        ZBoostApplication.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                LockerFacade.getInstance().unlockPackage(LockPresenter.this.currentPackage);
                LockPresenter.this.locker.release();
            }
        }, 200);
        return true;
    }

    public void hide() {
        // currentPackage is cleared before release, so getLockedPackage returns "" from then on.
        this.currentPackage = "";
        this.locker.release();
    }

    public String getLockedPackage() {
        return this.currentPackage;
    }

    /**
     * The home intent is sent through a PendingIntent. If that throws, the same intent is started
     * directly, and a second failure is ignored.
     */
    public static void launchHome(Context context2) {
        try {
            Intent i = new Intent("android.intent.action.MAIN");
            i.addCategory("android.intent.category.HOME");
            // FLAG_ACTIVITY_NEW_TASK
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT
            PendingIntent pending = PendingIntent.getActivity(context2, 0, i, 134217728);
            // send throws if the PendingIntent was canceled, which lands in the fallback below.
            pending.send();
        } catch (Exception e) {
            try {
                Intent i2 = new Intent("android.intent.action.MAIN");
                i2.addCategory("android.intent.category.HOME");
                // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context
                // that is not an activity.
                i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context2.startActivity(i2);
            } catch (Exception e2) {
            }
        }
    }
}
