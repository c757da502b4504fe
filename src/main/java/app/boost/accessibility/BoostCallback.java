/*
 * Defines a boost run: startBoost takes the running-app list, cancel stops the run, and
 * setCancelled sets its cancelled state.
 */
package app.boost.accessibility;

import app.settings.model.RunningAppModel;

import java.util.List;

public interface BoostCallback {

    /**
     * 执行加速
     */
    void startBoost(List<RunningAppModel> processes);
    
    /**
     * 取消加速
     */
    void cancel();

    /**
     * 设置取消状态。
     * @param cancelled
     */
    void setCancelled(boolean cancelled);
}
