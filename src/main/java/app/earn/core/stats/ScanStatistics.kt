package app.earn.core.stats

import app.analytics2.Analytics

/**
 * Counts the home tab's Wi-Fi scans in the analytics, one "wifi_scan" event per scan started.
 */
object ScanStatistics {
    fun record() {
        Analytics.onEvent("wifi_scan")
    }
}
