/*
 * Immutable data holder for four string display settings of a speed-screen ad.
 */
package com.alnolix.magictest.ui.speed.ad

import android.support.annotation.Keep

@Keep
data class SpeedAdBean(
    val show_times: String,
    val show_split_time: String,
    val first_show_time: String,
    val second_show_time: String
)
