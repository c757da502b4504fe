/*
 * Turns each tick index from a one-second RxJava interval into remaining milliseconds and shows it
 * formatted; tick 3 from 10000 ms shows 7000 ms.
 */
package com.alnolix.magictest.ui.treasure

import android.support.v7.widget.AppCompatTextView
import app.common.util.DurationFormatter
import io.reactivex.functions.Consumer

class CountdownConsumer(
    private val countdownText: AppCompatTextView,
    private val remainingMillis: Long
) : Consumer<Long> {
    override fun accept(counter: Long) {
        val timeRemaining = remainingMillis - counter * 1000
        countdownText.setText(DurationFormatter.formatDuration(timeRemaining))
    }
}
