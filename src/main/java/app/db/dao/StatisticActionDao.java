/*
 * Declares batch insert returning row ids, batch delete and update, and a capped query by failed
 * types for StatisticAction.
 */
package app.db.dao;

import app.db.entity.StatisticAction;

import java.util.List;
import java.util.Set;

public interface StatisticActionDao {
    long[] insertAndReturnIds(StatisticAction... entities);

    void delete(StatisticAction... entities);

    void update(StatisticAction... entities);

    List<StatisticAction> findByFailedTypes(int count, Set<Integer> failedTypes);
}
