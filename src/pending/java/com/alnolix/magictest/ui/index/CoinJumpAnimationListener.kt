/*
 * When the coin-jump animation ends, hides the jumping-coin image, updates the given coin's
 * progress and refreshes the fragment's reward proxy. It then clears the fragment's wifiLight flag
 * if no coin in the walk progress group reports an active countdown. The other animation callbacks
 * do nothing.
 */
package com.alnolix.magictest.ui.index

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.alnolix.magictest.R
import com.alnolix.magictest.widget.walkprogress.CoinView
import com.alnolix.magictest.widget.walkprogress.WalkProgressViewGroup

class CoinJumpAnimationListener(
    private val coinView: CoinView,
    private val fragment: IndexFragment
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        fragment.requireView().findViewById<ImageView>(R.id.ivJumpCoin)
            .visibility = View.INVISIBLE
        coinView.updateProgress()
        fragment.clickRewardProxy.checkAndRefresh()
        fragment.clickRewardProxy.refresh()
        val walkProgressViewGroup =
            fragment.requireView().findViewById<WalkProgressViewGroup>(R.id.walk_progress_group)
        // Stays false when the group or its coin list is missing, or when every coin's countdown
        // is false or null, and in each case wifiLight is cleared.
        var hasCoinsWalked = false
        walkProgressViewGroup?.coinViews?.forEach {
            if (it?.countDown == true) {
                hasCoinsWalked = true
            }
        }
        if (hasCoinsWalked.not()) {
            fragment.wifiLight = false
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
    }

}
