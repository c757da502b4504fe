/*
 * Contract for writing StatisticTrace rows and reading them by failed type up to a limit.
 */
package app.db.dao;

import app.db.entity.StatisticTrace;

import java.util.List;
import java.util.Set;

public interface PropertyStatisticDao {
    void delete(StatisticTrace... statisticTraceArr);

    long[] insert(StatisticTrace... statisticTraceArr);

    List<StatisticTrace> queryByFailedType(int limit, Set<Integer> set);

    void update(StatisticTrace... statisticTraceArr);
}
