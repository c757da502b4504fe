/*
 * Shows an app-lock screen as a full-screen overlay window and, after repeated wrong inputs, may
 * offer to turn on intruder photos. show() configures the LockerContainer, adds it through
 * WindowOverlay and sets state to SHOWED, while onReady() removes it again and sets HIDDNED.
 * scheduleClose() sets pendingShow and posts either onReady() at once or release() after 200 ms.
 * release() detaches the container's overlay page, hands this object to the locker as its ready
 * callback and may first show the intruder dialog. passwordErrorCount is reset by show() and
 * raised by pause(), and canShowIntruderDialog reads it together with stored counters.
 */
package app.overlay;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.function.applock.view.widget.LockerHeaderView;
import com.alnolix.magictest.clean.function.applock.view.widget.LockerViewGroup;

import app.applock.ui.LockerFacade;
import app.applock.ui.PeepPhotoManager;
import app.applock.ui.UnlockTimer;
import app.control.state.PreferenceStore;
import app.launcher.runtime.LauncherModel;
import app.overlay.locker.LockerContainer;
import app.overlay.locker.LockerHost;
import app.applock.listener.PackageLockListener;
import app.applock.intruder.IntruderMonitor;
import app.common.util.CameraSupport;
import app.packages.log.Logger2;

public class IntruderLocker extends LockerHost.DefaultHost implements LockerViewGroup.ReadyCallback {


    /**
     * True from scheduleClose until its posted runnable has run; while it is set, release() skips
     * the intruder dialog.
     */
    public boolean pendingShow;
    public LockerContainer lockerContainer;
    public WindowOverlay windowOverlay;

    /**
     * show() treats HIDDING and HIDDNED alike: from either one, the container is added to the
     * window again.
     */
    public State state;

    /**
     * Number of failed password attempts, reset whenever the locker is shown.
     */
    public int passwordErrorCount;

    public IntruderLocker(Context context) {
        pendingShow = false;
        passwordErrorCount = 0;
        state = State.HIDDNED;
        // The overlay and container are created once here and reused for every later show and
        // hide.
        windowOverlay = new WindowOverlay(context);
        lockerContainer = new LockerContainer(context);
    }

    /**
     * Past the detach, nothing happens unless state is SHOWED; then setLockerListener passes this
     * object to runWhenReady and calls unlock, so onReady can later remove the window.
     */
    public void release() {
        if(lockerContainer != null) {
            lockerContainer.detachView();
        }

        if (state == State.SHOWED) {
            if (lockerContainer != null) {
                lockerContainer.setLockerListener(this);
                // The dialog is considered only outside a pending scheduleClose, and only when
                // there are no peep photos yet or the unlock timer is running; with 3 stored
                // photos and the timer stopped it is skipped.
                if(!pendingShow && (PeepPhotoManager.getInstance(ZBoostApplication.getAppContext()).getPhotos().size() == 0 || UnlockTimer.getInstance().isRunning())){
                    if (canShowIntruderDialog()) {
                        showIntruderDialog();
                    }
                }
                // Clears the timer flag that show() sets when this app's own package is locked.
                if(UnlockTimer.getInstance().isRunning()){
                    UnlockTimer.getInstance().setRunning(false);
                }
            }
        }
    }

    /**
     * Lets the locker view group dispatch its event and drops the overlay page, then hides the
     * window through onReady.
     */
    public void refresh() {
        lockerContainer.destroy();
        onReady();
    }

    public boolean isShowing() {
        // Before the first show() the container has no locker view group, so this is false even if
        // state says otherwise.
        return (state == State.SHOWED || state == State.SHOWING) && lockerContainer.isLockerAttached();
    }

    /**
     * All checks must pass, and each failing one logs its reason: a front camera, intruder capture
     * off, at least 2 wrong inputs since show(), fewer than 2 earlier offers, over 24 hours since
     * the last one, and no accepted offer. With passwordErrorCount 2, pop count 1 and the last
     * offer 25 hours ago, it returns true.
     */
    public final boolean canShowIntruderDialog(){

        if(!CameraSupport.hasFrontCamera()){
            Logger2.log("kvan","has not front Camera");
            return false;
        }

        if(IntruderMonitor.getInstance().isIntruderOn()){
            Logger2.log("kvan","intruder is already on");
            return false;
        }
        PreferenceStore ps = LauncherModel.getInstance().getNetworkMonitor();

        if(this.passwordErrorCount < 2){
            Logger2.log("kvan","mPwdErrorCount < 2 :"+passwordErrorCount);
            return false;
        }

        // Counted by showIntruderDialog; none so far when missing.
        int pop_up_times = ps.getInt("key_intruder_dialog_pop_times",0);

        if(pop_up_times >= 2){
            Logger2.log("kvan","pop up more than 2");
            return false;
        }
        long last_pop_up_time = ps.getLong("key_last_intruder_dialog_pop_time",0);

        // 24*60*60*1000 is 86,400,000 ms, which fits in an int; a stored time of 0 means no offer
        // yet, so this check passes.
        if(System.currentTimeMillis() - last_pop_up_time < 24*60*60*1000){
            Logger2.log("kvan","last pop up in 24h");
            return false;
        }
        // Set to true by the dialog's OK button; while it stays true, no further offer is made.
        boolean change_intruder_working = ps.getBoolean("key_intruder_setting_changed",false);
        if(change_intruder_working){
            Logger2.log("kvan","has change intruder setting");
            return false;
        }

        return true;

    }

    /**
     * Offers to take a photo of whoever types wrong passwords, and counts the offer and its time
     * for canShowIntruderDialog.
     */
    public final void showIntruderDialog() {
        final PreferenceStore ps = LauncherModel.getInstance().getNetworkMonitor();
        // The count and time are stored before the dialog appears, so an offer counts even if the
        // user cancels it.
        ps.putInt("key_intruder_dialog_pop_times", ps.getInt("key_intruder_dialog_pop_times", 0) + 1);
        ps.putLong("key_last_intruder_dialog_pop_time", System.currentTimeMillis());
        Context context = ZBoostApplication.getAppContext();
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.intruder_shot_info_title)
                .setMessage(R.string.intruder_shot_info_desc)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    // Turns intruder capture on through the task manager and records the change
                    // that canShowIntruderDialog checks.
                    LauncherModel.getInstance().getTaskManager().setIntruderOn(true);
                    ps.putBoolean("key_intruder_setting_changed", true);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The dialog is built on the application context, which has no activity window, so it
        // needs an overlay window type: TYPE_APPLICATION_OVERLAY from Android O on,
        // TYPE_SYSTEM_ALERT before.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    /**
     * Counts a wrong input and resets the password input of the locker.
     */
    public void pause() {
        // Called for each wrong password or pattern.
        passwordErrorCount++;
        lockerContainer.pause();
    }

    /**
     * Always returns true. From a hidden state it configures the container, makes it visible and
     * adds it to the window; otherwise it only reconfigures the container for the new package.
     */
    public boolean show(String packageToLock, boolean vibrate, boolean appLockProtect, boolean FaceRecognise) {
        // Locking this app itself sets the UnlockTimer flag, which release() checks and then
        // clears.
        if(packageToLock.equals(ZBoostApplication.getAppContext().getPackageName())){
            UnlockTimer.getInstance().setRunning(true);
        }
        // Each show starts a fresh count of wrong inputs for canShowIntruderDialog.
        passwordErrorCount = 0;
        if (state == State.HIDDING || state == State.HIDDNED) {
            state = State.SHOWING;
            lockerContainer.show(packageToLock, vibrate, appLockProtect, FaceRecognise);
            lockerContainer.setVisibility(View.VISIBLE);
            windowOverlay.addOverlay(lockerContainer);
            state = State.SHOWED;
        } else {
            lockerContainer.show(packageToLock, vibrate, appLockProtect, FaceRecognise);
        }
        return true;
    }

    @Override
    public synchronized void onReady() {
        // A second call while hidden does nothing, because state is then HIDDNED.
        if (state == State.SHOWED || state == State.SHOWING) {
            state = State.HIDDNED;
            lockerContainer.setVisibility(View.GONE);
            windowOverlay.removeOverlay(lockerContainer);
        }
    }

    public void setHeaderListener(LockerHeaderView.OnHeaderItemClickListener listener) {
        lockerContainer.setOnLockerHeaderItemClickListener(listener);
    }

    public void setChangeListener(PackageLockListener changeListener) {
        lockerContainer.setOnLockerChangeListener(changeListener);
    }

    public void setPackage(String lockingPackage) {
        lockerContainer.setPackage(lockingPackage);
    }

    /**
     * Without animation, onReady hides the window on the next main-thread pass. With animation,
     * release() runs after 200 ms and goes through the unlock path.
     */
    public void scheduleClose(final String packageToUnlock, boolean playAnimation) {
        pendingShow = true;
        // Reports the unlocked package to LockerFacade before the window closes.
        LockerFacade.getInstance().onPackageSelected(packageToUnlock);
        if (!playAnimation) {
            ZBoostApplication.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    IntruderLocker.this.onReady();
                    pendingShow = false;
                }
            });
        } else {
            ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    IntruderLocker.this.release();
                    pendingShow = false;
                }
            }, 200L);
        }
    }

    public void setTouchEnabled(boolean enabled) {
        lockerContainer.setTouchEnabled(enabled);
    }

    public enum State {
        SHOWING, SHOWED, HIDDING, HIDDNED
    }
}
