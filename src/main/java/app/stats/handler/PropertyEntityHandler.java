/*
 * Handles property statistics but writes a row only when a property's value has changed. Before
 * each insert, the last value recorded for the property key is read from a private
 * SharedPreferences file and compared with the new value. Equal values are skipped. Changed values
 * are serialised, inserted as a StatisticTrace row, recorded as the new last value, and announced
 * with action_property_change. The preferences file is shared state between isUnchanged and
 * remember, so the two must use the same file name.
 */
package app.stats.handler;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolPropertyEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.dao.PropertyStatisticDao;
import app.db.entity.StatisticTrace;
import sdk.core.statistics.StatisticsLogger;
import sdk.core.statistics.TaskExecutor;

public class PropertyEntityHandler extends AsyncEntityHandler<ProtocolPropertyEntity> {
    public PropertyStatisticDao propertyStore;

    public PropertyEntityHandler(TaskExecutor executor, PropertyStatisticDao storage) {
        super(executor);
        this.propertyStore = storage;
    }

    // True when the last stored value for this property key equals the new one.
    public final boolean isUnchanged(ProtocolPropertyEntity entity) {
        SharedPreferences mappings = StatisticsSdk.getContext().getSharedPreferences("statistics_property_mapping_file", Context.MODE_PRIVATE);
        // Each property key is its own preference entry; a key never stored reads back as null.
        String lastValue = mappings.getString(entity.getPropertyKey(), null);
        if (null == lastValue) {
            // With no stored value, the property counts as unchanged only if the new value is null
            // too. For example, the first time a key arrives with value x, this returns false and
            // the row is written.
            return null == entity.getPropertyValue();
        }
        return lastValue.equals(entity.getPropertyValue());
    }

    public final void remember(ProtocolPropertyEntity entity) {
        SharedPreferences mappings = StatisticsSdk.getContext().getSharedPreferences("statistics_property_mapping_file", Context.MODE_PRIVATE);
        // commit writes synchronously on the executor thread. Putting a null value removes the
        // key, so a later null value reads back as null again and is treated as unchanged.
        mappings.edit().putString(entity.getPropertyKey(), entity.getPropertyValue()).commit();
    }

    @Override
    public void handleEntity(ProtocolPropertyEntity entity) {
        StatisticsLogger.debug(String.format("丨Before Insert Property statistic:%s", entity.toString()));
        // Duplicate values are dropped before any JSON work, so repeated identical reports add no
        // rows and send no broadcasts.
        if (isUnchanged(entity)) {
            StatisticsLogger.debug(String.format("丨Before Insert Property statistic same value, skipping !!!"));
            return;
        }
        StatisticsLogger.debug(String.format("丨Insert Property statistic:%s", entity.toString()));
        JSONObject data = new JSONObject();
        try {
            entity.fillJsonObject(StatisticsSdk.getContext(), data);
        } catch (JSONException e) {
            e.printStackTrace();
            StatisticsLogger.verbose(String.format("Insert property to db failed:%s", e.getMessage()));
            // The value is not remembered on this path, so the same value sent again is retried
            // instead of being skipped.
            return;
        }
        StatisticTrace trace = new StatisticTrace();
        trace.setData(data.toString());
        propertyStore.insert(trace);
        // The value is remembered only after the insert, so an entity that failed earlier never
        // blocks a later identical value.
        remember(entity);
        StatisticsSdk.getInstance().broadcastAction("action_property_change");
    }
}
