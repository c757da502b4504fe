package app.lifecycle.init;

import ad.block.StatisticsReporter;

import app.analytics2.Analytics;
import app.stats.StatsTracker;

import kotlin.jvm.internal.Intrinsics;

import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import java.util.Map;

/**
 * Bridges ad-manager reports into the app's analytics: named events go to Analytics and protocol
 * actions go to StatsTracker. A null name or action throws.
 */
public final class StatisticsCallback implements StatisticsReporter {

    @Override
    public void reportEvent(String eventName, Map<String, String> map) {
        Intrinsics.checkParameterIsNotNull(eventName, "p0");
        Analytics.logEvent(eventName, map);
    }

    @Override
    public void reportAction(ProtocolActionEntity actionEntity) {
        Intrinsics.checkParameterIsNotNull(actionEntity, "p0");
        StatsTracker.uploadAction(actionEntity);
    }
}
