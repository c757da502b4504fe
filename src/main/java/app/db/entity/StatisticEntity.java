package app.db.entity;

/**
 * Common type of the statistic records.
 */
public interface StatisticEntity {
}
