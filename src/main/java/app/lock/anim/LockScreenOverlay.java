package app.lock.anim;

import android.content.Context;
import android.widget.FrameLayout;

import app.control.state.ProcessManager;
import app.settings.model.RunningAppModel;

/**
 * The lock screen's clean layer, the parent CleanAnimationView looks for.
 */
public class LockScreenOverlay extends FrameLayout {

    public LockScreenOverlay(Context context) {
        super(context);
    }

    /**
     * Stops the running apps' background processes; returns the memory they held.
     */
    public long getCleanMem() {
        ProcessManager manager = ProcessManager.getInstance(getContext());
        long freed = 0;
        for (RunningAppModel app : manager.scanRunningApps(false)) {
            manager.killBackgroundProcess(app.packageName);
            freed += app.memory;
        }
        return freed;
    }
}
