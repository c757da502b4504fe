/*
 * Process-wide singleton toggle that owns a RemoteSettingManager. restoreState creates the manager
 * with its two preference keys, and applyState forwards to it, which starts the fetch schedule.
 */
package app.remote.setting;

import app.control.state.ObservableToggle;

import android.content.Context;

public class RemoteSettingService extends ObservableToggle {
    public static volatile RemoteSettingService sInstance;
    
    public Context context;
    public RemoteSettingManager manager;
    
    /**
     * Double-checked locking on the volatile field creates one instance; the context from the
     * first call is kept and later arguments are ignored.
     */
    public static RemoteSettingService getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RemoteSettingService.class) {
                if (sInstance == null) {
                    sInstance = new RemoteSettingService(context);
                }
            }
        }
        return sInstance;
    }
    
    public RemoteSettingService(Context context) {
        this.context = context;
    }
    
    @Override
    public void onEnabled() {

    }

    @Override
    public void applyState() {
        // manager is assigned only in restoreState, so that must run first.
        manager.applyState();
    }

    @Override
    public void restoreState() {
        manager = new RemoteSettingManager(context, "key_remote_setting_v2", "key_remote_update_v2");
        manager.disable();
    }
}
