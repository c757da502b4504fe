/*
 * Declares batch insert returning row ids, batch delete and update, and a capped failed-type query
 * for StatisticBuy.
 */
package app.db.dao;

import app.db.entity.StatisticBuy;

import java.util.List;
import java.util.Set;

public interface StatisticBuyDao {
    long[] insertAndReturnIds(StatisticBuy... entities);

    void delete(StatisticBuy... entities);

    void update(StatisticBuy... entities);

    List<StatisticBuy> findByFailedTypes(int count, Set<Integer> failedTypes);

}
