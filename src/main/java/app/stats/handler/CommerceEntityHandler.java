/*
 * Handles commerce statistics on the executor thread. Each entity is serialised to JSON, and the
 * text is stored as a StatisticSample row, because commerce data goes into the sample table
 * through StatisticSampleDao. After the insert, action_commerce_change is broadcast. When
 * serialisation throws, the entity is logged and dropped, and nothing is inserted or broadcast.
 */
package app.stats.handler;

import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolCommerceEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.dao.StatisticSampleDao;
import app.db.entity.StatisticSample;
import sdk.core.statistics.StatisticsLogger;
import sdk.core.statistics.TaskExecutor;

public class CommerceEntityHandler extends AsyncEntityHandler<ProtocolCommerceEntity> {
    public StatisticSampleDao commerceStore;

    public CommerceEntityHandler(TaskExecutor executor, StatisticSampleDao storage) {
        super(executor);
        this.commerceStore = storage;
    }

    @Override
    public void handleEntity(ProtocolCommerceEntity entity) {
        StatisticsLogger.debug(String.format("丨Insert CommerceDao statistic:%s", entity.toString()));
        JSONObject data = new JSONObject();
        try {
            entity.fillJsonObject(StatisticsSdk.getContext(), data);
        } catch (JSONException e) {
            e.printStackTrace();
            StatisticsLogger.verbose(String.format("Insert Commerce to db failed:%s", e.getMessage()));
            // Bailing out before the row is built keeps an empty or partial JSON payload out of
            // the sample table.
            return;
        }
        StatisticSample event = new StatisticSample();
        event.setData(data.toString());
        // This handler goes through insert, and no id is set on the new sample
        // here.
        commerceStore.insert(event);
        // The broadcast follows the insert, so a receiver that queries the table on this action
        // runs after the write call.
        StatisticsSdk.getInstance().broadcastAction("action_commerce_change");
    }
}
