/*
 * Root view of the lock window. show() inflates a LockerViewGroup once, keeps it as child 0 and
 * reconfigures it for each locked package with the stored listeners. A released Back key, and the
 * Home key watched by a SystemDialogWatcher while the view is in a window, both post a
 * LockStateEvent with the locked package on the app's event bus. removeLockerView only drops the
 * optional OverlayBase page and its callback; the locker view group stays a child.
 */
package app.overlay.locker;

import com.alnolix.magictest.R;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.function.applock.view.widget.LockerHeaderView;
import com.alnolix.magictest.clean.function.applock.view.widget.LockerViewGroup;

import app.clean.monitor.ScreenEventListener;
import app.clean.monitor.SystemDialogWatcher;
import app.overlay.OverlayBase;
import app.applock.event.LockStateEvent;
import app.applock.listener.PackageLockListener;
import app.common.util.ViewEventHelper;

public class LockerContainer extends RelativeLayout implements LockerHost, OverlayBase.Callback2 {
    /**
     * Inflated on the first show() and never set back to null in this class, so later shows reuse
     * it.
     */
    public LockerViewGroup lockerViewGroup;
    /**
     * Optional page inside this container; removeLockerView removes its view and clears its
     * callback.
     */
    public OverlayBase overlay;
    public LockerHeaderView.OnHeaderItemClickListener headerItemListener;
    public PackageLockListener changeListener;
    /**
     * Exists only between onAttachedToWindow and onDetachedFromWindow.
     */
    public SystemDialogWatcher dialogWatcher = null;
    /**
     * Package from the latest show(), sent with each LockStateEvent.
     */
    public String lockedPackage = null;

    public LockerContainer(Context context) {
        super(context);
        ViewEventHelper.register(this);
    }

    public boolean isLockerAttached() {
        return lockerViewGroup != null;
    }

    public void detachView() {
        removeLockerView();
    }

    /**
     * Unlike detachView, it first lets the locker view group dispatch its locker event.
     */
    public void destroy() {
        if (null != lockerViewGroup) {
            lockerViewGroup.dispatchLockerEvent();
        }
        removeLockerView();
    }

    public void pause() {

        if (null != lockerViewGroup) {
            lockerViewGroup.resetPassword();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of Back is handled here: the event is posted and false is returned
        // without the superclass handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    ZBoostApplication.getEventBus().post(new LockStateEvent(true, lockedPackage));
                    return false;
            }
        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new watcher is made on each attach and unregistered on detach, so none outlives the
        // window.
        dialogWatcher = new SystemDialogWatcher(getContext(), new ScreenEventListener.EmptyListener() {
            @Override
            public void onHomeKey() {
                ZBoostApplication.getEventBus().post(new LockStateEvent(true, lockedPackage));
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The overlay page is dropped on detach too, so a removed window keeps no page.
        removeLockerView();
        if (dialogWatcher != null) {
            dialogWatcher.unregister();
            dialogWatcher = null;
        }
    }

    public void setOnLockerChangeListener(PackageLockListener listener) {
        this.changeListener = listener;
    }

    public void setOnLockerHeaderItemClickListener(LockerHeaderView.OnHeaderItemClickListener listener) {
        this.headerItemListener = listener;
    }

    public boolean show(String packageToLock, boolean vibrate, boolean appLockProtect, boolean FaceRecognise) {
        lockedPackage = packageToLock;
        if (lockerViewGroup == null) {
            // locker layout resource
            lockerViewGroup = (LockerViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.locker_view_group, this, false);
            // Inflated with attachToRoot false and then added at index 0, which keeps it below any
            // other child, such as the overlay page.
            this.addView(lockerViewGroup, 0);
        }
        lockerViewGroup.setLockerApp(packageToLock);
        lockerViewGroup.lock();
        // Listeners are set again on every show, so ones registered after the first inflate still
        // reach the view group.
        lockerViewGroup.setOnLockerChangeListener(changeListener);
        lockerViewGroup.setOnLockerHeaderItemClickListener(headerItemListener);
        updateLockerState(vibrate, appLockProtect, FaceRecognise);
        lockerViewGroup.onLockerHidden();
        lockerViewGroup.setTag(packageToLock);
        return true;
    }

    public void updateLockerState(boolean vibrate, boolean appLockProtect, boolean FaceRecognise){
        // The flags are reordered: the view group gets appLockProtect first and vibrate second.
        lockerViewGroup.updateLockerState(appLockProtect, vibrate, FaceRecognise);
    }


    public void setTouchEnabled(boolean enabled) {
        if (null != lockerViewGroup) {
            lockerViewGroup.setInputEnabled(enabled);
        }
    }

    public void setPackage(String packageToLock) {
        // The given string goes to the view group's setPassword; nothing happens before the first
        // show().
        if (null != lockerViewGroup) {
            lockerViewGroup.setPassword(packageToLock);
        }
    }

    public void setLockerListener(LockerViewGroup.ReadyCallback readyCallback) {
        if (null != lockerViewGroup) {
            // The callback is handed over before unlock(); IntruderLocker passes itself, so its
            // onReady is what hides the window.
            lockerViewGroup.runWhenReady(readyCallback);
            lockerViewGroup.unlock();
        }
    }

    public final void removeLockerView() {
        if (null != overlay) {
            removeView(overlay.getView());
            overlay.setCallback(null);
            overlay = null;
        }
    }

}
