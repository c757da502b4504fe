/*
 * Contract for sending statistics, either as a protocol action entity or as a named event with
 * string key-value pairs.
 */
package ad.block;

import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import java.util.Map;

public interface StatisticsReporter {
    void reportAction(ProtocolActionEntity actionEntity);

    void reportEvent(String eventName, Map<String, String> values);
}
