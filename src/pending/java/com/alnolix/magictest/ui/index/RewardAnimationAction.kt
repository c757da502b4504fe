/*
 * Implements an RxJava Action that, when run, restyles an IndexFragment's reward button, plays its
 * coin animation and sets a click handler on the video-mission area. A click submits and reports a
 * homepage_click event with tab "2", stores adId on the fragment as pendingAdId, then calls
 * reportEarnClickFor.
 */
package com.alnolix.magictest.ui.index

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutCompat
import android.view.View
import android.widget.TextView
import app.clean.scan.reportAction
import app.clean.scan.submitAction
import com.alnolix.magictest.R
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity
import io.reactivex.functions.Action

/**
 * The adId is not used during run; it is only captured by the click handler.
 */
class RewardAnimationAction(
    private val fragment: IndexFragment,
    private val adId: Int
) : Action {
    /**
     * Call this only while the fragment's view exists, because requireView throws otherwise.
     */
    override fun run() {
        fragment.requireView().findViewById<TextView>(R.id.tv_get_reward).apply {
            // The context!! throws if the fragment is not attached, just as requireView does.
            this.background =
                ContextCompat.getDrawable(fragment.context!!, 2131232039)
            this.text = "去完成"
            this.setTextColor(Color.WHITE)
        }
        // The coin animator gets its target before it starts.
        fragment.requireCoinAnimator().setTarget(fragment.requireView().findViewById<LinearLayoutCompat>(R.id.linear_coin))
        fragment.requireCoinAnimator().start()
        // setOnClickListener replaces any earlier listener, so running this action again leaves a
        // single handler bound to the latest adId.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_video_mission)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val protocolActionEntity =
                        ProtocolActionEntity("homepage_click").setTab("2")
                    // The same entity is passed to both submitAction and reportAction.
                    submitAction(protocolActionEntity)
                    reportAction(protocolActionEntity)
                    // Each click writes this instance's adId, overwriting any earlier pendingAdId.
                    fragment.pendingAdId = adId
                    fragment.reportEarnClickFor()
                }
            })
    }
}
