/*
 * Keeps a 90-second protection window after each boost. recordBoost stores the freed memory and
 * the time in the preference store and listens for component events. While the window is open,
 * getAvailableMemory reports the held reading plus 60% of the last boost; otherwise it returns the
 * live value from memoryInfo. The fields cache three preference keys, and a zero field means not
 * loaded, which triggers a read. The window ends when 90 seconds pass, or earlier when a
 * ComponentInfo event clears the stored time; the delayed handler message only drops the package
 * subscription.
 */
package app.boost.accessibility;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.model.BoolFlag;
import app.boost.eventbus.model.ComponentInfo;
import app.control.state.PreferenceStore;
import app.control.state.ProcessManager;
import app.launcher.runtime.LauncherModel;

public class BoostProtector {

    /**
     * Epoch milliseconds of the last boost, 0 when there was none or it was cleared; while 0 it is
     * reloaded from preferences.
     */
    public long lastBoostTime = 0L;
    public ProcessManager memoryInfo = null;
    public long lastAvailMemory = 0L;
    public long lastBoostMemory = 0L;
    /**
     * Set from BoolFlag events; while it is true, package events leave the window open.
     */
    public boolean suppressed = false;
    public PreferenceStore preferences = null;
    public static BoostProtector instance;

    /**
     * Created lazily on the first call; the constructor subscribes memorySubscriber, so each
     * instance adds one subscription.
     */
    public static BoostProtector getInstance() {
        if (instance == null) {
            instance = new BoostProtector();
        }
        return instance;
    }

    public BoostProtector() {
        memoryInfo = LauncherModel.getInstance().getImageCache();
        preferences = LauncherModel.getInstance().getNetworkMonitor();
        //订阅抑制标记事件。
        ZBoostApplication.getEventBus().subscribe(memorySubscriber);
    }

    /**
     * Runs on the main looper and does not check msg.what, so the what=1 message queued 90 s after
     * the latest recordBoost ends the package subscription.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            //保护时间结束后取消包事件订阅。
            if (ZBoostApplication.getEventBus().addRegistered(packageSubscriber)) {
                ZBoostApplication.getEventBus().unsubscribe(packageSubscriber);
            }
        }
    };

    public final long getLastBoostMemory() {
        // Zero doubles as not loaded, so a stored zero is read again on every call.
        if (lastBoostMemory == 0L) {
            lastBoostMemory = preferences.getLong("key_boost_protect_last_boost_memory", 0L);
        }
        return lastBoostMemory;
    }

    public final long getLastBoostTime() {
        if (lastBoostTime == 0L) {
            lastBoostTime = preferences.getLong("key_boost_protect_last_boost_time", 0L);
        }
        return lastBoostTime;
    }

    /**
     * 上次加速是否在保护时间（90秒）内。
     */
    public boolean isWithinProtectWindow() {
        // The bound is inclusive: a boost 90000 ms ago is still inside and 90001 ms is not; a
        // stored time of 0 means no window.
        long now = System.currentTimeMillis();
        lastBoostTime = getLastBoostTime();
        //上次清理时间是否超过了设置
        return lastBoostTime != 0L && now - lastBoostTime <= 90000L;
    }

    public void refreshTime() {
        System.currentTimeMillis();
    }

    /**
     * 记录本次加速释放的内存和时间，并在保护时间内监听应用启动。
     */
    public void recordBoost(long boostMemory) {
        lastBoostMemory = boostMemory;
        lastBoostTime = System.currentTimeMillis();
        // Persists the current lastAvailMemory together with the new values, so the window can be
        // restored from preferences.
        saveToPrefs(lastAvailMemory, lastBoostMemory, lastBoostTime);
        // The timer is restarted on every boost, so another boost inside the window extends it.
        if (!ZBoostApplication.getEventBus().addRegistered(packageSubscriber)) {
            ZBoostApplication.getEventBus().subscribe(packageSubscriber);
        }
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 90000L);
    }

    /**
     * 打开其它应用时清除保护状态。
     */
    public final MainThreadEventSubscriber<ComponentInfo> packageSubscriber =
            new MainThreadEventSubscriber<ComponentInfo>() {

                @Override
                public void onEventMainThread(ComponentInfo event) {
                    String pkg = event.getPackageNameOrDefault();
                    // Example: after a boost, an event for any package other than the two listed,
                    // while suppressed is false, clears the time field and all three keys and
                    // closes the window at once; the memory fields keep their values but are read
                    // only inside a window.
                    if (!suppressed && !"com.alnolix.magictest.clean".equals(pkg)
                            && !"com.android.systemui".equals(pkg)) {
                        lastBoostTime = 0L;
                        saveToPrefs(0L, 0L, 0L);
                        ZBoostApplication.getEventBus().unsubscribe(packageSubscriber);
                    }
                }

            };

    /**
     * 更新可用内存；保护时间内按上次加速释放的内存估算。
     */
    public void setAvailMemory(long avalMemory) {
        // Inside the window the argument is dropped and the held value, loaded from preferences if
        // the field is 0, stays; the value is never persisted here.
        if (!isWithinProtectWindow()) {
            //以当前值刷新可用内存。
            lastAvailMemory = avalMemory;
        } else {
            // Inside the window the held value is kept; getAvailableMemory adds the bonus once.
            lastAvailMemory = getLastAvailMemory();
        }
    }

    public long getAvailableMemory() {
        if (!isWithinProtectWindow()) {
            //不在保护时间内，返回实际可用内存。
            return memoryInfo.getAvailableMemory(false);
        }
        // Example: held 1000 and last boost 500 give 1000 + 300 = 1300; the long cast truncates
        // the float sum.
        lastAvailMemory = getLastAvailMemory();
        lastBoostMemory = getLastBoostMemory();
        // The held reading plus 60% of the last boost, using stored values when the fields are zero.
        return (long) (lastAvailMemory + lastBoostMemory * 0.6F);
    }


    public final long getLastAvailMemory() {
        if (lastAvailMemory == 0L) {
            lastAvailMemory = preferences.getLong("key_boost_protect_last_aval_memory", 0L);
        }
        return lastAvailMemory;
    }

    /**
     * The parameters shadow the fields; the clearing path passes zeros for all three keys.
     */
    public final void saveToPrefs(long lastAvailMemory, long lastBoostMemory, long lastBoostTime) {
        preferences.putLong("key_boost_protect_last_aval_memory", lastAvailMemory);
        preferences.putLong("key_boost_protect_last_boost_memory", lastBoostMemory);
        preferences.putLong("key_boost_protect_last_boost_time", lastBoostTime);
    }

    //加速页面的抑制标记
    public final MainThreadEventSubscriber<BoolFlag> memorySubscriber = new MainThreadEventSubscriber<BoolFlag>() {

        @Override
        public void onEventMainThread(BoolFlag event) {
            suppressed = event.getValue();
        }

    };

}
