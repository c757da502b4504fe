/*
 * Handles purchase statistics on the executor thread. Each entity is serialised to JSON, stored as
 * a StatisticBuy row through the DAO, and then announced with an action_buy_change broadcast. A
 * serialisation failure is logged, and the entity is dropped before any insert or broadcast.
 */
package app.stats.handler;

import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolBuyEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.dao.StatisticBuyDao;
import app.db.entity.StatisticBuy;
import sdk.core.statistics.StatisticsLogger;
import sdk.core.statistics.TaskExecutor;

public class BuyEntityHandler extends AsyncEntityHandler<ProtocolBuyEntity> {
    public StatisticBuyDao buyStore;

    public BuyEntityHandler(TaskExecutor executor, StatisticBuyDao storage) {
        super(executor);
        this.buyStore = storage;
    }

    @Override
    public void handleEntity(ProtocolBuyEntity entity) {
        StatisticsLogger.debug(String.format("丨Insert Buy statistic:%s", entity.toString()));
        JSONObject data = new JSONObject();
        try {
            entity.fillJsonObject(StatisticsSdk.getContext(), data);
        } catch (JSONException e) {
            e.printStackTrace();
            StatisticsLogger.verbose(String.format("Insert buy to db failed:%s", e.getMessage()));
            // Returning here skips both the insert and the broadcast, so listeners are never told
            // of a row that was not written.
            return;
        }
        StatisticBuy event = new StatisticBuy();
        event.setData(data.toString());
        buyStore.insertAndReturnIds(event);
        // The broadcast is sent only after the insert call has returned.
        StatisticsSdk.getInstance().broadcastAction("action_buy_change");
    }
}
