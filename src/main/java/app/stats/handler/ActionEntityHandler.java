/*
 * Handles action statistics on the executor thread that AsyncEntityHandler submits to. Each entity
 * is serialised into a JSON object, the JSON text is wrapped in a StatisticAction row, and the row
 * is inserted through the DAO. If serialisation throws, the entity is logged and dropped, and no
 * row is written.
 */
package app.stats.handler;

import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.dao.StatisticActionDao;
import app.db.entity.StatisticAction;
import sdk.core.statistics.StatisticsLogger;
import sdk.core.statistics.TaskExecutor;

public class ActionEntityHandler extends AsyncEntityHandler<ProtocolActionEntity> {
    public StatisticActionDao actionStore;

    public ActionEntityHandler(TaskExecutor executor, StatisticActionDao storage) {
        super(executor);
        this.actionStore = storage;
    }

    @Override
    public void handleEntity(ProtocolActionEntity entity) {
        StatisticsLogger.debug(String.format("丨Insert Action statistic:%s", entity.toString()));
        JSONObject data = new JSONObject();
        try {
            entity.fillJsonObject(StatisticsSdk.getContext(), data);
        } catch (JSONException e) {
            e.printStackTrace();
            StatisticsLogger.verbose(String.format("Insert action to db failed:%s", e.getMessage()));
            // Returning here keeps a partly filled JSON object from being stored as a row.
            return;
        }
        StatisticAction event = new StatisticAction();
        event.setData(data.toString());
        // No change broadcast follows this insert, unlike the buy, commerce, live and property
        // handlers.
        actionStore.insertAndReturnIds(event);
    }
}
