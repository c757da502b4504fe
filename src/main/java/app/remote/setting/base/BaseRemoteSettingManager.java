/*
 * Keeps a locally cached remote configuration up to date. It reads the last fetch time from a
 * PreferenceStore and requests the config over Volley once the interval has passed. The raw
 * response is saved, then parsed in a posted task and cached by name. An AlarmManager broadcast,
 * handled by UpdateReceiver, triggers the next fetch about eight hours later. Subclasses supply
 * the URL and the parsing; restoreState rebuilds the cache from stored text, and applyState starts
 * the schedule.
 */
package app.remote.setting.base;

import app.ads.pair.StringPair;
import app.ads.stub.SingleTextHolder;
import app.control.state.ObservableToggle;
import app.control.state.PreferenceStore;
import app.launcher.runtime.LauncherModel;
import com.android.volley.Response;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.packages.log.Logger2;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseRemoteSettingManager extends ObservableToggle {

    public Context context;

    public PreferenceStore store;
    public AlarmManager alarmManager;

    public UpdateReceiver receiver;
    
    public String configKey;
    public String lastUpdateKey;

    /**
     * Eight hours is 8*60*60*1000 = 28,800,000 ms. start replaces this only with a positive value.
     * It drives the overdue check, while the alarm delays use the fixed eight-hour figure.
     */
    public long updateIntervalMillis = 8 * 60 * 60 * 1000;

    public String updateAction;

    /**
     * Parsed pairs keyed by name; a pair with a name already present replaces the earlier one.
     */
    public HashMap<String, StringPair> cache = new HashMap<>();

    public BaseRemoteSettingManager(Context context, String configKey, String lastUpdateKey,
                                    String updateAction) {
        this.context = context;

        this.configKey = configKey;
        this.lastUpdateKey = lastUpdateKey;
        this.updateAction = updateAction;

        // This store holds both the raw config text under configKey and the last fetch time under
        // lastUpdateKey.
        store = LauncherModel.getInstance().getNetworkMonitor();
    }

    /**
     * @param intervalMillis 刷新间隔时间
     */
    public void start(long intervalMillis) {
        // Zero or a negative value keeps the current interval, which is how applyState's start(0)
        // keeps the default.
        if (intervalMillis > 0) {
            updateIntervalMillis = intervalMillis;
        }
        // alarmManager must be set before checkToUpdate2, because scheduleNextFetch uses it.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_remote_setting_manager_v2");
        receiver = new UpdateReceiver();
        context.registerReceiver(receiver, filter);

        checkToUpdate2();
    }

    public final void checkToUpdate2() {
        Logger2.debug("BaseRemoteSettingManager", "checkToUpdate()");
        // A stored 0, the default for a missing key, means no fetch has been recorded, so fetch at
        // once.
        long lastTime = store.getLong(lastUpdateKey, 0);
        if (lastTime == 0) {
            fetchRemoteConfig();
            scheduleNextFetch(8 * 60 * 60 * 1000L);
            return;
        }

        long passedTime = System.currentTimeMillis() - lastTime;
        // The comparison is strict: exactly one interval elapsed still waits. For example, a fetch
        // 3 hours ago gives 10,800,000 ms, which is not over 28,800,000, so the alarm goes 5 hours
        // (18,000,000 ms) ahead.
        if (passedTime > updateIntervalMillis) {
            Logger2.debug("BaseRemoteSettingManager", "距离上次请求时间已经超过了，联网请求控制数据");
           // 联网控制数据
            fetchRemoteConfig();
            // 设置定时闹钟
            scheduleNextFetch(8 * 60 * 60 * 1000L);
        } else {
            Logger2.debug("BaseRemoteSettingManager", "距离上次请求时间没有超过，设置定时闹钟");
           // 距离上次请求时间没有超过，设置定时闹钟
            long nextTime = 8 * 60 * 60 * 1000L - passedTime;
            scheduleNextFetch(nextTime);
        }
    }

    public final void fetchRemoteConfig() {
        String apiUrl = getRequestUrl();
        Request<String> request =
                new StringRequest(0, apiUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String object) {
                        // 把获取到的数据存到本地
                        store.putString(configKey, object);
                        parseAndCache(object);
                        Logger2.debug("BaseRemoteSettingManager", "联网获取数据成功： " + object);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger2.debug("BaseRemoteSettingManager", "联网获取数据失败： " + error.getMessage());
                    }
                });

        // 错误处理
        DefaultRetryPolicy policy = new DefaultRetryPolicy(5 * 1000, 3, 1.0f);
        request.setShouldCache(false);
        request.setRetryPolicy(policy);

        // 请求
        ZBoostApplication.getAppConfig().add(request);
        // 记录请求的时间戳
        store.putLong(lastUpdateKey, System.currentTimeMillis());
    }

    public final void parseAndCache(final String configs) {
        // Parsing and cache updates are handed to postToShortTask instead of running inside the
        // response callback.
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {

                ArrayList<StringPair> values = parseConfigs(configs);

                // A null or empty result leaves the cache untouched and posts no event.
                if (values == null || values.size() < 1) {
                    return;
                }

                for (StringPair pair : values) {
                    cache.put(pair.getName(), pair);
                    Logger2.debug("BaseRemoteSettingManager", "name: " + pair.getName() + "; value: " + pair.getValue());
                }

                // One event carrying updateAction is posted per non-empty parse.
                ZBoostApplication.postEvent(new SingleTextHolder(updateAction));
            }
        });

    }

    public final void scheduleNextFetch(long millis) {
        // Request code 1 with the same action yields a matching PendingIntent, so cancel removes
        // any earlier alarm before set adds the new one. RTC uses wall-clock time and does not
        // wake the device.
        long nextFetchTimeMillis = System.currentTimeMillis() + millis;
        Intent intent = new Intent(updateAction);
        PendingIntent pendingIntentBr =
                PendingIntent.getBroadcast(context, 1, intent, 0);
        alarmManager.cancel(pendingIntentBr);
        alarmManager.set(AlarmManager.RTC, nextFetchTimeMillis, pendingIntentBr);
    }

    public abstract ArrayList<StringPair> parseConfigs(String configs);


    @Override
    public void onEnabled() {

    }

    @Override
    public void applyState() {
        start(0);
    }

    @Override
    public void restoreState() {
        // A missing entry gives an empty string, and the subclass parser decides what that yields.
        // Unlike parseAndCache, this path posts no update event.
        String data = store.getString(configKey, "");
        ArrayList<StringPair> values = parseConfigs(data);

        if (values == null || values.size() < 1) {
            return;
        }

        // Update local cache
        for (StringPair value : values) {
            cache.put(value.getName(), value);
        }
    }

    /**
     * 外部广播
     */
    public class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents are ignored. For an action ending with updateAction, a fetch runs and
            // the next alarm is set eight hours ahead.
            if (intent == null) return;

            if (intent.getAction().endsWith(updateAction)) {
                Logger2.debug("BaseRemoteSettingManager", "接受到广播，开始联网更新");
                fetchRemoteConfig();
                scheduleNextFetch(8 * 60 * 60 * 1000L);
            }
        }
    }

    public abstract String getRequestUrl();
}
