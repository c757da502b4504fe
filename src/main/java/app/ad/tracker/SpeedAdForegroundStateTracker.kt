/*
 * Tracks whether any ad screen is visible by counting started activities that pass the
 * interstitial or ad check, with callbacks received through IActivityListener driving the count.
 * The count moves foregroundState between 0 and 1. It notifies every registered
 * AdStateChangeListener only on the edges, when the count leaves zero or returns to it.
 */
package app.ad.tracker

import android.app.Activity
import android.os.Bundle
import com.eltetix.commerce.adhelper.AdUtils
import com.eltetix.commerce.adhelper.IActivityListener
import com.eltetix.commerce.adhelper.Logger

/**
 * @description 速刷广告界面前后台监听
 */
object SpeedAdForegroundStateTracker : IActivityListener {
    /**
     * 广告前后台状态 standard,前台:0   后台：1
     */
    var foregroundState = 1
    /**
     * Counts matching activities between their start and stop. A new activity starts before the
     * old one stops, so going from ad A to ad B runs the count 1, 2, 1 and fires no callback.
     */
    var activityCount = 0
    val listeners = mutableListOf<AdStateChangeListener>()
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (AdUtils.isInterstitialActivity(activity) || isAdActivity(activity)) {
            if (activityCount == 0) { //置为前台状态
                foregroundState = 0
                Logger.get().info("SpeedAdForegroundStateTracker", "adTurnIntoForeground:${activity::class.java.simpleName}")
                listeners.forEach { it.onForeground() }
            }
            activityCount++
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (AdUtils.isInterstitialActivity(activity) || isAdActivity(activity)) {
            activityCount--
            if (activityCount == 0) { //置为后台状态
                foregroundState = 1
                Logger.get().info("AdStateTracker", "adTurnIntoBackGround:${activity::class.java.simpleName}")
                listeners.forEach { it.onBackground() }
            }
        }
    }

    fun isAdActivity(activity: Activity): Boolean {
        return false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * There is no duplicate check and no removal, so a listener added twice is called twice on
     * each change.
     */
    fun addListener(listener: AdStateChangeListener) {
        listeners.add(listener)
    }

    interface AdStateChangeListener {
        fun onForeground()

        fun onBackground()
    }

}
