/*
 * Orders Wi-Fi scan results by signal level, strongest first.
 */
package com.alnolix.magictest.ui.index

import android.net.wifi.ScanResult
import java.util.Comparator

object ScanResultLevelComparator : Comparator<ScanResult> {
    override fun compare(o1: ScanResult, o2: ScanResult): Int {
        // For levels -40 and -70 this gives -70 - (-40) = -30, which is negative, so the -40
        // result sorts ahead.
        return o2.level - o1.level
    }
}
