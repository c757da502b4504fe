package app.control.state;

import android.content.Context;
import android.text.TextUtils;

import app.event.model.RootStateLoadedEvent;
import app.util.log.Logger;
import app.util.root.RootShell;
import app.util.root.RootUtils;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.concurrent.Executors;

/**
 * A toggle implementation for the root access.
 */
public class RootAccessToggle extends ObservableToggle {

    public static int rootStatus = -1;
    public volatile boolean grantedRoot = false;
    public volatile boolean rootAvailable = false;
    public Context context;
    public RootShell shell;

    public RootAccessToggle(Context context) {
        Executors.newSingleThreadExecutor();
        this.context = context;
        shell = new RootShell(this.context.getApplicationContext());
    }

    // Runs the command in the root shell; true if it produced output.
    public boolean isPermissionGranted(String command) {
        boolean result;
        // Needs a shell, available root and granted root; otherwise false without touching the
        // shell. The shell opens on first use.
        if (shell != null && rootAvailable && grantedRoot) {
            if (!shell.isOpen()) {
                shell.open();
            }
            // Null or empty output counts as false, even for a command that ran but printed
            // nothing.
            result = !TextUtils.isEmpty(shell.execute(command));
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onEnabled() {
        ZBoostApplication.postEvent(new RootStateLoadedEvent());
    }

    @Override
    public void restoreState() {
        // Refreshes only rootAvailable; grantedRoot keeps its value. This runs from disable(),
        // after enabled is cleared.
        rootAvailable = RootUtils.isRootAvailable();
        Logger.log("RootManager",
                String.format("onStartLoader: mIsRootAvailable %1s, mIsGrantedRoot %2s", Boolean.valueOf(rootAvailable),
                Boolean.valueOf(grantedRoot)));
    }

    public boolean isRootGranted() {
        return grantedRoot;
    }

    @Override
    public void applyState() {}

    public boolean canKillWithRoot() {
        return false;
    }

    // The device is rooted (an su binary was found by restoreState).
    public boolean isRootRequired() {
        return rootAvailable;
    }

    // Root kills free more, so boosts are reported larger with usable root.
    public boolean isHighEndDevice() {
        return rootAvailable && grantedRoot;
    }

}
