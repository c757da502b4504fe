/*
 * Handles live statistics on the executor thread. Each entity is serialised to JSON, stored as a
 * StatisticSnapshot row through LiveStatisticDao, and followed by an action_live_change broadcast.
 * A JSONException is logged, and the entity is dropped with no insert and no broadcast.
 */
package app.stats.handler;

import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolLiveEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.dao.LiveStatisticDao;
import app.db.entity.StatisticSnapshot;
import sdk.core.statistics.StatisticsLogger;
import sdk.core.statistics.TaskExecutor;

public class LiveEntityHandler extends AsyncEntityHandler<ProtocolLiveEntity> {
    public LiveStatisticDao liveStore;

    public LiveEntityHandler(TaskExecutor executor, LiveStatisticDao storage) {
        super(executor);
        this.liveStore = storage;
    }

    @Override
    public void handleEntity(ProtocolLiveEntity entity) {
        StatisticsLogger.debug(String.format("丨Insert live statistic:%s", entity.toString()));
        JSONObject data = new JSONObject();
        try {
            entity.fillJsonObject(StatisticsSdk.getContext(), data);
        } catch (JSONException e) {
            e.printStackTrace();
            StatisticsLogger.verbose(String.format("Insert live to db failed:%s", e.getMessage()));
            // Returning here keeps the insert and the broadcast paired: neither happens unless
            // serialisation succeeded.
            return;
        }
        StatisticSnapshot event = new StatisticSnapshot();
        event.setData(data.toString());
        liveStore.insert(event);
        // The broadcast is sent only after insert returns, so it is never sent for a snapshot that
        // was skipped.
        StatisticsSdk.getInstance().broadcastAction("action_live_change");
    }
}
