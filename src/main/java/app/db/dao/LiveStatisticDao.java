/*
 * Contract for writing and reading StatisticSnapshot rows, with failed-type lookups capped by a
 * row limit.
 */
package app.db.dao;

import app.db.entity.StatisticSnapshot;

import java.util.List;
import java.util.Set;

public interface LiveStatisticDao {
    void delete(StatisticSnapshot... statisticSnapshotArr);

    long[] insert(StatisticSnapshot... statisticSnapshotArr);

    List<StatisticSnapshot> queryByFailedType(int limit, Set<Integer> set);

    void update(StatisticSnapshot... statisticSnapshotArr);
}
