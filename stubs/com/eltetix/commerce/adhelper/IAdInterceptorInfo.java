// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper;

/**
 * The show limits of one ad, read by AdInterceptorHandler. Times are in milliseconds; a negative limit
 * means "no limit".
 */
public interface IAdInterceptorInfo {
    /** How long after install the ad may first be shown. */
    long startShowTime();

    long showTimesToday();

    long limitTimesAday();

    /** The least time between two shows. */
    long showTimeSplit();

    long lastShowTime();

    long getInstallTime();

    String key();

    /** true when a condition of the ad's own forbids the show. */
    boolean extra();
}
