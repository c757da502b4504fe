/*
 * Sends analytics events to two sinks. Every call through logEventWithFlag reports to
 * MobclickAgent, passing the attribute map only when it is non-empty. When needParams is set, it
 * also builds a ProtocolActionEntity from positional strings and uploads it through StatsTracker.
 * logEvent, onEvent and EventBuilder.send all pass false, so they reach MobclickAgent only.
 */
package app.analytics2;

import app.daemon.AbstractDaemonApplication;
import app.stats.StatsTracker;

import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
    /**
     * @param attributes use String
     */
    public static void logEvent(String event, Map<String, String> attributes) {
        logEventWithFlag(event, attributes, false);
    }

    /**
     * 只用于上传到友盟
     */
    public static void onEvent(String event) {
        logEventWithFlag(event, null, false);
    }

    public static void logEventWithFlag(String event, Map<String, String> map, boolean needParams,
                                        String... param) {
        // A null or empty map falls back to the name-only overload, so EventBuilder.send still
        // works when put was never called.
        if (map != null && !map.isEmpty()) {
            MobclickAgent.onEvent(AbstractDaemonApplication.getInstance(), event, map);
        } else {
            MobclickAgent.onEvent(AbstractDaemonApplication.getInstance(), event);
        }

        if (needParams) {
            logEventWithParams(event, param);
        }
    }

    /**
     * Fills fields by position: entry, mark, result, data, then tab. For example, two strings set
     * only entry and mark, and strings past the fifth are ignored. A null or empty p still uploads
     * an entity holding just the id.
     */
    public static void logEventWithParams(String eventId, String... p) {
        ProtocolActionEntity entity = new ProtocolActionEntity(eventId);
        if (p != null) {
            if (p.length >= 1) {
                entity.setEntry(p[0]);
            }
            if (p.length >= 2) {
                entity.setMark(p[1]);
            }
            if (p.length >= 3) {
                entity.setResult(p[2]);
            }
            if (p.length >= 4) {
                entity.setData(p[3]);
            }
            if (p.length >= 5) {
                entity.setTab(p[4]);
            }
        }
        StatsTracker.uploadAction(entity);
    }

    /**
     * params stays null until the first put, which logEventWithFlag treats as empty.
     */
    public static class EventBuilder {
        public String eventName;
        public HashMap<String, String> params;

        public EventBuilder(String eventId) {
            eventName = eventId;
        }

        /**
         * Returns this for chaining, and a repeated key overwrites the earlier value.
         */
        public EventBuilder put(String k, String v) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(k, v);
            return this;
        }

        public void send() {
            Analytics.logEvent(eventName, params);
        }
    }

    /**
     * EventBuilder under the name some callers use.
     */
    public static class Builder extends EventBuilder {
        public Builder(String eventId) {
            super(eventId);
        }
    }
}
