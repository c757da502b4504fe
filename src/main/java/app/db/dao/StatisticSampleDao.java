/*
 * Declares batch insert, delete and update of StatisticSample records plus a query by failed types
 * capped at count rows.
 */
package app.db.dao;

import app.db.entity.StatisticSample;

import java.util.List;
import java.util.Set;

public interface StatisticSampleDao {
    long[] insert(StatisticSample... entities);

    void delete(StatisticSample... entities);

    void update(StatisticSample... entities);

    List<StatisticSample> findByFailedTypes(int count, Set<Integer> failedTypes);
}
